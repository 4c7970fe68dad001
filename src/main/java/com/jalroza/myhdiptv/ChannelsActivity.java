package com.jalroza.myhdiptv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Channels of one category (-1 all, -2 favourites) with a search field and a side list of the
 * top-level live categories.
 */
public class ChannelsActivity extends AppCompatActivity {

    private ChannelsFragment channelsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        setTitle(getIntent().getStringExtra("PARENT_NAME"));

        Bundle args = new Bundle();
        args.putInt("CID", getIntent().getIntExtra("PARENT_CATEGORY", -1));
        channelsFragment = new ChannelsFragment();
        channelsFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.channels, channelsFragment).commitNow();

        final CategoryAdapter categoryAdapter = new CategoryAdapter(this, R.layout.category_side_item,
                MyApplication.database.getSubCategories(0));
        ListView categoryList = (ListView) findViewById(R.id.lv_categories);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Category category = categoryAdapter.getCategory(position);
                setTitle(category.name);
                channelsFragment.loadChannels(category.id);
            }
        });

        ((EditText) findViewById(R.id.txt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                channelsFragment.filterChannels(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
