/*
 * Shows the channels of one category in a grid and starts playback of the tapped one. onCreateView
 * reads the CID argument, builds the list with buildChannels, copies it to allChannels and sizes
 * columns and cells from the screen. filterChannels then narrows channels by name from that copy,
 * and loadChannels swaps in another category; both use state set in onCreateView, so they must
 * come after it. A tap picks VideoActivity or ExoVideoActivity from the DEFAULT_PLAYER preference
 * that ChoosePlayerDialog writes, passing the channel's position in allChannels and the category
 * id. onStart reloads favourites when the fragment returns.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;


@SuppressWarnings("unchecked")
public class ChannelsFragment extends Fragment {

    RecyclerView channelsList;
    private ChannelsAdapter adapter;
    /**
     * What the adapter shows; filterChannels clears and refills this list in place.
     */
    private List<Channel> channels;
    /**
     * Unfiltered copy holding the same Channel objects; filters read from it and taps take their
     * index from it.
     */
    private List<Channel> allChannels;
    RequestManager volleySingleton;
    ImageLoader imageLoader;
    private Context context;
    private int itemWidth;
    private int itemMargin;
    GridLayoutManager layoutManager;
    /**
     * -1 for all channels, -2 for favourites, otherwise a category id; it is also sent to the
     * player.
     */
    private int categoryId = 0;

    /**
     * Shows another category: the list, the unfiltered copy and the category the players are
     * given all change, and the grid is refreshed.
     */
    public void loadChannels(int categoryId) {
        this.categoryId = categoryId;
        channels = buildChannels(categoryId);
        // A separate list, so later in-place filtering of channels never shrinks it.
        allChannels = new ArrayList<>();
        allChannels.addAll(channels);
        adapter.notifyDataSetChanged();
    }

    /**
     * The channels of a category (-1 all, -2 favourites) without those of categories locked in
     * tab 0; the players rebuild the same list to find a channel by its position.
     */
    static List<Channel> buildChannels(int categoryId) {
        List<Channel> channels;
        if (categoryId == -1) {
            channels = MyApplication.database.getAllChannels();
        } else if (categoryId == -2) {
            channels = MyApplication.database.getFavoriteChannels();
        } else {
            channels = MyApplication.database.getChannelsByCategory(categoryId);
        }

        //removing locked categories from this list

        DatabaseHelper db = new DatabaseHelper(MyApplication.getAppContext());

        // Removes channels whose category is locked (LOCK_VALUE 1) in tab 0.
        List<Favorite> locks = db.getLockedCategories(0);
        List<Integer> ids = new ArrayList<>();
        List<Channel> unlocked = new ArrayList<>();
        // Only entries with locked == 1 count: a lock on category 5 with value 1 drops every
        // channel whose categoryId is 5, while value 0 keeps them.
        for (Favorite lock : locks) {
            if (lock.locked == 1) ids.add(lock.id);
        }
        for (Channel channel : channels) {
            // contains boxes the int categoryId and compares by value; each check scans the whole
            // id list.
            if (!ids.contains(channel.categoryId))
                unlocked.add(channel);
        }
        // Always a new ArrayList, so callers may clear and refill it.
        return unlocked;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * filter must not be null. Matching is a case-insensitive substring test on the trimmed text:
     * " bbc " keeps "BBC One" and drops "CNN"; blank input restores the full list from
     * allChannels.
     */
    public void filterChannels(String filter) {
        if (filter.trim().length() == 0) {
            channels.clear();
            channels.addAll(allChannels);
        } else {
            channels.clear();
            for (int i = 0; i < allChannels.size(); i++) {
                if (allChannels.get(i).name.toLowerCase().contains(filter.trim().toLowerCase())) {
                    channels.add(allChannels.get(i));
                    Log.i("Channel", allChannels.get(i).name);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channels, container, false);

        volleySingleton = RequestManager.getInstance();
        imageLoader = volleySingleton.getImageLoader();
        channelsList = (RecyclerView) rootView.findViewById(R.id.rv_channels);
        int span = 4;
        layoutManager = new GridLayoutManager(getActivity(), span);

        // scroll the list with the mouse wheel
        channelsList.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                        if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f)
                            channelsList.scrollBy(0, 50);
                        else channelsList.scrollBy(0, -50);
                    }
                }
                // Returning true consumes every generic motion event, pointer or not.
                return true;
            }
        });

        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // A missing CID key yields 0, which is then handled as an ordinary category id.
        categoryId = getArguments().getInt("CID");
        channels = buildChannels(categoryId);
        Log.i("Channels Count", "" + channels.size());
        // For all channels and favourites, columns follow the screen size (large 7, normal 5,
        // small 3, any other class the initial 4), and each cell takes the full width divided by
        // the columns: 1920 px at 7 columns gives 274 px.
        if (categoryId == -1) {
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                span = 7;
            else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
                span = 5;
            else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
                span = 3;

            itemWidth = width / span;
            itemMargin = (int) (itemWidth * 0.5);
            layoutManager.setSpanCount(span);
        } else if (categoryId == -2) {
            //Show Favorite Channels
            if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                span = 7;
            else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
                span = 5;
            else if ((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
                span = 3;
            itemWidth = width / span;
            itemMargin = (int) (itemWidth * 0.5);
            layoutManager.setSpanCount(span);
        } else {
            // A single category always uses five columns, while each cell is a quarter of 70% of
            // the width: 1920 px gives 1344 / 4 = 336 px.
            itemWidth = (int) (width * 0.7);
            itemWidth = itemWidth / 4;
            itemMargin = (int) (itemWidth * 0.5);
            layoutManager.setSpanCount(5);
        }

        allChannels = new ArrayList<>();
        allChannels.addAll(channels);
        channelsList.setLayoutManager(layoutManager);
        adapter = new ChannelsAdapter();
        channelsList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Favourites may have changed in the player.
        if (categoryId == -2 && adapter != null) loadChannels(categoryId);
    }

    public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder> {
        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_item, viewGroup, false);
            return new ChannelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder viewHolder, int i) {
            // Binds by position in channels, the possibly filtered list.
            viewHolder.bind(channels.get(i), i);
        }

        @Override
        public int getItemCount() {
            if (channels == null) return 0;
            return channels.size();
        }

        /**
         * One cell; it keeps the bound channel for the tap and the image request so a rebind can
         * cancel it.
         */
        public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView icon;
            public AutofitTextView nameView;
            public Channel channel;
            public ImageLoader.ImageContainer request;
            public int position = 0;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                this.icon = (ImageView) itemView.findViewById(R.id.image);
                this.nameView = (AutofitTextView) itemView.findViewById(R.id.txtTitle);

                FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.holder);
                // Width from onCreateView, height from the content, 5 px above and below.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 5, 0, 5);
                frameLayout.setLayoutParams(layoutParams);
                frameLayout.setOnClickListener(this);
            }

            public void bind(Channel channel, int position) {
                // Any exception while binding is logged, and the cell keeps whatever it had shown
                // up to that point.
                try {
                    this.position = position;

                    this.channel = channel;
                    String imageUrl = channel.imageUrl;
                    // The concatenation shows a null name as the text "null" instead of throwing.
                    nameView.setText("" + channel.name);

                    imageLoader = volleySingleton.getImageLoader();
                    // A recycled row drops the request of the channel it showed before.
                    if (request != null) request.cancelRequest();
                    request = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley first calls this with a null bitmap when the image is not
                            // cached, so the icon blanks until the fetched bitmap arrives.
                            icon.setImageBitmap(response.getBitmap());
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                } catch (Exception ex) {
                    Log.e("ChannelsFragment", "" + ex.getMessage());
                }
            }

            @Override
            public void onClick(View v) {
                // Reads the same "diptv" file and key that ChoosePlayerDialog writes; with no
                // stored value the default 1 selects VideoActivity, and 0 selects
                // ExoVideoActivity.
                SharedPreferences prefs = getActivity().getSharedPreferences("diptv", Context.MODE_APPEND);
                int playerType = prefs.getInt("DEFAULT_PLAYER", 1);
                Log.i("PLAYER TYPE", "" + playerType);
                Intent intent = null;
                switch (playerType) {
                    case 1:
                        intent = new Intent(getActivity().getApplicationContext(), VideoActivity.class);
                        break;
                    case 0:
                        intent = new Intent(getActivity().getApplicationContext(), ExoVideoActivity.class);
                        break;
                }
                // indexOf compares by identity, since Channel does not override equals, and finds
                // the tapped object because allChannels holds the same objects as channels. The
                // position in the unfiltered list stays valid while a filter is active.
                Log.i("Channel----------ID",""+allChannels.indexOf(channel));
                intent.putExtra("CHANNEL_ID", allChannels.indexOf(channel));
                intent.putExtra("CATEGORY_ID", categoryId);
                startActivity(intent);

            }
        }
    }
}
