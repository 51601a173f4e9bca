package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for the media player library's player. It opens and reads the stream off the main
 * thread; decoding and sound output are a device's work and are not done. States: 1 idle,
 * 2 buffering, 3 ready once stream data has arrived. Listeners hear of changes and errors on the
 * main thread.
 */
public class StreamPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<PlayerEvents.Listener> listeners = new ArrayList<>();
    private volatile boolean released;
    private volatile InputStream stream;
    private boolean playWhenReady;
    private int playbackState = 1;

    public void prepare(StreamMediaSource source) {
        playbackState = 2;
        Thread loader = new Thread(() -> load(source));
        loader.setDaemon(true);
        loader.start();
    }

    private void load(StreamMediaSource source) {
        try {
            stream = source.dataSourceFactory.open(source.uri);
            byte[] buffer = new byte[8192];
            if (stream.read(buffer) < 0) {
                throw new StreamIOException("Stream is empty");
            }
            mainHandler.post(() -> {
                if (!released) {
                    playbackState = 3;
                    for (PlayerEvents.Listener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerStateChanged(playWhenReady, playbackState);
                    }
                }
            });
            while (!released && stream.read(buffer) >= 0) {
                // The bytes go nowhere: there is no decoder.
            }
        } catch (IOException e) {
            if (released) {
                return;
            }
            source.eventHandler.post(() -> source.eventListener.onLoadError(e));
            mainHandler.post(() -> {
                if (!released) {
                    playbackState = 1;
                    for (PlayerEvents.Listener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerError(new PlayerError(e));
                    }
                }
            });
        } finally {
            close();
        }
    }

    private void close() {
        InputStream open = stream;
        if (open != null) {
            try {
                open.close();
            } catch (IOException ignored) {
                // Already closed or broken: nothing more to release.
            }
        }
    }

    public void addListener(PlayerEvents.Listener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void release() {
        released = true;
        close();
    }
}
