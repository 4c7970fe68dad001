/*
 * Plain category record: id, parent, name, image, sort order, lock flag.
 */
package com.jalroza.myhdiptv;

public class Category {
    public int id;
    public int parentId;
    public String name;
    public String imageUrl;
    public int sortOrder;
    public int locked;
}
