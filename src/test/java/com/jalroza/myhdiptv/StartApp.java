/*
 * Builds MainActivity in a landscape configuration with native graphics and waits for the first
 * category import. It then prints the five home buttons and the live category names, waits for the
 * first tile's image, and renders the whole window into target/home.png.
 */
package com.jalroza.myhdiptv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the portal stand-in with its data, an activated device, then the
 * launcher as a user opens it. Prints what the home screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.activate();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The import is asynchronous, so the labels are read only after at least one category is
        // stored.
        TestSupport.waitFor(() -> MyApplication.database.getAllCategories().size() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen: " + activity.getTitle());
        for (int id : new int[] {R.id.btn_live, R.id.btn_movies, R.id.btn_series, R.id.btn_all_channels, R.id.btn_favorites}) {
            System.out.println("  button: " + ((TextView) root.findViewById(id)).getText());
        }
        for (String name : TestSupport.shown(TestSupport.section(activity, 0), R.id.txt_name)) {
            System.out.println("  live category: " + name);
        }
        // Waits until the first live tile's icon has a drawable with a width, so the screenshot
        // includes the loaded image.
        ImageView icon = TestSupport.section(activity, 0).getChildAt(0).findViewById(R.id.image);
        TestSupport.waitFor(() -> icon.getDrawable().getIntrinsicWidth() > 0);
        // The size is twice the 960x540 from @Config, giving 1920x1080. Measure and layout must
        // both run before draw, or the root has zero size and createBitmap throws.
        root.measure(View.MeasureSpec.makeMeasureSpec(960 * 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540 * 2, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960 * 2, 540 * 2);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress fails; the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
