package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

/**
 * Stand-in for the media player library's media source: the stream's URI, how to open it, and
 * where its load errors go.
 */
public class StreamMediaSource {
    final Uri uri;
    final StreamDataSourceFactory dataSourceFactory;
    final Handler eventHandler;
    final EventListener eventListener;

    public interface EventListener {

        void onLoadError(IOException error);
    }

    public StreamMediaSource(Uri uri, StreamDataSourceFactory dataSourceFactory, ExtractorFactory extractorFactory,
                             Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
