package unnamed;

import android.net.Uri;

/** What to load, and how urgently. */
final class LoadRequest {
    final Uri uri;
    final ImageLoader.Priority priority;

    LoadRequest(Uri uri, ImageLoader.Priority priority) {
        this.uri = uri;
        this.priority = priority;
    }
}
