package com.jalroza.myhdiptv;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the unlocked series of one category; a tap opens the series screen.
 */
public class SeriesListActivity extends MoviesListActivity {

    private final List<Category> series = new ArrayList<>();

    @Override
    protected void load(int categoryId) {
        CategoryLoader loader = new CategoryLoader();
        loader.setCategoryListener(new CategoryLoader.CategoryLoadListener() {
            @Override
            public void onCategories(List<Category> list) {
                for (Category item : list) {
                    if (item.locked == 0) {
                        series.add(item);
                        names.add(item.name);
                        icons.add(item.imageUrl);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        loader.fetchSeries(categoryId);
    }

    @Override
    protected void open(int position) {
        Category item = series.get(position);
        Intent intent = new Intent(this, SeriesActivity.class);
        intent.putExtra("SERIES_ID", item.id);
        intent.putExtra("SERIES_PARENT_ID", getIntent().getIntExtra("PARENT_CATEGORY", 0));
        intent.putExtra("SERIES_IMAGE_URL", item.imageUrl);
        intent.putExtra("SERIES_TITLE", item.name);
        startActivity(intent);
    }
}
