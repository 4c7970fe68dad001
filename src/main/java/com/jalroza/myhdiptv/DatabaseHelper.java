/*
 * Keeps the local SQLite copy of channels and categories, plus favorites, category locks and
 * name/value settings. onCreate builds five tables and seeds six settings rows, insertCategory and
 * insertChannels fill the catalog, and recreateTables empties only CHANNEL and CATEGORY for a
 * reload. The list readers first select IDs in sort order and then load each row through
 * getChannel or getCategory, so a row that cannot be loaded appears as null in the list. Lock rows
 * are keyed by category ID and type, and getUnlockedCategories and getSubCategories hide type-0
 * categories whose LOCK_VALUE is 1.
 */
package com.jalroza.myhdiptv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade drop and rebuild every table, losing favorites, locks and
     * stored settings.
     */
    static final int version = 6;

    public DatabaseHelper(Context context) {
        super(context, "db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CHANNEL.ID is not a key, so inserting the same channel twice keeps both rows;
        // CATEGORY.ID is the primary key, so a repeated category is rejected, and FAVORITES holds
        // each channel once.
        db.execSQL("CREATE TABLE CHANNEL(ID INTEGER ,NAME TEXT ,IMAGE TEXT ,CATEGORY INTEGER ,STREAM TEXT ,CH_ORDER INTEGER ,ACTIVE INTEGER)");
        db.execSQL("CREATE TABLE CATEGORY(ID INTEGER PRIMARY KEY, NAME TEXT, IMAGE TEXT, C_ORDER INTEGER, PARENT INTEGER, IS_LOCKED INTEGER)");
        db.execSQL("CREATE TABLE USER_META_DATA(ID INTEGER AUTO INCREMENT, META_NAME TEXT, META_VALUE TEXT)");
        db.execSQL("CREATE TABLE FAVORITES(CHANNEL_ID INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE CATEGORY_LOCK(CATEGORY_ID INTEGER, CATEGORY_TYPE INTEGER, LOCK_VALUE INTEGER)");
        // Seeds the settings rows that updateMetaData later changes; since updateMetaData only
        // updates, a name not seeded here can never be stored. Two rows hold the text "null", not
        // SQL NULL.
        ContentValues row = new ContentValues();

        row.put("ID", 0);
        row.put("META_NAME", "remember_me");
        row.put("META_VALUE", "no");

        db.insert("USER_META_DATA", null, row);

        row = new ContentValues();

        row.put("ID", 1);
        row.put("META_NAME", "first_time");
        row.put("META_VALUE", "true");

        db.insert("USER_META_DATA", null, row);

        row = new ContentValues();

        row.put("ID", 2);
        row.put("META_NAME", "activation_code");
        row.put("META_VALUE", "null");

        db.insert("USER_META_DATA", null, row);

        row = new ContentValues();

        row.put("ID", 3);
        row.put("META_NAME", "bg");
        row.put("META_VALUE", "null");

        db.insert("USER_META_DATA", null, row);

        row = new ContentValues();

        row.put("ID", 4);
        row.put("META_NAME", "ar");
        row.put("META_VALUE", "16:9");

        db.insert("USER_META_DATA", null, row);

        row = new ContentValues();

        row.put("ID", 5);
        row.put("META_NAME", "lock_pass");
        row.put("META_VALUE", "2255");

        db.insert("USER_META_DATA",null,row);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops all five tables whatever oldVersion is and rebuilds them through onCreate, so the
        // seeded settings return to their defaults.
        db.execSQL("DROP TABLE IF EXISTS CATEGORY_LOCK");
        db.execSQL("DROP TABLE IF EXISTS CHANNEL");
        db.execSQL("DROP TABLE IF EXISTS CATEGORY");
        db.execSQL("DROP TABLE IF EXISTS USER_META_DATA");
        db.execSQL("DROP TABLE IF EXISTS FAVORITES");
        onCreate(db);
    }

    /**
     * Sets LOCK_VALUE to 1 for an (id, type) pair, inserting a row the first time and updating it
     * afterwards. The result is the new row ID after an insert, the number of updated rows after
     * an update, and -1 if anything throws.
     */
    public int saveCategoryLock(int id,int category_type)
    {
        try
        {
            long result = -1;
            SQLiteDatabase instance = getWritableDatabase();
            Cursor lockGroup = instance.query("CATEGORY_LOCK",null,"CATEGORY_ID=? AND CATEGORY_TYPE=?",new String[] {id+"",category_type+""},null,null,null);

            ContentValues values = new ContentValues();
            values.put("CATEGORY_ID",id);
            values.put("CATEGORY_TYPE",category_type);
            values.put("LOCK_VALUE",1);
            int count = lockGroup.getCount();
            // Only the row count is needed to choose between insert and update, so the cursor is
            // closed before writing.
            lockGroup.close();
            if(count == 0)
            {
                Log.e("OP","INSERT");
                result = instance.insert("CATEGORY_LOCK",null,values);
            }
            else
            {
                Log.e("OP","UPDATE");
                result = instance.update("CATEGORY_LOCK",values,"CATEGORY_ID=? AND CATEGORY_TYPE=?",new String[] {id+"",category_type+""});
            }
            return (int)result;
        }catch (Exception ex)
        {
            return -1;
        }
    }

    /**
     * Returns the new row ID; SQLiteDatabase.insert gives -1 when the row is rejected, such as for
     * a repeated ID, while an exception here gives 0. IS_LOCKED always starts at 0.
     */
    public int insertCategory(Category category)
    {
        try
        {
            SQLiteDatabase myDb = getWritableDatabase();
            ContentValues row = new ContentValues();

            row.put("ID", category.id);
            row.put("NAME", category.name);
            row.put("IMAGE", category.imageUrl);
            row.put("C_ORDER", category.sortOrder);
            row.put("PARENT", category.parentId);
            row.put("IS_LOCKED", 0);

            return (int) myDb.insert("CATEGORY", null, row);
        }catch (Exception ex)
        {
            return 0;
        }
    }

    /**
     * Parses a JSON array and inserts every channel in one transaction, so the rows become visible
     * together. An entry with a missing or mistyped field is skipped without stopping the rest;
     * the result is 1 even if every entry was skipped, and 0 only when the text is not a JSON
     * array.
     */
    public int insertChannels(String json)
    {
        Log.i("Content",json);
        try
        {
            JSONArray data = new JSONArray(json);
            SQLiteDatabase instance = getWritableDatabase();
            instance.beginTransaction();

            try
            {
                for(int i=0;i<data.length();i++)
                {
                    try
                    {
                        JSONObject item = data.getJSONObject(i);

                        ContentValues row = new ContentValues();

                        row.put("ID",item.getInt("id"));
                        row.put("NAME",item.getString("stream_display_name"));
                        row.put("IMAGE",item.getString("stream_icon"));
                        row.put("CATEGORY",item.getInt("category_id"));
                        row.put("STREAM",item.getString("stream_url"));
                        row.put("CH_ORDER",item.getInt("view_order"));
                        row.put("ACTIVE",0);

                        instance.insert("CHANNEL",null,row);
                    }catch (Exception ex)
                    {
                        // malformed entries are skipped
                    }
                }

                // Marking success after the loop commits all inserted rows, while endTransaction
                // in finally rolls everything back if an exception leaves the loop.
                instance.setTransactionSuccessful();
            }
            finally {
                instance.endTransaction();
            }

            return 1;
        }catch (JSONException ex)
        {
            return 0;
        }
    }

    public Channel getChannel(int id)
    {
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            // Columns are read by position in CREATE TABLE order, so column 6 (ACTIVE) fills
            // channel.favorite. When no row matches, moveToFirst fails, getInt throws, and the
            // method returns null.
            Cursor result = myDb.rawQuery("SELECT * FROM CHANNEL WHERE ID = "+String.valueOf(id),null);
            result.moveToFirst();

            Channel channel = new Channel();

            channel.id = result.getInt(0);
            channel.name = result.getString(1);
            channel.imageUrl = result.getString(2);
            channel.categoryId = result.getInt(3);
            channel.streamUrl = result.getString(4);
            channel.sortOrder = result.getInt(5);
            channel.favorite = result.getInt(6);

            result.close();

            return channel;
        }catch (Exception ex)
        {
            return null;
        }
    }

    public List<Channel> getAllChannels()
    {
        List<Channel> items = null;
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            // DISTINCT keeps one entry per ID, and getChannel then loads the first row with that
            // ID, so duplicate channel rows appear only once.
            Cursor result = myDb.rawQuery("SELECT DISTINCT ID FROM CHANNEL ORDER BY CH_ORDER ",null);
            result.moveToFirst();

            items = new ArrayList<Channel>();
            // On an empty result this getInt throws after items was created, so the catch returns
            // an empty list; null comes back only if opening the database fails.
            int cid = result.getInt(0);

            // The first ID is read before the loop and added before the cursor moves, so each
            // cursor row is added once, in cursor order.
            do
            {
                items.add(getChannel(cid));
                if(!result.moveToNext()) break;
                cid = result.getInt(0);
            }while (true);

            result.close();

            return items;
        }catch (Exception ex)
        {
            return items;
        }
    }

    public void updateMetaData(String name,String value)
    {
        SQLiteDatabase myDb = getWritableDatabase();
        // Changes only rows whose META_NAME already exists; String.valueOf turns a null value into
        // the text "null".
        myDb.execSQL("UPDATE USER_META_DATA SET META_VALUE = ? WHERE META_NAME = ?",new Object[] {String.valueOf(value),String.valueOf(name)});
    }

    /**
     * Sets LOCK_VALUE back to 0 and keeps the row; returns the number of rows updated, which is 0
     * when the pair was never locked.
     */
    public int unlockCategory(int id,int category_type)
    {
        SQLiteDatabase myDb = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CATEGORY_ID",id);
        values.put("CATEGORY_TYPE",category_type);
        values.put("LOCK_VALUE",0);
        return myDb.update("CATEGORY_LOCK",values,"CATEGORY_ID=? AND CATEGORY_TYPE=?",new String[] {id+"",category_type+""});
    }

    public Category getCategory(int id)
    {
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            Cursor result = myDb.rawQuery("SELECT * FROM CATEGORY WHERE ID = "+String.valueOf(id),null);

            result.moveToFirst();
            Category category = new Category();

            // Columns are read in CREATE TABLE order, so IS_LOCKED fills category.locked; a
            // missing ID returns null, as in getChannel.
            category.id = result.getInt(0);
            category.name = result.getString(1);
            category.imageUrl = result.getString(2);
            category.sortOrder = result.getInt(3);
            category.parentId = result.getInt(4);
            category.locked = result.getInt(5);

            result.close();

            return category;
        }catch (Exception ex)
        {
            return null;
        }
    }

    public String getMetaValue(String name)
    {
        // A name with no row yields the empty string rather than null.
        String value = "";
        SQLiteDatabase myDb = this.getReadableDatabase();
        Cursor result = myDb.rawQuery("SELECT META_VALUE FROM USER_META_DATA WHERE META_NAME = ?",new String[] {String.valueOf(name)});
        if(result.getCount()>0)
        {
            result.moveToFirst();
            value = result.getString(0);
        }

        result.close();
        return value;
    }

    public List<Category> getUnlockedCategories()
    {
        List<Category> items = null;
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            // Only type-0 locks with LOCK_VALUE 1 hide a category, so a row set back to 0 by
            // unlockCategory shows the category again.
            Cursor result = myDb.rawQuery("SELECT ID FROM CATEGORY WHERE ID NOT IN (SELECT CATEGORY_ID FROM CATEGORY_LOCK WHERE CATEGORY_TYPE=0 AND LOCK_VALUE=1) ORDER BY C_ORDER", null);
            result.moveToFirst();

            items = new ArrayList<Category>();
            int cid = result.getInt(0);

            do
            {
                items.add(getCategory(cid));
                if(!result.moveToNext()) break;
                cid = result.getInt(0);
            }while (true);

            result.close();

            return items;
        }catch (Exception ex)
        {
            return items;
        }
    }

    public List<Category> getAllCategories()
    {
        List<Category> items = null;
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            // Unlike getUnlockedCategories, lists every category in C_ORDER regardless of locks.
            Cursor result = myDb.rawQuery("SELECT ID FROM CATEGORY ORDER BY C_ORDER",null);
            result.moveToFirst();

            items = new ArrayList<Category>();
            int cid = result.getInt(0);

            do
            {
                items.add(getCategory(cid));
                if(!result.moveToNext()) break;
                cid = result.getInt(0);
            }while (true);

            result.close();

            return items;
        }catch (Exception ex)
        {
            return items;
        }
    }

    public List<Channel> getChannelsByCategory(int id)
    {
        List<Channel> items = null;
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            Cursor result = myDb.rawQuery("SELECT ID FROM CHANNEL WHERE CATEGORY = "+id+" ORDER BY CH_ORDER ASC",null);
            result.moveToFirst();

            items = new ArrayList<Channel>();
            int cid = result.getInt(0);

            do
            {
                items.add(getChannel(cid));
                if(!result.moveToNext()) break;
                cid = result.getInt(0);
            }while (true);

            result.close();

            return items;
        }catch (Exception ex)
        {
            return items;
        }
    }

    public List<Channel> getFavoriteChannels()
    {
        Log.e("Entered Favorites","----------------------------------------------");
        List<Channel> items = null;
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            // With no ORDER BY, SQLite chooses the order. A favorite whose channel is no longer in
            // CHANNEL, such as after recreateTables, makes getChannel return null, and that null
            // is added to the list.
            Cursor result = myDb.rawQuery("SELECT CHANNEL_ID FROM FAVORITES",null);
            Log.i("Favorites Count-------",result.getCount()+"");
            result.moveToFirst();

            items = new ArrayList<Channel>();
            int cid = result.getInt(0);

            do
            {
                items.add(getChannel(cid));
                if(!result.moveToNext()) break;
                cid = result.getInt(0);
            }while (true);

            result.close();

            return items;
        }catch (Exception ex)
        {
            return items;
        }
    }

    public List<Category> getSubCategories(int id)
    {
        List<Category> items = null;
        try
        {
            SQLiteDatabase myDb = this.getReadableDatabase();
            // Returns the children of the given parent that no type-0 lock hides, in C_ORDER; an
            // empty result gives an empty list, as in getAllChannels.
            Cursor result = myDb.rawQuery("SELECT ID FROM CATEGORY " +
                    "WHERE PARENT = " + id + " AND ID NOT IN (SELECT CATEGORY_ID FROM CATEGORY_LOCK WHERE CATEGORY_TYPE=0 AND LOCK_VALUE=1) " +
                    "ORDER BY C_ORDER",null);
            result.moveToFirst();

            items = new ArrayList<Category>();
            int cid = result.getInt(0);

            do
            {
                items.add(getCategory(cid));
                if(!result.moveToNext()) break;
                cid = result.getInt(0);
            }while (true);

            result.close();

            return items;
        }catch (Exception ex)
        {
            return items;
        }
    }

    public int addFavorite(int channelId)
    {
        SQLiteDatabase myDb = this.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("CHANNEL_ID",channelId);
        // CHANNEL_ID is the primary key, so adding the same channel a second time returns -1 and
        // leaves one row.
        return (int)myDb.insert("FAVORITES",null,row);
    }

    /**
     * Empties the catalog by dropping and recreating CHANNEL and CATEGORY with the same DDL as
     * onCreate, keeping favorites, locks and settings; the two definitions must stay in step.
     */
    public void recreateTables()
    {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS CHANNEL");
        db.execSQL("DROP TABLE IF EXISTS CATEGORY");
        db.execSQL("CREATE TABLE CHANNEL(ID INTEGER ,NAME TEXT ,IMAGE TEXT ,CATEGORY INTEGER ,STREAM TEXT ,CH_ORDER INTEGER ,ACTIVE INTEGER)");
        db.execSQL("CREATE TABLE CATEGORY(ID INTEGER PRIMARY KEY, NAME TEXT, IMAGE TEXT, C_ORDER INTEGER, PARENT INTEGER, IS_LOCKED INTEGER)");
    }

    public Boolean isFavorite(int id)
    {
        SQLiteDatabase myDb = this.getReadableDatabase();
        Cursor result = myDb.rawQuery("SELECT * FROM FAVORITES WHERE CHANNEL_ID = "+id,null);
        int count = result.getCount();
        result.close();

        if(count > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns every lock row of the given type, including rows set back to 0; value is copied into
     * each entry and LOCK_VALUE goes to locked. No rows give an empty list.
     */
    public List<Favorite> getLockedCategories(int value)
    {
        SQLiteDatabase myDb = this.getReadableDatabase();
        Cursor result = myDb.rawQuery("SELECT CATEGORY_ID, LOCK_VALUE FROM CATEGORY_LOCK WHERE CATEGORY_TYPE="+value,null);
        List<Favorite> locked = new ArrayList<Favorite>();

        while (result.moveToNext())
        {
            Favorite entry = new Favorite();

            entry.id = result.getInt(0);
            entry.value = value;
            entry.locked = result.getInt(1);

            locked.add(entry);
        }
        result.close();

        return locked;
    }

    public void removeFavorite(int id)
    {
        SQLiteDatabase myDb = this.getWritableDatabase();
        // Deleting a channel that is not a favorite changes nothing.
        myDb.execSQL("DELETE FROM FAVORITES WHERE CHANNEL_ID= "+id);
    }
}
