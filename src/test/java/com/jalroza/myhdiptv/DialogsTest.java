/*
 * Exercises the app's settings dialogs inside a bare AppCompatActivity under Robolectric, then
 * reads what each dialog stored in the database meta table or in shared preferences. Each test
 * shows a dialog fragment, calls idle() so the fragment transaction and dialog creation run, then
 * clicks radio buttons, list rows or the positive button and asserts on the stored values. JUnit
 * builds a new instance for each test method, so the activity and the results list start fresh
 * every time.
 */
package com.jalroza.myhdiptv;

import static com.jalroza.myhdiptv.TestSupport.idle;
import static com.jalroza.myhdiptv.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A plain host activity is enough because every dialog is attached through its support
     * fragment manager; setup() drives it to the resumed state so show() can commit.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Collects each boolean the password dialog hands to its result listener, in call order.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * Shows a PasswordDialog with the given MODE argument, types the text and presses OK. The
     * first idle() lets show() commit so getDialog() is not null, and the second runs whatever the
     * click posted before the caller asserts.
     */
    private void password(int mode, String typed) {
        Bundle args = new Bundle();
        args.putInt("MODE", mode);
        PasswordDialog dialog = new PasswordDialog();
        dialog.setArguments(args);
        dialog.setResultListener(results::add);
        dialog.show(activity.getSupportFragmentManager(), "password");
        idle();
        ((EditText) dialog.getDialog().findViewById(R.id.txt_password)).setText(typed);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void passwordDialogChecksAndSaves() {
        // Trace: mode 0 with 2255 gives true, mode 1 with 1111 gives false, and mode 2 with 4321
        // gives true and saves 4321 as lock_pass. That is why the final mode 0 check with 4321 is
        // also true.
        password(0, "2255");
        password(1, "1111");
        password(2, "4321");
        password(0, "4321");
        assertEquals(Arrays.asList(true, false, true, true), results);
        assertEquals("4321", MyApplication.database.getMetaValue("lock_pass"));
    }

    @Test
    public void playerAndLanguageChoicesAreStored() {
        ChoosePlayerDialog player = new ChoosePlayerDialog();
        player.show(activity.getSupportFragmentManager(), "player");
        idle();
        RadioGroup players = player.getDialog().findViewById(R.id.player_radio_group);
        // With nothing stored, VLC is preselected. Checking the ExoPlayer button saves at once,
        // without an OK press, and writes 0 under DEFAULT_PLAYER; the getInt default of 1 would
        // show that nothing was written.
        assertEquals(R.id.rbtn_vlc_player, players.getCheckedRadioButtonId());
        players.check(R.id.rbtn_exo_player);
        assertEquals(0, activity.getSharedPreferences("diptv", Context.MODE_APPEND).getInt("DEFAULT_PLAYER", 1));

        ChooseLanguageDialog language = new ChooseLanguageDialog();
        language.show(activity.getSupportFragmentManager(), "language");
        // The language dialog is a framework AlertDialog rather than the support one, so its OK
        // button is reached through a different cast than in password().
        idle();
        ((RadioGroup) language.getDialog().findViewById(R.id.rgroup_language)).check(R.id.rbtn_persian);
        ((android.app.AlertDialog) language.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Persian is stored as 2 in the MS preferences, and confirming finishes the host activity;
        // MainActivityTest shows the restarted screen using the new language.
        assertEquals(2, activity.getSharedPreferences("MS", Context.MODE_APPEND).getInt("LANGUAGE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundDialogBrowsesAndResets() {
        // Seeds a picked background so that the Default button has a value to overwrite.
        MyApplication.database.updateMetaData("bg", "content://images/1");
        ChooseBackgroundDialog dialog = new ChooseBackgroundDialog();
        dialog.show(activity.getSupportFragmentManager(), "background");
        idle();
        // Browse does not touch bg itself: it starts a GET_CONTENT picker for a result, which the
        // shadow records without launching anything.
        dialog.getDialog().findViewById(R.id.btn_browse).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, browse.getAction());
        // The same fragment instance is shown a second time, so Default is pressed on a newly
        // created dialog.
        dialog.show(activity.getSupportFragmentManager(), "background");
        idle();
        dialog.getDialog().findViewById(R.id.btn_default).performClick();
        // Default stores the literal text "null" rather than removing the key, so this check
        // compares against that string.
        assertEquals("null", MyApplication.database.getMetaValue("bg"));
    }

    @Test
    public void lockCategoriesDialogLocksPerTab() throws Exception {
        // The first tab lists the News row inserted here into the local database, while the second
        // tab's Action, Comedy and Adults rows only appear after activate().
        TestSupport.activate();
        Category news = new Category();
        news.id = 1;
        news.name = "News";
        MyApplication.database.insertCategory(news);
        LockCategoriesDialog dialog = new LockCategoriesDialog();
        dialog.show(activity.getSupportFragmentManager(), "lock");
        idle();
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_categories);
        assertEquals(Arrays.asList("News"), shown(list, R.id.txt_package_name));
        // Tapping a row toggles its lock in the database. The adapter is refreshed and laid out
        // again before the list is read, and getLockedCategories(0) then holds News with locked 1.
        list.getChildAt(0).performClick();
        list.getAdapter().notifyDataSetChanged();
        TestSupport.laidOut(list);
        assertEquals(1, MyApplication.database.getLockedCategories(0).get(0).locked);

        // The tab strip holds exactly two tabs, and index 0 and index 1 match the type passed to
        // getLockedCategories in these asserts.
        ViewGroup tabs = (NavigationTabStrip) dialog.getDialog().findViewById(R.id.tab_strip);
        assertEquals(2, tabs.getChildCount());
        // Switching away and back must show News again; the sleep gives the tab change time to
        // reload the list before it is read.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        Thread.sleep(300);
        assertEquals(Arrays.asList("News"), shown(list, R.id.txt_package_name));
        tabs.getChildAt(1).performClick();
        // The second tab loads asynchronously, so the test polls until three rows appear.
        TestSupport.waitFor(() -> shown(list, R.id.txt_package_name).size() == 3);
        assertEquals(Arrays.asList("Action", "Comedy", "Adults"), shown(list, R.id.txt_package_name));
        list.getChildAt(1).performClick();
        // Tapping the second row, Comedy, leaves id 11 at index 1 of the type 1 locks.
        assertEquals(11, MyApplication.database.getLockedCategories(1).get(1).id);
    }

    @Test
    public void lockPackagesRemovesOnlyTheWholeId() {
        Category twelve = new Category();
        twelve.id = 12;
        Category two = new Category();
        two.id = 2;
        LockPackagesDialog dialog = new LockPackagesDialog();
        dialog.setPackages(Arrays.asList(twelve, two));
        dialog.show(activity.getSupportFragmentManager(), "packages");
        idle();
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_categories);
        TestSupport.laidOut(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("12,2,", MyApplication.getContext().getSharedPreferences("MS", 0).getString("LOCKED_MOVIES", ""));
        // A second tap on the row for id 2 unlocks it again.
        list.getChildAt(1).performClick();
        assertEquals("12,", MyApplication.getContext().getSharedPreferences("MS", 0).getString("LOCKED_MOVIES", ""));
        assertFalse(MyApplication.database.getLockedCategories(1).get(1).locked == 1);
    }
}
