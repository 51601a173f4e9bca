/*
 * Claims URIs whose scheme is exactly http or https and opens them with HttpURLConnection. It
 * returns the body as an okio Source marked NETWORK.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.Okio;

/** Loads http and https images; an HTTP error status fails the load. */
class NetworkImageLoader extends ImageSourceHandler {

    @Override
    public boolean canHandleRequest(LoadRequest data) {
        String scheme = data.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public Result load(LoadRequest data, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(data.uri.toString()).openConnection();
        int status = connection.getResponseCode();
        // Any status from 300 up fails; for example, a 404 becomes an IOException reading "404"
        // followed by the status message.
        if (status >= 300) {
            connection.disconnect();
            throw new IOException(status + " " + connection.getResponseMessage());
        }
        return new Result(Okio.source(connection.getInputStream()), ImageLoader.Source.NETWORK);
    }
}
