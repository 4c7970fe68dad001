package com.jalroza.myhdiptv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import java.time.Duration;
import java.util.concurrent.Callable;

import portal.PortalServer;

/** Shared by the tests: the portal stand-in, an activated device, and waiting on the main looper. */
public class TestSupport {

    /**
     * Saved as the device's code id by activate; the portal keys its messages by code id, as reply
     * shows.
     */
    public static final String CODE_ID = "4711";
    public static PortalServer portal;

    /** Starts the stand-in once and saves the activation data an activated device holds. */
    public static PortalServer activate() throws Exception {
        // Each Robolectric sandbox has its own stand-in; the JVM's proxy points at this one.
        portal = portal == null ? new PortalServer(PortalServer.DATA_FILE).start() : portal.route();
        ActivationInfo info = ActivationInfo.getInstance();
        info.username = "demo";
        info.password = "secret";
        info.codeId = CODE_ID;
        info.key = "11112222";
        info.save();
        return portal;
    }

    /**
     * Runs what is already queued on the main looper, such as replies ANRequest has posted there.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out tall enough for every row to have a view. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Lets posted updates run first, so the list is measured with its current rows.
        idle();
        // Exactly 1080 × 5000 px: rows whose heights add up to more than 5000 px still get no
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Lays the list out and returns the text of each row's view with the given id. */
    public static List<String> shown(RecyclerView list, int textId) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every laid-out row must hold a TextView with textId, or this throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The category grid of the home screen's section with the given MODE. */
    public static RecyclerView section(MainActivity home, int mode) {
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // A CategoriesFragment without arguments throws here; when no section matches, the
            // result is null.
            if (fragment instanceof CategoriesFragment && fragment.getArguments().getInt("MODE") == mode) return fragment.getView().findViewById(R.id.categoriesList);
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms looper time give the 5 s budget; the sleeps add about as much wall
        // time again.
        for (int i = 0; i < 250; i++) {
            // The main looper's clock keeps pace, so delayed posts (Volley's image replies) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            // Gives OkHttp's threads real time, since their replies reach the looper only as
            // posts.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
