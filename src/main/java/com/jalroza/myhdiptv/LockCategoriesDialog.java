/*
 * Lets the user lock or unlock categories on two tabs: IPTV (tab 0), read from the local database,
 * and Movies (tab 1), fetched through CategoryLoader. tabIndex is shared state. It selects which
 * stored lock set is read, and the type passed to saveCategoryLock and unlockCategory. lockedIds
 * mirrors the locked ids of the current tab and decides each checkbox state when a row binds.
 * onCreateDialog must create both lists before the first load, because loads clear lockedIds and
 * refresh the adapter. OK calls the listener, so setListener must be called before the dialog is
 * shown.
 */
package com.jalroza.myhdiptv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.List;

public class LockCategoriesDialog extends DialogFragment {

    private List<Category> categories;
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private OnConfirmListener listener;

    private int tabIndex = 0;
    /**
     * Ids whose stored entry has locked 1 for the current tab. It is rebuilt on every tab load and
     * changed by the row checkbox.
     */
    private List<Integer> lockedIds;

    /**
     * Loads synchronously from the database, so the list and the lock ids are ready before the
     * adapter refresh.
     */
    private void loadIptvCategories(){
        tabIndex = 0;
        categories = MyApplication.database.getAllCategories();
        lockedIds.clear();
        for(Favorite f : MyApplication.database.getLockedCategories(tabIndex)){
            if(f.locked == 1)lockedIds.add(f.id);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A new loader is made on each switch, so its shared category list starts empty and holds only
     * this reply.
     */
    private void loadMovieCategories(){
        tabIndex = 1;
        final CategoryLoader categoryLoader = new CategoryLoader();
        categoryLoader.setCategoryListener(new CategoryLoader.CategoryLoadListener() {
            @Override
            public void onCategories(List<Category> list) {
                Log.i("Categories", list.size()+"");
                // The movie list arrives by callback; a reply that comes after the user has
                // switched back to IPTV is dropped.
                if(tabIndex != 1)return;
                // The adapter reads the outer categories field, so replacing it with the loader's
                // list and notifying is enough to show the new rows.
                categories = list;
                adapter.notifyDataSetChanged();

                lockedIds.clear();
                for(Favorite f : MyApplication.database.getLockedCategories(tabIndex)){
                    if(f.locked == 1)lockedIds.add(f.id);
                }
            }
        });
        categoryLoader.fetchMovieCategories();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fragment_lock_packages,null);

        NavigationTabStrip tabStrip = dialogView.findViewById(R.id.tab_strip);
        tabStrip.setTitles("IPTV","Movies");
        tabStrip.setTabIndex(0,true);
        tabStrip.setStripWeight(6);
        tabStrip.setStripFactor(2);
        tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        tabStrip.setCornersRadius(3);
        tabStrip.setAnimationDuration(300);
        tabStrip.setFocusable(true);
        tabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onEndTabSelected(String title, int index) {
                // Empties the visible list at once, so old rows do not linger while a Movies reply
                // is pending.
                categories.clear();
                adapter.notifyDataSetChanged();
                switch (index) {
                    case 0:
                        loadIptvCategories();
                        break;
                    case 1:
                        loadMovieCategories();
                        break;
                }
            }

            @Override
            public void onStartTabSelected(String title, int index) {

            }

        });


        categories = new ArrayList<>();
        lockedIds = new ArrayList<>();
        recyclerView = dialogView.findViewById(R.id.rv_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);

        // Matches the initial tab index of 0 set on the strip above.
        loadIptvCategories();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                listener.onConfirm();
                            }
                        });
        builder.setTitle(R.string.txt_lock_packages);

        return  builder.create();
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

    /**
     * Class to handle binding and recycling list item views
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout holder;
        private TextView nameView;
        private CheckBox lockBox;
        private Category category;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            holder = itemView.findViewById(R.id.holder);
            nameView = itemView.findViewById(R.id.txt_package_name);
            lockBox = itemView.findViewById(R.id.cbx_locked);

            // Every checked-state change, whether from a tap or from setChecked in bind or
            // onClick, writes the lock for the bound category using the current tabIndex.
            lockBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Log.i("Check", ""+isChecked);
                    if(isChecked){//lock category
                        category.locked = 1;
                        // The isLocked check keeps an id from being added to lockedIds twice.
                        if(!isLocked(category.id))lockedIds.add(category.id);
                        MyApplication.database.saveCategoryLock(category.id, tabIndex);
                    }else {//unlock category
                        category.locked = 0;
                        // The Integer cast selects List.remove(Object), which removes the id by
                        // value; with a plain int it would remove by index.
                        lockedIds.remove((Integer) category.id);
                        MyApplication.database.unlockCategory(category.id, tabIndex);
                    }
                }
            });

            holder.setOnClickListener(this);
        }

        /**
         * Linear scan of lockedIds. Comparing an Integer with an int unboxes it, so values are
         * compared rather than references.
         */
        private boolean isLocked(int id){
            for(Integer i : lockedIds){
                if(i == id)return true;
            }
            return false;
        }

        public void bind(Category category){
            // category is set before setChecked because setChecked fires the change listener when
            // the state flips. That listener then acts on this new category, with the state taken
            // from lockedIds.
            this.category = category;
            lockBox.setChecked(isLocked(category.id));
            nameView.setText(category.name);
        }

        /**
         * A row tap flips the checkbox with setChecked, which also runs the change listener and
         * keeps lockedIds in step with the row.
         */
        @Override
        public void onClick(View view) {
            if(view == holder){
                if(lockBox.isChecked()){//unlock category
                    category.locked = 0;
                    lockBox.setChecked(false);

                    int res = MyApplication.database.unlockCategory(category.id, tabIndex);
                    Log.e("UNLOCK", res+" RES");
                }else{
                    category.locked = 1;//lock category
                    lockBox.setChecked(true);

                    int res = MyApplication.database.saveCategoryLock(category.id, tabIndex);
                    Log.e("LOCK", res+" RES");
                }
            }
        }
    }

    /**
     * Adapter class for handling binding and creation of item views' holders
     */
    class CategoryAdapter extends RecyclerView.Adapter{

        /**
         * Inflating with parent and false takes layout parameters from the RecyclerView but leaves
         * attaching the row to it.
         */
        public CategoryViewHolder createHolder(ViewGroup parent, int viewType){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listItemView = inflater.inflate(R.layout.lock_packages_list_item, parent, false);
            return new CategoryViewHolder(listItemView);
        }

        public void bindHolder(CategoryViewHolder holder, int pos){
            Category category = categories.get(pos);
            holder.bind(category);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CategoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }


}
