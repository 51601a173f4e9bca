package unnamed;

/**
 * Stand-in for the media player library's adaptive track selection; only its factory is used.
 */
public class AdaptiveSelection {

    public static class Factory {
        final BandwidthEstimator bandwidthMeter;

        public Factory(BandwidthEstimator bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
