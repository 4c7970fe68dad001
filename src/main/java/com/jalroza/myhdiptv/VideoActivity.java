package com.jalroza.myhdiptv;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The player. The VLC and ExoPlayer engines need native media code that no build machine here
 * has, so every player choice plays through the platform's VideoView. A live channel comes as
 * CHANNEL_ID, its position in the list ChannelsFragment built for CATEGORY_ID, and can be added
 * to or removed from the favourites; a movie or episode comes as MOVIE_URL with VIDEO_TITLE.
 */
public class VideoActivity extends AppCompatActivity {

    private Channel channel;
    private Button favoriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        favoriteButton = (Button) findViewById(R.id.btn_favorite);

        String url = getIntent().getStringExtra("MOVIE_URL");
        if (url != null) {
            titleText.setText(getIntent().getStringExtra("VIDEO_TITLE"));
            favoriteButton.setVisibility(View.GONE);
        } else {
            channel = ChannelsFragment.buildChannels(getIntent().getIntExtra("CATEGORY_ID", -1))
                    .get(getIntent().getIntExtra("CHANNEL_ID", 0));
            url = channel.resolveStreamUrl();
            titleText.setText(channel.name);
            showFavorite();
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.database.isFavorite(channel.id)) {
                        MyApplication.database.removeFavorite(channel.id);
                    } else {
                        MyApplication.database.addFavorite(channel.id);
                    }
                    showFavorite();
                }
            });
        }

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void showFavorite() {
        favoriteButton.setText(MyApplication.database.isFavorite(channel.id)
                ? R.string.txt_remove_favorite : R.string.txt_add_favorite);
    }
}
