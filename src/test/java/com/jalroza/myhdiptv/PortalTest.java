/*
 * Tests CategoryLoader and ApiClient against the portal that TestSupport.activate() makes
 * available. One loader is shared within a test, and all three of its listeners append into
 * received, so each test waits for an expected count and then checks order and fields. Locks come
 * from two sources, the portal's own flags and the user's choices kept in the database and in the
 * LOCKED_MOVIES preference. The last test covers the server message dialog that MainActivity shows
 * and the reply that reaches the portal.
 */
package com.jalroza.myhdiptv;

import static com.jalroza.myhdiptv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    private final List<Object> received = new ArrayList<>();
    private final CategoryLoader loader = new CategoryLoader();

    @Before
    public void setUp() throws Exception {
        TestSupport.activate();
        loader.setCategoryListener(received::addAll);
        loader.setStreamListener(received::addAll);
        // Series details arrive as one object, so that listener adds the item instead of adding
        // all.
        loader.setSeriesListener(received::add);
    }

    /**
     * Packs id, name and lock flag into one string for compact asserts.
     */
    private String describe(Category category) {
        return category.id + " " + category.name + " " + category.locked;
    }

    @Test
    public void movieCategoriesApplyServerAndUserLocks() throws Exception {
        // The user locks Comedy (11) and the portal data locks Adults (12). The merged result
        // marks both, and the database then holds two type 1 locks.
        MyApplication.database.saveCategoryLock(11, 1);
        loader.fetchMovieCategories();
        waitFor(() -> received.size() == 3);
        assertEquals("10 Action 0", describe((Category) received.get(0)));
        assertEquals("11 Comedy 1", describe((Category) received.get(1)));
        assertEquals("12 Adults 1", describe((Category) received.get(2)));
        assertEquals(2, MyApplication.database.getLockedCategories(1).size());
    }

    @Test
    public void subcategoriesAndSeriesCategories() throws Exception {
        loader.fetchMovieSubcategories(10);
        waitFor(() -> received.size() == 2);
        // The second entry returned for Action (10) is its subcategory Martial Arts.
        assertEquals("14 Martial Arts 0", describe((Category) received.get(1)));
        received.clear();
        // An anonymous subclass with an instance initializer makes a separate loader with only a
        // category listener, so received gets nothing from the shared loader.
        new CategoryLoader() {{
            setCategoryListener(received::addAll);
            fetchSeriesCategories();
        }};
        waitFor(() -> received.size() == 2);
        assertEquals("21 Crime 0", describe((Category) received.get(1)));
    }

    @Test
    public void moviesListHasTheCategoryStreams() throws Exception {
        loader.fetchMovies(14);
        waitFor(() -> received.size() == 2);
        StreamItem movie = (StreamItem) received.get(1);
        assertEquals("Silent Monk", movie.name);
        assertEquals("http://vod.portal.test/movie/1009.mp4", movie.url);
        assertEquals(14, movie.categoryId);
    }

    @Test
    public void seriesListMarksLockedSeries() throws Exception {
        // apply() updates the in-memory preferences at once, so the fetch that follows already
        // sees "602,".
        MyApplication.getContext().getSharedPreferences("MS", 0).edit().putString("LOCKED_MOVIES", "602,").apply();
        loader.fetchSeries(21);
        waitFor(() -> received.size() == 2);
        assertEquals("601 Cold Case 0", describe((Category) received.get(0)));
        assertEquals("602 Harbour 1", describe((Category) received.get(1)));
    }

    @Test
    public void seriesDetailsHaveSeasonsAndEpisodes() throws Exception {
        loader.fetchSeriesDetails(503);
        waitFor(() -> received.size() == 1);
        VodItem series = (VodItem) received.get(0);
        assertEquals("Night Shift", series.getName());
        assertEquals(3, series.getSeasons().size());
        // Season index 1 and episode index 2 point to season 2, episode 3, whose id is 3 within
        // that season.
        Account episode = series.getSeasons().get(1).getEpisodes().get(2);
        assertEquals(3, episode.getId());
        assertEquals("Night Shift S2E3", episode.getName());
        assertEquals("http://vod.portal.test/series/503/2/3.mp4", episode.getAddress());
    }

    @Test
    public void errorsReachNoListener() throws Exception {
        List<ANError> errors = new ArrayList<>();
        ApiClient.ArrayCallback callback = new ApiClient.ArrayCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                received.add(result);
            }

            @Override
            public void onError(ANError error) {
                errors.add(error);
            }
        };
        // Unknown category 999 answers 404 and the unknown mode answers 400, and both reach
        // onError rather than onSuccess.
        ApiClient.getInstance().requestArray(new JSONObject().put("mode", "movies_list").put("catid", 999), callback);
        ApiClient.getInstance().requestArray(new JSONObject().put("mode", "radio_list"), callback);
        waitFor(() -> errors.size() == 2);
        String details = errors.get(0).getErrorDetail() + errors.get(1).getErrorDetail();
        assertTrue(details.contains("404") && details.contains("400"));
        // Failed details, and a request made after the portal is stopped, reach no listener. The
        // sleep and idle() give late callbacks time to arrive before received is checked to be
        // empty.
        loader.fetchSeriesDetails(999);
        TestSupport.portal.stop();
        TestSupport.portal = null;
        loader.fetchMovies(10);
        Thread.sleep(500);
        TestSupport.idle();
        assertEquals(0, received.size());
    }

    @Test
    public void serverMessageShowsAndTheReplyReachesThePortal() throws Exception {
        // Starts from false; after the reply is sent, the flag is expected to be false again.
        MyApplication.osdDialogShowing = false;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("osd") != null);
        DialogFragment osd = (DialogFragment) activity.getFragmentManager().findFragmentByTag("osd");
        TextView message = osd.getDialog().findViewById(R.id.txt_message);
        assertTrue(message.getText().toString().startsWith("Your subscription renews"));
        ((EditText) osd.getDialog().findViewById(R.id.txt_reply)).setText("OK, thanks");
        ((AlertDialog) osd.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply is sent asynchronously, so the test polls what the portal recorded for
        // CODE_ID.
        waitFor(() -> "OK, thanks".equals(TestSupport.portal.reply(TestSupport.CODE_ID)));
        assertFalse(MyApplication.osdDialogShowing);
    }
}
