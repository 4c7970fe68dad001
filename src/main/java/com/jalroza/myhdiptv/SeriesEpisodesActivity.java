/*
 * Lists every episode of one series as a single flat list. The caller's extras give the series
 * name, image and id, a CategoryLoader fetches the details, and each season's episodes are copied
 * into Channel items in season order. Every row shows the same series name and poster with its own
 * episode name. Tapping a row reads the player preference and starts that player with the
 * episode's id and stream address.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class SeriesEpisodesActivity extends AppCompatActivity {
    /**
     * Name and image URL come from the intent and are shown on every row.
     */
    private String seriesName,seriesImage;
    private int seriesId;
    private Toolbar toolbar;
    private RecyclerView episodesRecycler;
    private SeriesEpisodeAdapter adapter;
    /**
     * Episodes of all seasons flattened into one list, held as Channel objects carrying an id,
     * name and stream address.
     */
    private List<Channel> episodes;

    /**
     * Uses the layout's toolbar as the action bar, with the app name and logo.
     */
    public void setupToolbar() {
        // Find  the toolbar view inside the activity layout
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_logo);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_episodes);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();

        seriesName=getIntent().getStringExtra("SERIES_NAME");
        seriesImage=getIntent().getStringExtra("SERIES_IMAGE");
        Log.i("Series Image",seriesImage);
        // Defaults to 0 when the extra is absent; the episodes of this series are fetched below.
        seriesId=getIntent().getIntExtra("SERIES_ID",0);
        // The empty-string prefix turns a missing name into the text "null" rather than passing
        // null.
        toolbar.setTitle(""+seriesName);
        episodesRecycler=(RecyclerView)findViewById(R.id.rv_list);
        // The list starts empty and is filled with every season's episodes once the details arrive.
        episodes=new ArrayList<>();
        adapter=new SeriesEpisodeAdapter();
        episodesRecycler.setLayoutManager(new LinearLayoutManager(this));
        episodesRecycler.setAdapter(adapter);
        CategoryLoader loader = new CategoryLoader();
        loader.setSeriesListener(new CategoryLoader.SeriesDetailsListener() {
            @Override
            public void onSeriesDetails(VodItem series) {
                // Seasons are walked in list order and episodes in each season's order, so rows
                // follow season then episode. For example, seasons of 3 and 2 episodes give rows 0
                // to 2 and then 3 to 4.
                for (Season season : series.getSeasons()) {
                    for (Account episode : season.getEpisodes()) {
                        Channel item = new Channel();
                        item.id = episode.getId();
                        item.name = episode.getName();
                        item.streamUrl = episode.getAddress();
                        episodes.add(item);
                    }
                }
                // A single notify after the whole copy, so the list redraws once.
                adapter.notifyDataSetChanged();
            }
        });
        loader.fetchSeriesDetails(seriesId);
    }
    /**
     * Row for one flattened episode; the position stored by bind indexes episodes on click.
     */
    private class SeriesEpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private LinearLayout rootLayout;
        private TextView seriesNameText,episodeNameText;
        private NetworkImageView posterImage;
        private int  position;


        public SeriesEpisodeViewHolder(View itemView) {
            super(itemView);

            seriesNameText = (TextView) itemView.findViewById(R.id.txt_series_name);
            episodeNameText = (TextView) itemView.findViewById(R.id.txt_episode_name);
            posterImage=(NetworkImageView)itemView.findViewById(R.id.image);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            rootLayout.setOnClickListener(SeriesEpisodeViewHolder.this);
        }

        public void bind(int position) {
            this.position=position;
            seriesNameText.setText(seriesName);
            episodeNameText.setText(episodes.get(position).name);
            // Every row loads the same series image.
            posterImage.setImageUrl(seriesImage, RequestManager.getInstance().getImageLoader());
        }

        @Override
        public void onClick(View view) {
            // The preference is read on every tap, so a changed player choice applies to the next
            // click; it defaults to 1.
            int defaultPlayer = getSharedPreferences("diptv", Context.MODE_APPEND)
                    .getInt("DEFAULT_PLAYER", 1);

            // A value of 1 opens VlcVideoActivity; 0 and any other value keep
            // MovieExoVideoActivity.
            Intent intent = new Intent(getApplicationContext(),MovieExoVideoActivity.class);
            switch (defaultPlayer) {
                case 0:
                    intent = new Intent(getApplicationContext(), MovieExoVideoActivity.class);
                     break;
                case 1:
                    intent = new Intent(getApplicationContext(), VlcVideoActivity.class);
                     break;
                default:
                    break;
             }
               // Only MODE, the id and the stream URL are sent; unlike SeriesActivity, no title,
               // poster or subtitle extras are added.
               intent.putExtra("MODE", 1);
              intent.putExtra("MOVIE_ID", episodes.get(position).id);
               intent.putExtra("MOVIE_URL", episodes.get(position).streamUrl);

             startActivity(intent);

        }
    }


    /**
     * The row count follows the episodes list that the details callback fills.
     */
    class SeriesEpisodeAdapter extends RecyclerView.Adapter<SeriesEpisodeViewHolder> {


        @Override
        public SeriesEpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SeriesEpisodeViewHolder(inflater.inflate(R.layout.episode_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SeriesEpisodeViewHolder holder, int position) {

            holder.bind(position);

        }

        @Override
        public int getItemCount() {

            return episodes.size();

        }
    }
}
