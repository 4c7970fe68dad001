/*
 * Fetches category, stream and series data from the server through ApiClient and turns each JSON
 * reply into model objects for one of three listeners. Each public fetch method builds a request
 * object with a "mode" field and sends it. On success it hands the reply to a parse method; on
 * failure it only logs, so no listener is called. The parsers read the listener fields when the
 * reply arrives, so listeners must be set before that. Category parsing merges the server's lock
 * flag with locks stored through DatabaseHelper or in the LOCKED_MOVIES preference.
 */
package com.jalroza.myhdiptv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoader {
    private CategoryLoadListener categoryListener;
    private StreamListListener streamListener;
    private SeriesDetailsListener seriesListener;
    /**
     * Shared by both category parsers and never cleared, so entries from every reply on the same
     * instance pile up here. The same list object is passed to the listener each time.
     */
    private List<Category> categories = new ArrayList<>();
    private final AppConfig helper = new AppConfig();

/**
 * Converts each array entry into a StreamItem. An entry that lacks any of the six fields, or has
 * one of the wrong type, throws and is skipped while the rest are kept. The listener receives the
 * list even when it is empty.
 */
private void parseStreams(JSONArray array){
    List<StreamItem> streams = new ArrayList<>();

    for(int i = 0; i < array.length(); i++){
        try {
            JSONObject object = array.getJSONObject(i);
            StreamItem stream = new StreamItem();
            stream.id = object.getInt("id");
            stream.categoryId = object.getInt("category_id");
            stream.name = object.getString("stream_display_name");
            stream.icon = object.getString("stream_icon");
            stream.url = object.getString("stream_url");
            stream.order = object.getInt("view_order");
            streams.add(stream);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    if(streamListener != null)streamListener.onStreams(streams);
}
    /**
     * Builds one VodItem from the "info" object and the nested seasons and episodes arrays. A
     * JSONException anywhere except the rating stops parsing at that point, and the listener still
     * receives the partly filled item.
     */
    private void parseSeriesDetails(JSONObject object){
        VodItem vod = new VodItem();
        try {
            //description
            JSONObject infoObject = object.getJSONObject("info");
            vod.setId(infoObject.getInt("id"));
            vod.setName(infoObject.getString("title"));
            vod.setPosterUrl(infoObject.getString("icon"));
            vod.setDescription(infoObject.getString("plot"));
            vod.setCast(infoObject.getString("cast"));
            vod.setReleaseDate(infoObject.getString("releaseDate"));
            try {
                // A missing or non-numeric rating is swallowed here, so the rest of the details
                // still load and the rating stays unset.
                vod.setRating(infoObject.getDouble("rating"));
            }catch (Exception e){

            }

            //seasons
            List<Season> seasons = new ArrayList<>();
            JSONArray seasonsArray = object.getJSONArray("seasons");
            for(int i = 0; i < seasonsArray.length(); i++){
                JSONObject seasonObject = seasonsArray.getJSONObject(i);
                Season item = new Season();
                item.setId(seasonObject.getInt("season_num"));
                // season_num serves as both the numeric id and the title; getString returns the
                // number as text, so 2 becomes "2".
                item.setTitle(seasonObject.getString("season_num"));

                //episodes
                List<Account> episodes = new ArrayList<>();
                JSONArray episodesArray = seasonObject.getJSONArray("episodes");
                for(int ii = 0; ii < episodesArray.length(); ii++){
                    JSONObject episodesObject = episodesArray.getJSONObject(ii);
                    // Each episode is held in an Account: its number as id, its name, and its
                    // stream URL as the address.
                    Account record = new Account();
                    record.setId(episodesObject.getInt("episode_num"));
                    record.setName(episodesObject.getString("episode_name"));
                    record.setAddress(episodesObject.getString("stream_url"));
                    episodes.add(record);
                }
                item.setEpisodes(episodes);
                seasons.add(item);
            }
            vod.setSeasons(seasons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        seriesListener.onSeriesDetails(vod);
    }

    /**
     * Builds Category objects and decides each lock flag from the server's isLocked value and the
     * stored lock entries, which are read once before the loop. Example: server isLocked false and
     * a stored entry with locked 1 gives locked 1, because the user check runs after the server
     * check.
     */
    private void parseCategories(JSONArray array){
        MyApplication.getContext().getSharedPreferences("MS", Context.MODE_APPEND);
        // Entries are read with type 1, the same index LockCategoriesDialog uses for its Movies
        // tab. This one list is checked against every category in the reply.
        List<Favorite> locked = new DatabaseHelper(MyApplication.getContext()).getLockedCategories(1);

        for(int i = 0; i < array.length(); i++){
            try {
                JSONObject object = array.getJSONObject(i);
                Category category = new Category();
                category.id = object.getInt("id");
                category.locked = 0;

                // A server lock is applied first, and saved only when the user has no stored entry;
                // a stored user entry for the same id, checked next, overrides it, including a stored 0.
                if(object.getBoolean("isLocked")) {//check if category is locked on server first
                    boolean stored = false;
                    for (Favorite c : locked) if (c.id == category.id) stored = true;
                    if (!stored) new DatabaseHelper(MyApplication.getContext()).saveCategoryLock(category.id, 1);
                    category.locked = 1;
                }
                //check if category is locked by user
                try {
                    for (Favorite c : locked) {
                        if(category.id == c.id && c.locked==1){
                            category.locked = 1;
                            break;
                        }else if(category.id == c.id && c.locked==0){
                            category.locked = 0;
                            break;
                        }
                    }
                }catch (Exception e){}

                category.id = object.getInt("id");
                category.name = object.getString("category_name");
                category.sortOrder = object.getInt("cat_order");
                category.parentId = object.getInt("parent_id");
                category.imageUrl = object.getString("category_icon");
                // A JSON error in any later field skips the whole category, even when a server
                // lock for it was already saved above.
                categories.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The listener gets the whole shared list, including categories added by earlier calls on
        // this instance.
        if(categoryListener != null)categoryListener.onCategories(categories);
    }

    /**
     * Lock state here comes only from the LOCKED_MOVIES preference, a comma-separated id list such
     * as "3,7,". split drops the trailing empty piece and gives ["3","7"].
     */
    private void parseMovieCategories(JSONArray array){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("MS", Context.MODE_APPEND);
        String lockedMovies = preferences.getString("LOCKED_MOVIES", "");

        String[] nums = null;
        if(lockedMovies.trim().length()>0){
            nums = lockedMovies.split(",");
        }

        for(int i = 0; i < array.length(); i++){
            try {
                JSONObject object = array.getJSONObject(i);
                Category category = new Category();
                category.id = object.getInt("id");
                category.locked = 0;

                // With a blank preference nums is null, so nums.length throws inside this try and
                // the category stays unlocked. A non-numeric piece likewise ends the scan and
                // leaves the flag as it was.
                try {
                    for (int k = 0; k < nums.length; k++) {
                        int n = Integer.parseInt(nums[k]);
                        if(n == category.id) {
                            category.locked = 1;
                            break;
                        }
                    }
                }catch (Exception e){}

                category.id = object.getInt("id");
                category.name = object.getString("title");
                category.imageUrl = object.getString("icon");
                categories.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(categoryListener != null)categoryListener.onCategories(categories);
    }

    /**
     * Requests movie categories with parent 0. The reply goes through parseCategories, so server
     * and database locks both apply.
     */
    public void fetchMovieCategories(){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "movies_cat");
            data.put("parent", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestArray(data, new ApiClient.ArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                parseCategories(response);
            }

            @Override
            public void onError(ANError error) {
                Log.i("Movies Categories Err: ", error.getErrorDetail()+"");
            }
        });
    }

    /**
     * Same request as fetchMovieCategories, but the given id is sent as the parent.
     */
    public void fetchMovieSubcategories(int id){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "movies_cat");
            data.put("parent", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestArray(data, new ApiClient.ArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                parseCategories(response);
            }

            @Override
            public void onError(ANError error) {
                Log.i("Movies Categories Err: ", error.getErrorDetail()+"");
            }
        });
    }

    public void setCategoryListener(CategoryLoadListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setStreamListener(StreamListListener streamListener) {
        this.streamListener = streamListener;
    }

    public void setSeriesListener(SeriesDetailsListener seriesListener) {
        this.seriesListener = seriesListener;
    }

    /**
     * Series categories are parsed by the same rules, and against the same type-1 stored locks, as
     * movie categories.
     */
    public void fetchSeriesCategories(){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "series_cat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestArray(data, new ApiClient.ArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                parseCategories(response);
            }

            @Override
            public void onError(ANError error) {
                Log.i("Series Categories Err: ", error.getErrorDetail()+"");
            }
        });
    }

    /**
     * Requests the streams of one category; parseStreams delivers them to the stream listener.
     */
    public void fetchMovies(int cat){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "movies_list");
            data.put("catid", cat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestArray(data, new ApiClient.ArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                parseStreams(response);
            }

            @Override
            public void onError(ANError error) {
                Log.i("Movies Err: ", error.getErrorDetail()+"");
            }
        });
    }

    /**
     * The series list goes through parseMovieCategories. Each series becomes a Category read from
     * title and icon, is locked by the LOCKED_MOVIES preference, and reaches the category
     * listener.
     */
    public void fetchSeries(int cat){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "series_list");
            data.put("catid", cat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestArray(data, new ApiClient.ArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                parseMovieCategories(response);
            }

            @Override
            public void onError(ANError error) {
                Log.i("Series Categories Err: ", error.getErrorDetail()+"");
            }
        });
    }

    /**
     * Uses requestObject because the details reply is a single JSON object rather than an array.
     */
    public void fetchSeriesDetails(int seriesId){
        JSONObject data = new JSONObject();
        try {
            data.put("mode", "series_details");
            data.put("series_id", seriesId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().requestObject(data, new ApiClient.ObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                parseSeriesDetails(response);
            }

            @Override
            public void onError(ANError error) {
                Log.i("Series Details Err: ", error.getErrorDetail()+"");
            }
        });
    }

    /**
     * Called after each successful category parse with the accumulated list.
     */
    interface CategoryLoadListener {
        void onCategories(List<Category> categories);
    }

    interface StreamListListener {
        void onStreams(List<StreamItem> categories);
    }

    interface SeriesDetailsListener {
        void onSeriesDetails(VodItem series);
    }
}
