/*
 * Plain record holding a stored entry's id, value and locked flag.
 */
package com.jalroza.myhdiptv;

public class Favorite {
    public int id, value, locked;
}
