/*
 * Drives MainActivity end to end under Robolectric, using the data made available by
 * TestSupport.activate(). It covers the three home sections, the menu items guarded by the lock
 * password, the background and language pickers, and the exit confirmation. setUp waits until the
 * live section shows its three categories, so every test begins after the first import has
 * finished. Helpers find a dialog fragment by tag, press a dialog's positive button whichever
 * AlertDialog class it is, open a menu item and answer its password prompt, and open the first
 * tile of a section.
 */
package com.jalroza.myhdiptv;

import static com.jalroza.myhdiptv.TestSupport.idle;
import static com.jalroza.myhdiptv.TestSupport.section;
import static com.jalroza.myhdiptv.TestSupport.shown;
import static com.jalroza.myhdiptv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.activate();
        home = Robolectric.setupActivity(MainActivity.class);
        // Loading is asynchronous, so waitFor polls until the live section has rendered its three
        // rows.
        waitFor(() -> shown(section(home, 0), R.id.txt_name).size() == 3);
    }

    /** The dialog last shown under the tag. */
    private DialogFragment dialog(String tag) {
        // idle() runs first so a show() or dismissal that was just requested is committed. The
        // loop keeps the last match, and the method returns null when no fragment carries the tag.
        idle();
        DialogFragment found = null;
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tag.equals(fragment.getTag())) found = (DialogFragment) fragment;
        }
        return found;
    }

    /**
     * The menu dialogs mix support and framework AlertDialog classes, so the button is fetched
     * through whichever cast matches, and idle() then runs what the click posted.
     */
    private static void ok(android.app.Dialog dialog) {
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A null password means the item opens its dialog directly, with no password prompt to answer.
     */
    private void menu(int id, String password) {
        shadowOf(home).clickMenuItem(id);
        if (password == null) return;
        DialogFragment dialog = dialog("password");
        ((EditText) dialog.getDialog().findViewById(R.id.txt_password)).setText(password);
        ok(dialog.getDialog());
    }

    /**
     * Clicks the section button, waits until the grid at index mode has tiles, and clicks the
     * first tile's holder. It returns the intent that click started, or null if nothing was
     * started.
     */
    private Intent openFirst(int button, int mode) throws Exception {
        home.findViewById(button).performClick();
        RecyclerView grid = section(home, mode);
        waitFor(() -> shown(grid, R.id.txt_name).size() > 0);
        grid.getChildAt(0).findViewById(R.id.holder).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startImportsLiveDataAndListsTopLevelCategories() {
        // The import stores 4 categories and 9 channels, yet only 3 names are listed in the live
        // section.
        assertEquals(4, MyApplication.database.getAllCategories().size());
        assertEquals(9, MyApplication.database.getAllChannels().size());
        assertEquals(Arrays.asList("News", "Sports", "Kids"), shown(section(home, 0), R.id.txt_name));
    }

    @Test
    public void sectionsListTheirCategoriesAndOpenTheirScreens() throws Exception {
        Intent live = openFirst(R.id.btn_live, 0);
        assertEquals(ChannelsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(1, live.getIntExtra("PARENT_CATEGORY", 0));
        home.findViewById(R.id.btn_movies).performClick();
        Intent movies = openFirst(R.id.btn_movies, 1);
        // The pause lets the movies grid settle before its names are read again.
        Thread.sleep(300);
        assertEquals(Arrays.asList("Action", "Comedy"), shown(section(home, 1), R.id.txt_name));
        assertEquals(MoviesListActivity.class.getName(), movies.getComponent().getClassName());
        assertEquals(10, movies.getIntExtra("PARENT_CATEGORY", 0));
        Intent series = openFirst(R.id.btn_series, 2);
        assertEquals(Arrays.asList("Drama", "Crime"), shown(section(home, 2), R.id.txt_name));
        assertEquals(SeriesListActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("Drama", series.getStringExtra("PARENT_NAME"));
        home.findViewById(R.id.btn_favorites).performClick();
        // Favorites and All channels start a screen with the fixed parents -2 and -1 instead of a
        // category id.
        assertEquals(-2, shadowOf(home).getNextStartedActivity().getIntExtra("PARENT_CATEGORY", 0));
        home.findViewById(R.id.btn_all_channels).performClick();
        assertEquals(-1, shadowOf(home).getNextStartedActivity().getIntExtra("PARENT_CATEGORY", 0));
    }

    @Test
    public void settingsBehindThePassword() throws Exception {
        // A wrong password shows a plain alert with the message "Wrong password" instead of the
        // lock dialog.
        menu(R.id.menu_lock_categories, "0000");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Wrong password", message.getText().toString());

        // Waits until the movies section holds its two listed categories before the locks are
        // changed.
        waitFor(() -> section(home, 1).getAdapter().getItemCount() == 2);
        menu(R.id.menu_lock_packages, "2255");
        RecyclerView packages = dialog("lock_packages").getDialog().findViewById(R.id.rv_categories);
        // The packages dialog lists all three movie categories, including Adults, which the movies
        // section left out.
        assertEquals(Arrays.asList("Action", "Comedy", "Adults"), shown(packages, R.id.txt_package_name));
        // Adults starts out locked by the portal data (see PortalTest), so this tap unlocks it.
        // After OK, both section reloads in the loop list all three categories.
        packages.getChildAt(2).performClick();
        ok(dialog("lock_packages").getDialog());
        for (int load = 0; load < 2; load++) {
            home.findViewById(R.id.btn_movies).performClick();
            waitFor(() -> shown(section(home, 1), R.id.txt_name).size() > 0);
            assertEquals(Arrays.asList("Action", "Comedy", "Adults"), shown(section(home, 1), R.id.txt_name));
        }

        // Change password asks for the current one first; after that, the "password" tag holds a
        // second dialog that takes the new value.
        menu(R.id.menu_change_password, "2255");
        EditText newPassword = dialog("password").getDialog().findViewById(R.id.txt_password);
        newPassword.setText("9999");
        ok(dialog("password").getDialog());
        assertEquals("9999", MyApplication.database.getMetaValue("lock_pass"));

        // The player item opens its dialog without a password.
        menu(R.id.menu_player, null);
        assertNotNull(dialog("player").getDialog().findViewById(R.id.player_radio_group));
    }

    @Test
    public void lockConfirmationHidesTheLockedCategory() throws Exception {
        // Locking the first live category, News, and confirming removes it from the live section
        // at once.
        menu(R.id.menu_lock_categories, "2255");
        android.app.Dialog lock = dialog("lock_categories").getDialog();
        RecyclerView list = lock.findViewById(R.id.rv_categories);
        shown(list, R.id.txt_package_name);
        list.getChildAt(0).performClick();
        ok(lock);
        assertEquals(Arrays.asList("Sports", "Kids"), shown(section(home, 0), R.id.txt_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedBackgroundIsStoredAndShown() {
        menu(R.id.menu_background, null);
        dialog("background").getDialog().findViewById(R.id.btn_browse).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // A file URI to the app's logo PNG is returned as the picker's result.
        Uri image = Uri.fromFile(new File("src/main/res/drawable/ic_logo.png").getAbsoluteFile());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
        // The URI string is saved as bg, and a newly created MainActivity loads it into its
        // background view, whose drawable is 48 wide.
        assertEquals(image.toString(), MyApplication.database.getMetaValue("bg"));
        ImageView background = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.activityBG);
        assertEquals(48, background.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void languageIsAppliedAfterTheRestart() {
        menu(R.id.menu_language, null);
        android.app.Dialog language = dialog("language").getDialog();
        ((RadioGroup) language.findViewById(R.id.rgroup_language)).check(R.id.rbtn_arabic);
        ok(language);
        // Choosing Arabic finishes the screen and starts it again; building that restart intent
        // shows the live button with its Arabic label.
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("البث المباشر", ((Button) again.findViewById(R.id.btn_live)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back does not finish at once: it shows a confirmation, and only its OK finishes the
        // activity.
        home.onBackPressed();
        assertTrue(!home.isFinishing());
        ok(ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());
    }
}
