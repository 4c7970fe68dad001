package com.jalroza.myhdiptv;

import static com.jalroza.myhdiptv.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    private ChannelsActivity screen;
    private ActivityController<ChannelsActivity> controller;

    @Before
    public void importLiveData() throws Exception {
        TestSupport.activate();
        Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> MyApplication.database.getAllChannels().size() == 9);
    }

    private List<String> open(int category) {
        Intent intent = new Intent().putExtra("PARENT_CATEGORY", category).putExtra("PARENT_NAME", "name");
        controller = Robolectric.buildActivity(ChannelsActivity.class, intent).setup();
        screen = controller.get();
        return grid();
    }

    private List<String> grid() {
        return shown(screen.findViewById(R.id.rv_channels), R.id.txtTitle);
    }

    private Intent tap(int position) {
        RecyclerView grid = screen.findViewById(R.id.rv_channels);
        grid.getChildAt(position).findViewById(R.id.holder).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void gridShowsACategoryAllChannelsOrFavourites() {
        assertEquals(Arrays.asList("World News", "Business Today", "Weather Now"), open(1));
        assertEquals(9, open(-1).size());
        assertEquals(0, open(-2).size());
        MyApplication.database.addFavorite(105);
        assertEquals(Arrays.asList("Sport Two"), open(-2));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, tap(0)).setup().get();
        player.findViewById(R.id.btn_favorite).performClick();
        controller.pause().stop().start().resume();
        assertEquals(0, grid().size());
    }

    @Test
    public void searchNarrowsTheGridAndAnEmptyFilterRestoresIt() {
        open(-1);
        EditText search = screen.findViewById(R.id.txt_search);
        search.setText("SPORT ");
        assertEquals(Arrays.asList("Sport One", "Sport Two"), grid());
        search.setText("zzz");
        assertEquals(0, grid().size());
        search.setText("");
        assertEquals(9, grid().size());
    }

    @Test
    public void sideListSwitchesCategoryAndATapOpensTheChosenPlayer() {
        open(1);
        ListView side = screen.findViewById(R.id.lv_categories);
        assertEquals(3, side.getAdapter().getCount());
        TextView row = side.getAdapter().getView(1, null, side).findViewById(R.id.categoryName);
        assertEquals("Sports", row.getText().toString());
        side.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("Sport One", "Sport Two", "Tennis Live"), grid());
        assertEquals("Sports", screen.getTitle().toString());

        Intent vlc = tap(1);
        assertEquals(VideoActivity.class.getName(), vlc.getComponent().getClassName());
        assertEquals(2, vlc.getIntExtra("CATEGORY_ID", 0));
        assertEquals(1, vlc.getIntExtra("CHANNEL_ID", 0));
        screen.getSharedPreferences("diptv", 0).edit().putInt("DEFAULT_PLAYER", 0).commit();
        assertEquals(ExoVideoActivity.class.getName(), tap(2).getComponent().getClassName());
    }

    @Test
    public void playerPlaysTheChannelWithCredentialsAndTogglesTheFavourite() {
        Intent intent = new Intent().putExtra("CATEGORY_ID", 2).putExtra("CHANNEL_ID", 1);
        VideoActivity player = Robolectric.buildActivity(ExoVideoActivity.class, intent).setup().get();
        assertEquals("Sport Two", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://live.portal.test/live/demo/secret/105.ts", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg.contains("secret"));

        Button favorite = player.findViewById(R.id.btn_favorite);
        assertEquals("Add to favourites", favorite.getText().toString());
        favorite.performClick();
        assertTrue(MyApplication.database.isFavorite(105));
        assertEquals("Remove from favourites", favorite.getText().toString());
        favorite.performClick();
        assertTrue(!MyApplication.database.isFavorite(105));
    }

    @Test
    public void lockedCategoryChannelsHideUntilUnlocked() {
        MyApplication.database.saveCategoryLock(1, 0);
        assertEquals(6, open(-1).size());
        MyApplication.database.unlockCategory(1, 0);
        assertEquals(9, open(-1).size());
    }
}
