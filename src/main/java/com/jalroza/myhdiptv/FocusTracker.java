package com.jalroza.myhdiptv;

/**
 * Created by the list screens; nothing of it is called beyond its constructor.
 */
public class FocusTracker {
}
