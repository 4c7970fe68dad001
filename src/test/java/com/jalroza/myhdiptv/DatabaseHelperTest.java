package com.jalroza.myhdiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper db = MyApplication.database;

    private static Category category(int id, String name, int parent) {
        Category category = new Category();
        category.id = id;
        category.name = name;
        category.sortOrder = id;
        category.parentId = parent;
        category.imageUrl = "";
        return category;
    }

    @Test
    public void locksAreKeptPerTabAndUnlockKeepsTheRow() {
        db.saveCategoryLock(5, 0);
        db.saveCategoryLock(6, 1);
        db.unlockCategory(6, 1);
        List<Favorite> tab0 = db.getLockedCategories(0);
        List<Favorite> tab1 = db.getLockedCategories(1);
        assertEquals(1, tab0.size());
        assertEquals(5, tab0.get(0).id);
        assertEquals(1, tab0.get(0).locked);
        assertEquals(6, tab1.get(0).id);
        assertEquals(0, tab1.get(0).locked);
    }

    @Test
    public void subCategoriesHideOnlyLockedLiveCategories() {
        db.insertCategory(category(1, "News", 0));
        db.insertCategory(category(2, "Sports", 0));
        db.insertCategory(category(3, "Kids", 0));
        db.insertCategory(category(4, "Football", 2));
        db.saveCategoryLock(1, 0);
        db.saveCategoryLock(2, 0);
        db.unlockCategory(2, 0);
        db.saveCategoryLock(3, 1);
        List<Category> top = db.getSubCategories(0);
        assertEquals(2, top.size());
        assertEquals("Sports", top.get(0).name);
        assertEquals("Kids", top.get(1).name);
        assertEquals("Football", db.getSubCategories(2).get(0).name);
        assertEquals(3, db.getUnlockedCategories().size());
    }

    @Test
    public void channelImportSkipsMalformedEntriesAndFavouritesToggle() {
        db.insertChannels("[{\"id\":7,\"stream_display_name\":\"One\",\"stream_icon\":\"i\",\"category_id\":1,"
                + "\"stream_url\":\"u\",\"view_order\":2},{\"id\":8,\"stream_display_name\":\"Broken\"},"
                + "{\"id\":9,\"stream_display_name\":\"Two\",\"stream_icon\":\"i\",\"category_id\":1,"
                + "\"stream_url\":\"u\",\"view_order\":1}]");
        List<Channel> all = db.getAllChannels();
        assertEquals(2, all.size());
        assertEquals("Two", all.get(0).name);
        assertEquals(0, db.getFavoriteChannels().size());
        db.addFavorite(7);
        assertTrue(db.isFavorite(7));
        assertEquals("One", db.getFavoriteChannels().get(0).name);
        db.removeFavorite(7);
        assertFalse(db.isFavorite(7));
    }

    @Test
    public void metaValuesStartWithDefaultsAndUpdate() {
        assertEquals("2255", db.getMetaValue("lock_pass"));
        assertEquals("null", db.getMetaValue("bg"));
        db.updateMetaData("lock_pass", "9876");
        assertEquals("9876", db.getMetaValue("lock_pass"));
        assertEquals("", db.getMetaValue("missing"));
    }
}
