package com.jalroza.myhdiptv;

/**
 * The player started for the ExoPlayer choice for movies and episodes; it plays through VideoActivity.
 */
public class MovieExoVideoActivity extends VideoActivity {
}
