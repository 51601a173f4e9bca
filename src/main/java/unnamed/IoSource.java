package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** The bytes of one image, read once and then closed. */
final class IoSource implements Closeable {
    final InputStream stream;

    IoSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
