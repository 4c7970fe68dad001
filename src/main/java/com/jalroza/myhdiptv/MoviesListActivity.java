package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the movies of one category (PARENT_CATEGORY); a tap plays one with the chosen player.
 */
public class MoviesListActivity extends AppCompatActivity {

    protected final List<String> names = new ArrayList<>();
    protected final List<String> icons = new ArrayList<>();
    protected ItemAdapter adapter;
    private final List<StreamItem> movies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_categories);
        setTitle(getIntent().getStringExtra("PARENT_NAME"));
        RecyclerView list = (RecyclerView) findViewById(R.id.categoriesList);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ItemAdapter();
        list.setAdapter(adapter);
        load(getIntent().getIntExtra("PARENT_CATEGORY", 0));
    }

    protected void load(int categoryId) {
        CategoryLoader loader = new CategoryLoader();
        loader.setStreamListener(new CategoryLoader.StreamListListener() {
            @Override
            public void onStreams(List<StreamItem> streams) {
                for (StreamItem movie : streams) {
                    movies.add(movie);
                    names.add(movie.name);
                    icons.add(movie.icon);
                }
                adapter.notifyDataSetChanged();
            }
        });
        loader.fetchMovies(categoryId);
    }

    /**
     * Plays a movie with the player chosen in the "diptv" preferences: 0 ExoPlayer, 1 (the
     * default) VLC.
     */
    protected void open(int position) {
        StreamItem movie = movies.get(position);
        int defaultPlayer = getSharedPreferences("diptv", Context.MODE_APPEND).getInt("DEFAULT_PLAYER", 1);
        Intent intent = new Intent(this, defaultPlayer == 0 ? MovieExoVideoActivity.class : VlcVideoActivity.class);
        intent.putExtra("MODE", 1);
        intent.putExtra("MOVIE_ID", movie.id);
        intent.putExtra("MOVIE_URL", movie.url);
        intent.putExtra("VIDEO_TITLE", movie.name);
        startActivity(intent);
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.categories_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView nameView;
        private int position;
        private ImageLoader.ImageContainer request;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            itemView.findViewById(R.id.holder).setOnClickListener(this);
        }

        void bind(int position) {
            this.position = position;
            nameView.setText(names.get(position));
            if (request != null) request.cancelRequest();
            request = RequestManager.getInstance().getImageLoader().get(icons.get(position), ImageLoader.getImageListener(icon, 0, 0));
        }

        @Override
        public void onClick(View v) {
            open(position);
        }
    }
}
