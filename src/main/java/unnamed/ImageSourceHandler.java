package unnamed;

import java.io.IOException;

import okio.Source;

/** A place images can come from; the loader asks each in turn whether it takes a request. */
abstract class ImageSourceHandler {

    public abstract boolean canHandleRequest(LoadRequest data);

    public abstract Result load(LoadRequest data, int networkPolicy) throws IOException;

    /** The image's bytes and where they came from. */
    static final class Result {
        final Source source;
        final ImageLoader.Source loadedFrom;

        Result(Source source, ImageLoader.Source loadedFrom) {
            this.source = source;
            this.loadedFrom = loadedFrom;
        }
    }
}
