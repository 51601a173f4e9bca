package unnamed;

/**
 * Stand-in for the media player library's track selections; the stand-in player reports none.
 */
public class TrackSelectionSet {
}
