package com.google.android.exoplayer2.trackselection;

import unnamed.AdaptiveSelection;

/**
 * Stand-in for the media player library's track selector. A radio stream has one track, so the
 * stand-in player selects nothing; the selector only holds the factory it was given.
 */
public class DefaultTrackSelector {
    final AdaptiveSelection.Factory selectionFactory;

    public DefaultTrackSelector(AdaptiveSelection.Factory selectionFactory) {
        this.selectionFactory = selectionFactory;
    }
}
