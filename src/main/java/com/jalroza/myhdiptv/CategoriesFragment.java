/*
 * Shows a grid of category cards whose source depends on the MODE argument: 0 reads the
 * subcategories of a parent from the local database, 1 fetches movie categories and 2 series
 * categories through CategoryLoader callbacks. onCreateView reads the arguments, sizes the grid
 * and its cells from the screen, starts the load and attaches the adapter. Each load replaces the
 * categories list the adapter reads and then refreshes the adapter. Tapping a card opens the
 * channel, movie or series list activity for that mode, passing the category's id and name and
 * recording the id in MyApplication.selectedCategoryId.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;


@SuppressWarnings("unchecked")
public class CategoriesFragment extends Fragment {

    private RecyclerView categoriesList;
    private CategoriesAdapter adapter;
    /**
     * The list the adapter draws; each load assigns a new list here rather than editing the old
     * one.
     */
    public List<Category> categories;
    /**
     * Only mode 1 fills this, with every fetched category including locked ones; otherwise it
     * stays the empty list set in onCreateView, and it is null before that.
     */
    public List<Category> allCategories;

    RequestManager volleySingleton;
    ImageLoader imageLoader;
    int itemWidth;
    int itemHeight;
    /**
     * Stays 0 unless the arguments set IS_CHILD to true.
     */
    private int parentId = 0;
    private Boolean isChild = false;
    AdapterView.OnItemClickListener itemClickListener;
    private Context context = null;

    /**
     * Copied from the MODE argument; it picks both where the categories come from and which
     * activity a tap opens (0 channels, 1 movies, 2 series).
     */
    private int mode;

    private FocusTracker focusTracker;


    public List<Category> getAllCategories() {
        return allCategories;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the shown list without notifying the adapter, so the grid changes only at its next
     * refresh or rebind.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Modes 1 and 2 fill the list whenever the loader calls back; any exception thrown while
     * starting a load is swallowed and the previous list stays shown.
     */
    private void loadCategories() {
        try {
            if(mode==0) {
                // Mode 0 reads synchronously from the database, limited to children of parentId.
                categories =  MyApplication.database.getSubCategories(parentId);
                adapter.notifyDataSetChanged();

            } else if(mode==1) {
                CategoryLoader categoryLoader = new CategoryLoader();
                categoryLoader.setCategoryListener(new CategoryLoader.CategoryLoadListener() {
                    @Override
                    public void onCategories(List<Category> categoryList) {
                        Log.i("Categories", "" + categoryList.size());
                        // allCategories keeps every movie category, locked or not; categories
                        // is a fresh list of only those with locked == 0.
                        allCategories = categoryList;
                        categories = new ArrayList<>();
                        for (Category category : allCategories) {
                            Log.i("LOCKED", category.name);
                            if (category.locked == 0) {
                                categories.add(category);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                categoryLoader.fetchMovieCategories();
            } else if(mode==2) {
                CategoryLoader categoryLoader = new CategoryLoader();
                categoryLoader.setCategoryListener(new CategoryLoader.CategoryLoadListener() {
                    @Override
                    public void onCategories(List<Category> categoryList) {
                        Log.i("Categories--", "" + categoryList.size());
                        // Series categories are shown as fetched, with no lock filtering, and
                        // allCategories is left unchanged.
                        categories = categoryList;
                        adapter.notifyDataSetChanged();
                    }
                });
                categoryLoader.fetchSeriesCategories();
            }
        } catch (Exception ex) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        mode = getArguments().getInt("MODE");
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        Bundle args = getArguments();
        // The parent id is taken only when IS_CHILD is true; otherwise the fragment lists the
        // children of parent 0.
        if (args != null) {
            int pId = args.getInt("PARENT_ID");
            Boolean isChild = args.getBoolean("IS_CHILD");
            if(isChild) {
                this.parentId = pId;
                this.isChild = isChild;
            }
        }
        // Columns by screen size class: large 7, normal 4, small 3, and 4 for any other class such
        // as xlarge, so the initial 3 is always overwritten.
        int layout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int span = 3;
        if(layout == Configuration.SCREENLAYOUT_SIZE_LARGE) span = 7;
        else if(layout == Configuration.SCREENLAYOUT_SIZE_NORMAL) span = 4;
        else if(layout == Configuration.SCREENLAYOUT_SIZE_SMALL) span = 3;
        else span = 4;

        focusTracker = new FocusTracker();

        categoriesList = (RecyclerView) rootView.findViewById(R.id.categoriesList);
        categoriesList.setLayoutManager(new GridLayoutManager(getActivity(), span, GridLayoutManager.VERTICAL, false));

        volleySingleton = RequestManager.getInstance();
        imageLoader = volleySingleton.getImageLoader();

        // Empty lists make getItemCount return 0 until a load delivers data.
        categories = new ArrayList<>();
        allCategories = new ArrayList<>();
        // scroll the list with the mouse wheel
        categoriesList.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                // Only pointer scroll events move the list, 50 px per event; a negative vertical
                // axis value, which Android reports when scrolling down, moves further down the
                // list. Returning true consumes every generic motion event, pointer or not.
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                        if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f)
                            categoriesList.scrollBy(0, 50);
                        else categoriesList.scrollBy(0, -50);
                    }
                }
                return true;
            }
        });

        // Cells share 80% of the screen width less 80 px: at 1920 px with 7 columns, (1536 - 80) /
        // 7 = 208 px wide and 208 * 1.2 = 249 px high after truncation.
        int width= (int) (getActivity().getResources().getDisplayMetrics().widthPixels*0.8);

        itemWidth = (width-80)/span;
        itemHeight = (int) (itemWidth * 1.2);
        loadCategories();

        adapter = new CategoriesAdapter();
        categoriesList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categories_list_item, viewGroup, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder viewHolder, int i) {
            viewHolder.bind(categories.get(i));
        }

        @Override
        public int getItemCount() {
            // A null list, for example from setCategories(null), shows an empty grid.
            if(categories == null) return 0;
            return categories.size();
        }

        /**
         * One card; it keeps the bound category so a tap knows what to open, and the pending image
         * request so a rebind can cancel it.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView icon;
            public TextView nameView;
            public Category category;
            public ImageLoader.ImageContainer request;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.icon = (ImageView) itemView.findViewById(R.id.image);
                this.nameView = (TextView) itemView.findViewById(R.id.txt_name);
                FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.holder);
                frameLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Marks the title selected when the card gains focus; losing focus does
                        // not clear it.
                        if(b) {
                            nameView.setSelected(true);
                        }
                    }
                });
                // Every card gets the size computed in onCreateView, with 10 px above and below,
                // so holders must be created after that sizing.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                layoutParams.setMargins(0, 10, 0, 10);
                frameLayout.setLayoutParams(layoutParams);
                frameLayout.setOnClickListener(this);
            }

            public void bind(Category category) {
                nameView.setVisibility(View.VISIBLE);
                this.category = category;
                nameView.setText(category.name);
                String imageUrl = category.imageUrl;
                // Values starting with "http" are fetched over the network; anything else is
                // treated as Base64 image data. imageUrl must not be null. A recycled cell drops the
                // request of the category it showed before.
                if (request != null) request.cancelRequest();
                if(imageUrl.startsWith("http")) {
                    // Fetched again from the shared RequestManager on each bind and stored back
                    // into the fragment's field.
                    imageLoader = volleySingleton.getImageLoader();
                    request = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley also calls this at once with a null bitmap when the image is
                            // not cached, which blanks the recycled icon until the fetched bitmap
                            // arrives; after an error the icon stays blank.
                            icon.setImageBitmap(response.getBitmap());
                        }
                        @Override
                        public void onErrorResponse(VolleyError error) {}
                    });
                } else {
                    // the image is embedded as Base64 data
                    try {
                        byte[] decodedString = Base64.decode(imageUrl, Base64.DEFAULT);
                        // decodeByteArray returns null for data it cannot decode, which clears the
                        // icon; a Base64 error is swallowed and leaves the previous image in
                        // place.
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        icon.setImageBitmap(decodedByte);
                    } catch (Exception ex) {
                    }
                }

            }

            @Override
            public void onClick(View v) {

                Intent intent = null;
                if(mode==0) {
                    intent = new Intent(getActivity().getApplicationContext(), ChannelsActivity.class);
                } else if(mode==1) {
                    intent = new Intent(getActivity().getApplicationContext(), MoviesListActivity.class);
                } else if(mode==2) {
                    intent = new Intent(getActivity().getApplicationContext(), SeriesListActivity.class);
                }
                // The extras and the global selectedCategoryId both carry the tapped category's id
                // to the next screen, whichever activity the mode picked.
                intent.putExtra("PARENT_CATEGORY", category.id);
                intent.putExtra("PARENT_NAME", category.name);
                MyApplication.selectedCategoryId = category.id;
                startActivity(intent);
            }
        }
    }
}
