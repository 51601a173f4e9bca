package unnamed;

/**
 * Stand-in for the media player library's bandwidth meter: it counts the stream bytes read.
 */
public class BandwidthEstimator implements TransferMonitor {
    private long bytesTransferred;

    @Override
    public synchronized void onBytesTransferred(int bytes) {
        bytesTransferred += bytes;
    }
}
