package unnamed;

/**
 * Stand-in for the media player library's playback parameters; the stand-in player reports none.
 */
public class PlaybackSettings {
}
