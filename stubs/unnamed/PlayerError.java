package unnamed;

import java.io.IOException;

/**
 * Stand-in for the media player library's playback error: the stream failure that caused it.
 */
public class PlayerError extends Exception {

    PlayerError(IOException cause) {
        super(cause);
    }
}
