/*
 * Shows one series: intent extras supply an initial poster and title, then a CategoryLoader
 * fetches the full details, which fill the text views, the season list and the episodes of the
 * last season. A second CategoryLoader fills a side list with the unlocked series under the same
 * parent category, and clicking one opens SeriesEpisodesActivity. The season and episode adapters
 * read the activity's shared sessions and episodes fields, so a field must be replaced before its
 * adapter is notified. Tapping an episode records its index and then clicks the play button, which
 * starts the preferred player with that episode's id and address.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.hoang8f.android.segmented.SegmentedGroup;
import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends AppCompatActivity {
    /**
     * Read from the SERIES_ID extra, -1 when absent, and passed to fetchSeriesDetails.
     */
    private int seriesId;
    /**
     * Forwarded to the player as the SUBTITLE_URL extra.
     */
    private String subtitleUrl;
    /**
     * Index into the episodes list currently shown; picking a season starts again at its first
     * episode.
     */
    private int selectedEpisodeIndex;
    /**
     * Index of the chosen season in sessions. It is set to the last season when the details load
     * and to the tapped row on a season click. The player title shows it plus one.
     */
    private int selectedSessionIndex;

    /**
     * Shared request manager whose image loader serves the poster and the blurred background.
     */
    private RequestManager volley;
    private Toolbar toolbar;
    private NetworkImageView posterImage;
    private TextView titleText;
    private TextView durationText;
    private TextView genreText;
    private TextView rateText;
    private TextView descText;
    private TextView dateText;
    private TextView castText;
    private TextView episodeNameText;
    private TextView episodeTitleText;

    /**
     * Receives a blurred copy of the series image from the image request at the end of onCreate.
     */
    ImageView backgroundImage;
    private Button playButton;

    private SegmentedGroup segmentedGroup;
    private RadioButton quality480pButton;
    private RadioButton quality720pButton;
    private RadioButton quality1080pButton;
    private RadioButton quality4kButton;

    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;
    /**
     * Unlocked series from the parent category, which back CategoryAdapter. Entries are only ever
     * appended as results arrive.
     */
    private List<Category> seriesList;

    private RecyclerView sessionsRecycler;
    private RecyclerView episodesRecycler;
    private SessionAdapter sessionAdapter;
    private EpisodeAdapter episodeAdapter;

    FocusTracker helper=new FocusTracker();

    /**
     * Seasons of the shown series. The details callback replaces the whole list, and
     * SessionAdapter reads it, treating null as empty.
     */
    private List<Season> sessions = new ArrayList<>();
    /**
     * Episodes of the selected season, shared by EpisodeAdapter, the play button and the episode
     * click. EpisodeAdapter.getItemCount reads its size directly.
     */
    private List<Account> episodes = new ArrayList<>();

    /**
     * Toggle state of the collapsible description and cast; false means the shortened text is
     * showing.
     */
    private boolean descExpanded = false;
    private boolean castExpanded = false;
    /**
     * Null until the details callback runs; the play button returns early while it is null.
     */
    private VodItem seriesDetails;

    /**
     * Installs the layout's toolbar as the action bar, with the app name as title and the logo as
     * navigation icon.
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

    /**
     * Binds the views and shows the poster and title from the intent at once. It then starts both
     * loads and registers the scroll, play and background-image handlers. When the details arrive,
     * they overwrite that poster and title.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        volley = RequestManager.getInstance();
        setupToolbar();
        seriesList = new ArrayList<>();

        posterImage = (NetworkImageView) findViewById(R.id.img_movie);
        titleText = (TextView) findViewById(R.id.txt_title);
        durationText = (TextView) findViewById(R.id.txt_duration);
        genreText = (TextView) findViewById(R.id.txt_genre);
        castText = (TextView) findViewById(R.id.txt_cast);
        rateText = (TextView) findViewById(R.id.txt_rate);
        descText = (TextView) findViewById(R.id.txt_desc);
        dateText = (TextView) findViewById(R.id.txt_date);
        playButton=(Button)findViewById(R.id.btn_play);
        episodeNameText=(TextView)findViewById(R.id.txt_episode_name);
        episodeTitleText=(TextView)findViewById(R.id.txt_episode_title);
        backgroundImage = (ImageView) findViewById(R.id.img_background);

        // Both ids default to -1 when the extra is missing.
        seriesId=getIntent().getIntExtra("SERIES_ID",-1);
        int seriesParentId=getIntent().getIntExtra("SERIES_PARENT_ID",-1);

        String imgUrl = getIntent().getStringExtra("SERIES_IMAGE_URL");
        // Shows the poster passed by the caller until the fetched details replace it.
        posterImage.setImageUrl(imgUrl, RequestManager.getInstance().getImageLoader());
        titleText.setText(getIntent().getStringExtra("SERIES_TITLE"));
        seriesList = new ArrayList<>();

        categoryRecycler = (RecyclerView) findViewById(R.id.rv_movies);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));

        categoryAdapter = new CategoryAdapter();
        categoryRecycler.setAdapter(categoryAdapter);
        // The side list shows the unlocked series of the same parent category.
        CategoryLoader seriesLoader = new CategoryLoader();
        seriesLoader.setCategoryListener(new CategoryLoader.CategoryLoadListener() {
            @Override
            public void onCategories(List<Category> list) {
                // Series with a nonzero locked flag are left out; the rest are appended in the
                // order received.
                for (Category series : list) {
                    if (series.locked == 0) seriesList.add(series);
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        seriesLoader.fetchSeries(seriesParentId);

        // Fresh empty lists, so both adapters report zero rows before the details arrive.
        sessions = new ArrayList<>();
        episodes = new ArrayList<>();
        sessionsRecycler = (RecyclerView) findViewById(R.id.rv_sessions);
        sessionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        episodesRecycler = (RecyclerView) findViewById(R.id.rv_episodes);
        episodesRecycler.setLayoutManager(new LinearLayoutManager(this));
        sessionAdapter = new SessionAdapter();
        episodeAdapter = new EpisodeAdapter();
        sessionsRecycler.setAdapter(sessionAdapter);
        episodesRecycler.setAdapter(episodeAdapter);
        // A negative vertical scroll value scrolls the list 50 pixels down, and any other value,
        // including zero, scrolls it 50 pixels up. Returning true consumes every generic motion
        // event, including those from non-pointer sources.
        episodesRecycler.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                // Only handle events from pointing devices such as a mouse
                if ((motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
                        // Process the scroll wheel movement.
                        if (motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                            episodesRecycler.scrollBy(0,50);
                        } else {
                            episodesRecycler.scrollBy(0,-50);
                        }
                    }
                }
                return true;
            }
        });
        // Same wheel handling as the episode list, applied to the season list.
        sessionsRecycler.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                // Only handle events from pointing devices such as a mouse
                if ((motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
                        // Process the scroll wheel movement.
                        if (motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                            sessionsRecycler.scrollBy(0,50);
                        } else {
                            sessionsRecycler.scrollBy(0,-50);
                        }
                    }
                }
                return true;
            }
        });
        quality480pButton=(RadioButton)findViewById(R.id.btn_480p);
        quality720pButton=(RadioButton)findViewById(R.id.btn_720p);
        quality1080pButton=(RadioButton)findViewById(R.id.btn_1080p);
        quality4kButton = (RadioButton) findViewById(R.id.btn_4k);
        // Second loader, for the full details; its callback fills the text views and chooses which
        // season is shown.
        CategoryLoader categoryLoader=new CategoryLoader();
        categoryLoader.setSeriesListener(new CategoryLoader.SeriesDetailsListener() {
            @Override
            public void onSeriesDetails(VodItem vodItem) {
                seriesDetails=vodItem;
                // The seasons replace the shared list before any adapter is notified, so
                // SessionAdapter counts the new list.
                sessions = vodItem.getSeasons();

                // The fetched poster URL replaces the one taken from the intent.
                posterImage.setImageUrl(seriesDetails.getPosterUrl(), volley.getImageLoader());
                titleText.setText(seriesDetails.getName());
                // Descriptions whose trimmed text is over 30 characters are cut to its first 30 with
                // a toggle; for example a 45-character text shows 30 characters plus " ...more".
                if (seriesDetails.getDescription().trim().length() > 30) {
                    descText.setText(seriesDetails.getDescription().trim().substring(0, 30) + " ...more");
                    descText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(descExpanded){
                                descText.setText(seriesDetails.getDescription().trim().substring(0, 30) + " ...more");
                                descExpanded=false;
                            }else {
                                // The expanded form shows the untrimmed description, so leading or
                                // trailing spaces come back when expanded.
                                descText.setText(seriesDetails.getDescription() + " ...less");
                                descExpanded=true;

                            }
                        }
                    });
                }else{
                    descText.setText(seriesDetails.getDescription());
                }
                // The cast follows the same 30-character collapse rule as the description.
                if (seriesDetails.getCast().trim().length() > 30) {
                    castText.setText(seriesDetails.getCast().trim().substring(0, 30) + " ...more");
                    castText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(castExpanded){
                                castText.setText(seriesDetails.getCast().trim().substring(0, 30) + " ...more");
                                castExpanded=false;
                            }else {
                                // As with the description, the expanded cast is the untrimmed
                                // text.
                                castText.setText(seriesDetails.getCast() + " ...less");
                                castExpanded=true;
                            }
                        }
                    });
                }else{
                    castText.setText(seriesDetails.getCast());
                }
                dateText.setText(seriesDetails.getReleaseDate());
                // Concatenating with an empty string hands setText a CharSequence, whatever type
                // the rating has.
                rateText.setText("" + seriesDetails.getRating());
                // With no seasons, episodes becomes an empty list and a toast reports it.
                if (sessions == null || sessions.size() <= 0) {
                    episodes = new ArrayList<>();

                    Toast.makeText(SeriesActivity.this, "NO Sessions yet.", Toast.LENGTH_SHORT).show();
                } else {
                    // The last season in the list is selected by default.
                    selectedSessionIndex = sessions.size()-1;
                    // For example, with three seasons index 2 is selected and the episodes of that
                    // third entry are used.
                    episodes = sessions.get(selectedSessionIndex).getEpisodes();
                    // If the chosen season has no episodes, the season list is replaced by an
                    // empty one and a toast is shown. Both adapters are notified only in the
                    // branch where episodes exist.
                    if (episodes == null || episodes.size() <= 0) {
                        sessions = new ArrayList<>();

                        Toast.makeText(SeriesActivity.this, "NO Episodes yet.", Toast.LENGTH_SHORT).show();
                    } else {
                        sessionAdapter.notifyDataSetChanged();
                        episodeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        categoryLoader.fetchSeriesDetails(seriesId);




        segmentedGroup=(SegmentedGroup)findViewById(R.id.segmented);

        // The player choice is read once, defaulting to 1. The click listener captures this value,
        // so a changed preference applies only after the activity is created again.
        int defaultPlayer = getSharedPreferences("diptv", Context.MODE_APPEND)
                .getInt("DEFAULT_PLAYER", 1);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to play until the details have loaded and the season has episodes.
                if (seriesDetails == null || selectedEpisodeIndex >= episodes.size()) return;
                // A value of 1 selects VlcVideoActivity; 0 and any other value keep
                // MovieExoVideoActivity.
                Intent intent = new Intent(getApplicationContext(), MovieExoVideoActivity.class);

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
                intent.putExtra("MODE", 1);
                // The button is also triggered from episode clicks.
                intent.putExtra("MOVIE_ID", episodes.get(selectedEpisodeIndex).getId());
                // The episode's address is the stream URL handed to the player.
                intent.putExtra("MOVIE_URL", episodes.get(selectedEpisodeIndex).getAddress());
                intent.putExtra("SUBTITLE_URL", subtitleUrl);
                intent.putExtra("POSTER_URL", seriesDetails.getPosterUrl());
                // Season and episode numbers are the zero-based list indices plus one; for
                // example, indices 2 and 0 give "Name | Season 3 | Episode 1".
                intent.putExtra("VIDEO_TITLE", seriesDetails.getName()+" | Season "+(selectedSessionIndex+1)+" | Episode "+(selectedEpisodeIndex+1));
                startActivity(intent);
            }
        });


        // Loads the caller's image URL separately to draw a blurred copy as the backdrop. Failures
        // while blurring are swallowed, and a request error only shows a toast.
        volley.getImageLoader().get(getIntent().getStringExtra("SERIES_IMAGE_URL"), new ImageLoader.ImageListener() {

            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {

                // Volley's image loader can call onResponse first with an immediate response whose
                // bitmap may be missing. An exception from blurring that response is ignored, and
                // a later response with the loaded bitmap draws the background.
                try {
                    Blurry.with(SeriesActivity.this)
                            .from(response.getBitmap())
                            .into(backgroundImage);
                } catch (Exception e) {


                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SeriesActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Row for one season; the position stored by bind tells the click which season to open.
     */
    private class SessionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout rootLayout;
        private TextView nameText;
        private int position;


        public SessionViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            nameText = (TextView) itemView.findViewById(R.id.txt_channel_name);
            rootLayout.setOnClickListener(SessionViewHolder.this);
        }

        /**
         * The label is the txt_session string followed by the season title. It falls back to the
         * id when the title text is empty; for example, an empty title with id 7 shows the session
         * string followed by 7.
         */
        public void bind(int position) {
            String name=""+sessions.get(position).getTitle();
            if(name.length()==0){
                name=""+sessions.get(position).getId();
            }


            nameText.setText(getString(R.string.txt_session)+ " "+name);
            this.position = position;

        }

        @Override
        public void onClick(View view) {
            // Switching season replaces the episode list and starts at its first episode.
            episodes = sessions.get(position).getEpisodes();
            selectedEpisodeIndex = 0;
            episodeAdapter.notifyDataSetChanged();
            // Recorded so the player title names this season.
            selectedSessionIndex=position;
        }
    }
    /**
     * Inflates session_list_item rows and reports zero rows while sessions is null.
     */
    class SessionAdapter extends RecyclerView.Adapter<SessionViewHolder> {


        @Override
        public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SessionViewHolder(inflater.inflate(R.layout.session_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SessionViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            if(sessions==null){
                return 0;
            }
            return sessions.size();
        }
    }
    /**
     * Row for one episode of the selected season, reusing the session row layout.
     */
    private class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout rootLayout;
        private TextView nameText;
        private int position;


        public EpisodeViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            nameText = (TextView) itemView.findViewById(R.id.txt_channel_name);
            rootLayout.setOnClickListener(EpisodeViewHolder.this);
        }

        /**
         * Same label rule as seasons: the txt_episode string, then the name, or the id when the
         * name text is empty.
         */
        public void bind(int position) {
            String name=""+episodes.get(position).getName();
            if(name.length()==0){
                name=""+episodes.get(position).getId();
            }


            nameText.setText(getString(R.string.txt_episode)+" "+name);
            this.position = position;

        }

        /**
         * Shows the episode name and stores its index, then clicks the play button. Playback
         * therefore goes through the same checks and extras as a direct press.
         */
        @Override
        public void onClick(View view) {


            episodeNameText.setText(episodes.get(position).getName());
            selectedEpisodeIndex=position;
            playButton.performClick();
        }
    }
    /**
     * The row count comes straight from the shared episodes list, so replacing that list must be
     * followed by notifyDataSetChanged.
     */
    class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {


        @Override
        public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new EpisodeViewHolder(inflater.inflate(R.layout.session_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(EpisodeViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }
    }
    /**
     * Side-list row for another series; clicking it opens that series' episode list rather than
     * reloading this screen.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private LinearLayout rootLayout;
        private TextView nameText;
        private int  position;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.txt_channel_name);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
            rootLayout.setOnClickListener(CategoryViewHolder.this);
        }

        public void bind(int position) {
            nameText.setText(seriesList.get(position).name);
            this.position = position;

        }

        @Override
        public void onClick(View view) {

            // Passes the name, image URL and id, the three keys SeriesEpisodesActivity reads.
            Intent intent = new Intent(SeriesActivity.this, SeriesEpisodesActivity.class);
            intent.putExtra("SERIES_NAME", seriesList.get(position).name);
            intent.putExtra("SERIES_IMAGE", seriesList.get(position).imageUrl);
            intent.putExtra("SERIES_ID", seriesList.get(position).id);
            startActivity(intent);


        }
    }


    /**
     * Backed by seriesList, which grows as the side-list loader delivers unlocked entries.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {


        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new CategoryViewHolder(inflater.inflate(R.layout.categories_side_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {

            holder.bind(position);

        }

        @Override
        public int getItemCount() {

            return seriesList.size();

        }
    }


}
