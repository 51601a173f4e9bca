package unnamed;

/**
 * Stand-in for the media player library's transfer listener: told of each block of stream bytes
 * read.
 */
public interface TransferMonitor {

    void onBytesTransferred(int bytes);
}
