package unnamed;

/**
 * Stand-in for the media player library's extractors factory. Extracting and decoding the audio
 * is a device's work, which the stand-in player does not do.
 */
public class ExtractorFactory {
}
