/*
 * Puts images into ImageViews. Builder.into shows the placeholder, builds the handler list on
 * first use and hands an ImageViewRequest to submit. submit cancels any earlier request for the
 * same view and queues the load on the AsyncTask thread pool. There the first handler whose
 * canHandleRequest accepts the URI opens the bytes, BitmapFactory decodes them, and the bitmap or
 * the IOException is posted to the main looper, where deliver drops cancelled requests.
 * targetRequests is touched only in submit and deliver, never on the pool threads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import okio.BufferedSource;
import okio.Okio;

/**
 * Loads images into ImageViews: the first source handler that takes the URI reads it, the bitmap
 * is decoded off the main thread and handed to the request on the main thread. No cache.
 */
public final class ImageLoader {

    /**
     * Where a Result's bytes came from; it is passed on to onBitmapLoaded along with the bitmap.
     */
    enum Source { DISK, NETWORK }

    enum Priority { NORMAL }

    private static ImageLoader instance;
    /**
     * submit drains this queue on each call, casting every entry to ImageRequest.RequestReference
     * and cancelling its request.
     */
    final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // One request at a time for each ImageView; a recycled row cancels its earlier one.
    private final WeakHashMap<ImageView, ImageRequest<ImageView>> targetRequests = new WeakHashMap<>();
    /**
     * Null until the first into call; the order decides which handler wins when more than one
     * accepts a URI.
     */
    private List<ImageSourceHandler> handlers;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Builder load(String url) {
        return new Builder(Uri.parse(url));
    }

    private void submit(ImageViewRequest request) {
        Object lost;
        while ((lost = referenceQueue.poll()) != null) {
            ((ImageRequest.RequestReference<?>) lost).request.cancel();
        }
        // put returns the request this view held before; cancelling it makes deliver drop that
        // result if it arrives after the new one.
        ImageRequest<ImageView> earlier = targetRequests.put(request.getTarget(), request);
        if (earlier != null) {
            earlier.cancel();
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                ImageSourceHandler handler = handlerFor(request.getOptions());
                ImageSourceHandler.Result result = handler.load(request.getOptions(), 0);
                Bitmap bitmap;
                try (BufferedSource source = Okio.buffer(result.source)) {
                    bitmap = BitmapFactory.decodeStream(source.inputStream());
                }
                // decodeStream returns null for bytes it cannot read as an image, so that case
                // joins the error path.
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + request.getKey());
                }
                // Both outcomes are posted to the main looper, so views are only changed there.
                mainHandler.post(() -> deliver(request, () -> request.onBitmapLoaded(bitmap, result.loadedFrom)));
            } catch (IOException e) {
                mainHandler.post(() -> deliver(request, () -> request.onError(e)));
            }
        });
    }

    private ImageSourceHandler handlerFor(LoadRequest options) throws IOException {
        for (ImageSourceHandler handler : handlers) {
            if (handler.canHandleRequest(options)) {
                return handler;
            }
        }
        throw new IOException("Unrecognized type of request: " + options.uri);
    }

    /**
     * Runs on the main looper. A request cancelled meanwhile is skipped whole, so it neither
     * changes its view nor removes the newer request that replaced it in targetRequests.
     */
    private void deliver(ImageRequest<ImageView> request, Runnable result) {
        if (!request.isCancelled()) {
            request.completed = true;
            targetRequests.remove(request.getTarget());
            result.run();
        }
    }

    /** One load being set up: the images to show meanwhile and on failure, then its target. */
    public final class Builder {
        private final Uri uri;
        private int placeholderResId;
        private int errorResId;

        Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder placeholder(int resId) {
            placeholderResId = resId;
            return this;
        }

        public Builder error(int resId) {
            errorResId = resId;
            return this;
        }

        public void into(ImageView target) {
            Context context = target.getContext();
            if (handlers == null) {
                handlers = Arrays.asList(new AssetImageLoader(context.getApplicationContext()), new NetworkImageLoader());
            }
            target.setImageResource(placeholderResId);
            submit(new ImageViewRequest(ImageLoader.this, target, new LoadRequest(uri, Priority.NORMAL),
                    errorResId == 0 ? null : context.getDrawable(errorResId), uri.toString()));
        }
    }
}
