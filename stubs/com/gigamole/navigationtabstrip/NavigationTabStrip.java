// Stand-in for the NavigationTabStrip view library (not served by the registries here): only the
// members LockCategoriesDialog calls. It shows one tab per title, marks the selected one with a
// line of the strip's weight, and tells the listener when a tap selects a tab.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationTabStrip extends LinearLayout {

    public enum StripType { LINE }

    public enum StripGravity { BOTTOM }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private final Paint stripPaint = new Paint();
    private OnTabStripSelectedIndexListener listener;
    private String[] titles = new String[0];
    private int tabIndex;
    private float stripWeight = 3;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        stripPaint.setColor(Color.rgb(255, 152, 0));
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabIndex(index, false);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Both listener calls come at once in this stub; the library calls onStartTabSelected as the
     * strip's animation starts and onEndTabSelected as it ends.
     */
    public void setTabIndex(int index, boolean force) {
        tabIndex = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        invalidate();
        if (listener != null && index < titles.length) {
            listener.onStartTabSelected(titles[index], index);
            listener.onEndTabSelected(titles[index], index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void setStripWeight(float stripWeight) {
        this.stripWeight = stripWeight;
    }

    // The stand-in draws one plain line at the bottom: the factor, type, gravity, corners and
    // animation of the real strip are not drawn.
    public void setStripFactor(float factor) {
    }

    public void setStripType(StripType type) {
    }

    public void setStripGravity(StripGravity gravity) {
    }

    public void setCornersRadius(float radius) {
    }

    public void setAnimationDuration(int duration) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(tabIndex);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - stripWeight, tab.getRight(), getHeight(), stripPaint);
        }
    }
}
