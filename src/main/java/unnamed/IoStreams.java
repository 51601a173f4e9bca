package unnamed;

import java.io.InputStream;

final class IoStreams {

    static IoSource source(InputStream stream) {
        return new IoSource(stream);
    }
}
