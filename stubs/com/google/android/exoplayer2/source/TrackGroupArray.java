package com.google.android.exoplayer2.source;

/**
 * Stand-in for the media player library's track groups; the stand-in player reports none.
 */
public class TrackGroupArray {
}
