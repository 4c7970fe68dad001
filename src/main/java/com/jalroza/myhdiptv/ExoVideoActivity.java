package com.jalroza.myhdiptv;

/**
 * The player started for the ExoPlayer choice for live channels; it plays through VideoActivity.
 */
public class ExoVideoActivity extends VideoActivity {
}
