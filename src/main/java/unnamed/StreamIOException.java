/*
 * IOException subtype carrying only a message, with no cause.
 */
package unnamed;

import java.io.IOException;

public final class StreamIOException extends IOException {

    public StreamIOException(String message) {
        super(message);
    }

}
