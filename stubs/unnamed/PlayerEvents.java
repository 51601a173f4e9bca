/*
 * StreamPlayer calls only onPlayerStateChanged and onPlayerError here; the library's player also
 * reports loading and track changes.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Stand-in for the media player library's player events.
 */
public interface PlayerEvents {

    interface Listener {

        void onPlaybackParametersChanged(PlaybackSettings settings);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionSet trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(PlayerError error);

        void onRepeatModeChanged(int repeatMode);
    }
}
