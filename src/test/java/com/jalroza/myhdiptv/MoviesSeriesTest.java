/*
 * Checks the movie and series screens against the data made available by TestSupport.activate().
 * It covers the movie grid and the player it launches, the series grid with user locks, the series
 * detail screen with seasons, episodes and related series, and the all-episodes screen. Each
 * screen is built from an intent with the extras the list screens put on their own intents. The
 * test then waits for the asynchronous loads, clicks rows and reads the intent that the shadow
 * recorded.
 */
package com.jalroza.myhdiptv;

import static com.jalroza.myhdiptv.TestSupport.laidOut;
import static com.jalroza.myhdiptv.TestSupport.shown;
import static com.jalroza.myhdiptv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoviesSeriesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.activate();
    }

    /**
     * Reads the current text of the TextView with the given id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void movieListPlaysTheTappedMovieWithTheChosenPlayer() throws Exception {
        // Category 10 is Action, whose three movies fill the grid.
        Intent intent = new Intent().putExtra("PARENT_CATEGORY", 10).putExtra("PARENT_NAME", "Action");
        MoviesListActivity screen = Robolectric.buildActivity(MoviesListActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.categoriesList);
        waitFor(() -> shown(grid, R.id.txt_name).size() == 3);
        assertEquals(Arrays.asList("Fast Road", "Iron Fist", "Last Stand"), shown(grid, R.id.txt_name));
        // With DEFAULT_PLAYER unset, tapping the middle movie starts VlcVideoActivity. Building
        // that activity from the same intent shows the title and sets the movie URL on its
        // VideoView.
        grid.getChildAt(1).findViewById(R.id.holder).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VlcVideoActivity.class.getName(), play.getComponent().getClassName());
        VideoActivity player = Robolectric.buildActivity(VlcVideoActivity.class, play).setup().get();
        assertEquals("Iron Fist", text(player, R.id.txt_title));
        assertEquals("http://vod.portal.test/movie/1002.mp4",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // Storing 0 in DEFAULT_PLAYER switches the next tap to MovieExoVideoActivity; commit()
        // writes synchronously, so the click already reads the new value.
        screen.getSharedPreferences("diptv", 0).edit().putInt("DEFAULT_PLAYER", 0).commit();
        grid.getChildAt(0).findViewById(R.id.holder).performClick();
        assertEquals(MovieExoVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seriesListHidesLockedSeriesAndOpensTheSeriesScreen() throws Exception {
        // "602," locks series 602, Harbour, so the Crime grid shows only Cold Case; the trailing
        // comma follows the stored format.
        MyApplication.getContext().getSharedPreferences("MS", 0).edit().putString("LOCKED_MOVIES", "602,").commit();
        Intent intent = new Intent().putExtra("PARENT_CATEGORY", 21).putExtra("PARENT_NAME", "Crime");
        SeriesListActivity screen = Robolectric.buildActivity(SeriesListActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.categoriesList);
        waitFor(() -> shown(grid, R.id.txt_name).size() == 1);
        assertEquals(Arrays.asList("Cold Case"), shown(grid, R.id.txt_name));
        grid.getChildAt(0).findViewById(R.id.holder).performClick();
        Intent series = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
        // The series screen receives the id, the parent category, the title and the image URL.
        assertEquals(601, series.getIntExtra("SERIES_ID", 0));
        assertEquals(21, series.getIntExtra("SERIES_PARENT_ID", 0));
        assertEquals("Cold Case", series.getStringExtra("SERIES_TITLE"));
        assertEquals("http://media.portal.test/series/601.jpg", series.getStringExtra("SERIES_IMAGE_URL"));
    }

    @Test
    public void seriesScreenShowsDetailsSeasonsEpisodesAndTheOtherSeries() throws Exception {
        Intent intent = new Intent().putExtra("SERIES_ID", 503).putExtra("SERIES_PARENT_ID", 20)
                .putExtra("SERIES_TITLE", "Night Shift").putExtra("SERIES_IMAGE_URL", "http://media.portal.test/series/503.jpg");
        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        RecyclerView seasons = screen.findViewById(R.id.rv_sessions);
        RecyclerView episodes = screen.findViewById(R.id.rv_episodes);
        RecyclerView others = screen.findViewById(R.id.rv_movies);
        // Seasons and related series load separately, so the wait covers both lists.
        waitFor(() -> shown(seasons, R.id.txt_channel_name).size() == 3 && shown(others, R.id.txt_channel_name).size() == 3);

        TextView description = screen.findViewById(R.id.txt_desc);
        // The description starts cut short with "...more". One tap shows the full text ending in
        // "...less", and a second tap shortens it again.
        assertEquals("The story of Night Shift, told ...more", description.getText().toString());
        description.performClick();
        assertEquals(true, description.getText().toString().endsWith("hard choices. ...less"));
        description.performClick();
        assertEquals("The story of Night Shift, told ...more", description.getText().toString());
        // The episode list starts on the last season, so only S3E1 is shown.
        assertEquals(Arrays.asList("Episode Night Shift S3E1"), shown(episodes, R.id.txt_channel_name));
        // Series 999 has no details, so Play on that screen starts no activity.
        Intent missing = new Intent(intent).putExtra("SERIES_ID", 999);
        SeriesActivity unloaded = Robolectric.buildActivity(SeriesActivity.class, missing).setup().get();
        unloaded.findViewById(R.id.btn_play).performClick();
        assertNull(shadowOf(unloaded).getNextStartedActivity());

        laidOut(episodes).getChildAt(0).performClick();
        // Video titles join the series name, season and episode with " | ".
        assertEquals("Night Shift | Season 3 | Episode 1", shadowOf(screen).getNextStartedActivity().getStringExtra("VIDEO_TITLE"));
        // Selecting the second season loads its three episodes. Its third episode plays from a URL
        // built from series 503, season 2 and episode 3.
        laidOut(seasons).getChildAt(1).performClick();
        assertEquals(3, shown(episodes, R.id.txt_channel_name).size());
        laidOut(episodes).getChildAt(2).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("Night Shift | Season 2 | Episode 3", play.getStringExtra("VIDEO_TITLE"));
        assertEquals("http://vod.portal.test/series/503/2/3.mp4", play.getStringExtra("MOVIE_URL"));
        // With season 1 selected, Play starts that season's first episode.
        laidOut(seasons).getChildAt(0).performClick();
        screen.findViewById(R.id.btn_play).performClick();
        assertEquals("Night Shift | Season 1 | Episode 1", shadowOf(screen).getNextStartedActivity().getStringExtra("VIDEO_TITLE"));

        // The related row lists three series, Night Shift itself among them.
        assertEquals(Arrays.asList("River House", "Old Town", "Night Shift"), shown(others, R.id.txt_channel_name));
        laidOut(others).getChildAt(1).performClick();
        Intent other = shadowOf(screen).getNextStartedActivity();
        // A related series opens SeriesEpisodesActivity rather than another series screen. The
        // episode list keeps season 1, so its first row still plays S1E1.
        assertEquals(SeriesEpisodesActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(502, other.getIntExtra("SERIES_ID", 0));
        laidOut(episodes).getChildAt(0).performClick();
        assertEquals("Night Shift | Season 1 | Episode 1", shadowOf(screen).getNextStartedActivity().getStringExtra("VIDEO_TITLE"));
    }

    @Test
    public void episodesScreenListsEverySeasonAndPlaysTheTappedEpisode() throws Exception {
        Intent intent = new Intent().putExtra("SERIES_ID", 501).putExtra("SERIES_NAME", "River House")
                .putExtra("SERIES_IMAGE", "http://media.portal.test/series/501.jpg");
        SeriesEpisodesActivity screen = Robolectric.buildActivity(SeriesEpisodesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Series 501 has five episodes across all seasons in one list; index 3 is the first
        // episode of season 2, which gives the URL checked below.
        waitFor(() -> shown(list, R.id.txt_episode_name).size() == 5);
        assertEquals("River House S2E1", shown(list, R.id.txt_episode_name).get(3));
        list.getChildAt(3).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VlcVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://vod.portal.test/series/501/2/1.mp4", play.getStringExtra("MOVIE_URL"));
    }
}
