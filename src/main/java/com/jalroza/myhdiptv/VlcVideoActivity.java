package com.jalroza.myhdiptv;

/**
 * The player started for the VLC choice for movies and episodes; it plays through VideoActivity.
 */
public class VlcVideoActivity extends VideoActivity {
}
