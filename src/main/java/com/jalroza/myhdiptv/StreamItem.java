/*
 * Plain record for one stream parsed from the server's list.
 */
package com.jalroza.myhdiptv;

public class StreamItem {
    public int id, categoryId, order;
    public String name, url, icon;
}
