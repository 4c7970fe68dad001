/*
 * Shows a list of Category objects in an AdapterView, one row per category, filling only the row's
 * name text from the layout passed in.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter{

    private Context context;
    private int layoutResId;
    private List<Category> items;

    /**
     * The same list goes to ArrayAdapter and into items, so getCount, getItem and getView all read
     * the caller's list directly.
     */
    public CategoryAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
        this.items = objects;
    }

    public Category getCategory(int pos)
    {
        return items.get(pos);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCategory(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView categoryName;

        // A recycled row is reused as is; only when none is given is the layout inflated, with no
        // parent.
        if(v==null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutResId,null);
        }

        // The row layout must contain a TextView with id categoryName, or setText is called on
        // null.
        categoryName = (TextView)v.findViewById(R.id.categoryName);

        categoryName.setText(items.get(position).name);

        return v;
    }
}
