package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for the media player library's player factory.
 */
public class PlayerFactory {

    public static StreamPlayer createPlayer(Context context, DefaultTrackSelector trackSelector) {
        return new StreamPlayer();
    }
}
