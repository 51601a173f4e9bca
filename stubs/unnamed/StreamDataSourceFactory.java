package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the media player library's HTTP data source factory: opens a stream URL with the
 * user agent and tells the transfer monitor of every block read. An HTTP error status is a
 * StreamIOException.
 */
public class StreamDataSourceFactory {
    private final String userAgent;
    private final TransferMonitor monitor;

    public StreamDataSourceFactory(Context context, String userAgent, TransferMonitor monitor) {
        this.userAgent = userAgent;
        this.monitor = monitor;
    }

    InputStream open(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        int status = connection.getResponseCode();
        if (status >= 400) {
            connection.disconnect();
            throw new StreamIOException("Response code: " + status);
        }
        return new FilterInputStream(connection.getInputStream()) {
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int count = super.read(buffer, offset, length);
                if (count > 0) {
                    monitor.onBytesTransferred(count);
                }
                return count;
            }
        };
    }
}
