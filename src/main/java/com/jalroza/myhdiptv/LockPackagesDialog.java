/*
 * Shows a caller-supplied list of categories, each with a lock checkbox; a null list shows as
 * empty. Tapping either the row or the box toggles the lock. Each toggle is stored in two places:
 * the database with type 1, and the comma-separated LOCKED_MOVIES preference string that
 * CategoryLoader's movie-category parser reads. OK calls the listener, so setListener must be
 * called before the dialog is shown.
 */
package com.jalroza.myhdiptv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LockPackagesDialog  extends DialogFragment {

    private OnConfirmListener listener;
    private List<Category> packages;
    private RecyclerView recyclerView;
    private PackageAdapter adapter;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the dialog is shown; the list is used as given, and the rows change
     * the lock flags of its Category objects.
     */
    public void setPackages(List<Category> packages) {
        this.packages = packages;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fragment_lock_packages,null);

        recyclerView = dialogView.findViewById(R.id.rv_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter  = new PackageAdapter();
        recyclerView.setAdapter(adapter);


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
    private class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout holder;
        private TextView nameView;
        private CheckBox lockBox;
        private Category category;

        public PackageViewHolder(View itemView) {
            super(itemView);
            holder = itemView.findViewById(R.id.holder);
            nameView = itemView.findViewById(R.id.txt_package_name);
            lockBox = itemView.findViewById(R.id.cbx_locked);

            holder.setOnClickListener(this);

            // A click listener rather than a change listener, so setChecked in bind writes
            // nothing.
            lockBox.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleLock();
                        }
                    }
            );
        }

        /**
         * The branch follows category.locked, not the box. A click on the box flips it before this
         * runs, and setChecked here re-aligns it with the flag.
         */
        private void toggleLock(){
            SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("MS", Context.MODE_APPEND);
            String lockedMovies = preferences.getString("LOCKED_MOVIES", "");
            if(category.locked==1){//unlock movie category
                category.locked = 0;
                lockBox.setChecked(false);

                MyApplication.database.unlockCategory(category.id, 1);

                // Only the whole id is removed: unlocking 2 in "12,2," leaves "12,".
                lockedMovies = ("," + lockedMovies).replace("," + category.id + ",", ",").substring(1);
            }else{
                category.locked = 1;//lock movie category
                lockBox.setChecked(true);

                MyApplication.database.saveCategoryLock(category.id, 1);

                // Each id is stored with a trailing comma, so locking 12 turns "3,7," into
                // "3,7,12,".
                lockedMovies += category.id + ",";
            }
            // apply() saves the preference without waiting for the write to finish.
            preferences.edit().putString("LOCKED_MOVIES", lockedMovies).apply();
        }

        public void bind(Category category){
            this.category = category;
            lockBox.setChecked((category.locked==1));
            nameView.setText(category.name);
        }

        @Override
        public void onClick(View view) {
            if(view == holder){
                toggleLock();
            }
        }
    }

    /**
     * Adapter class for handling binding and creation of item views' holders
     */
    class PackageAdapter extends RecyclerView.Adapter{

        public PackageViewHolder createHolder(ViewGroup parent, int viewType){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listItemView = inflater.inflate(R.layout.lock_packages_list_item, parent, false);
            return new PackageViewHolder(listItemView);
        }

        public void bindHolder(PackageViewHolder holder, int pos){
            Category category = packages.get(pos);
            holder.bind(category);
        }

        @Override
        public int getItemCount() {
            // Null-safe because setPackages may not have been called.
            return (packages==null)?0:packages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PackageViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
