/*
 * Holds one image load for a target: request options, target size, cache policy, error drawable,
 * cache key and tag, plus cancel and completion flags. The target is held weakly through a
 * RequestReference registered on the engine's reference queue, so a collected target can be traced
 * back to its request. Subclasses deliver results through onBitmapLoaded or onError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Represents a unit of loading an Image. */
abstract class ImageRequest<T> {

    boolean completed;
    boolean cancelled;
    final ImageLoader engine;
    final LoadRequest options;
    final int w;
    final int h;
    final boolean skipMemoryCache;
    final int memoryPolicy;
    final Drawable errorDrawable;
    final String key;
    final Object tag;
    final WeakReference<T> targetRef;

    ImageRequest(ImageLoader engine, T target, LoadRequest options, int w, int h, int memoryPolicy,
                 Drawable errorDrawable, String key, Object tag, boolean skipMemoryCache) {
        this.engine = engine;
        this.options = options;
        // A null target gets no reference at all, and getTarget then returns null.
        this.targetRef = target == null ? null : new RequestReference<>(this, target, engine.referenceQueue);
        this.w = w;
        this.h = h;
        this.skipMemoryCache = skipMemoryCache;
        this.memoryPolicy = memoryPolicy;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // Without a caller tag the request itself serves as the tag, so getTag never returns null.
        this.tag = (tag != null ? tag : this);
    }

    abstract void onBitmapLoaded(Bitmap bitmap, ImageLoader.Source from);

    abstract void onError(Exception e);

    /**
     * Only sets the flag; nothing is stopped here, so other code must check isCancelled.
     */
    void cancel() {
        cancelled = true;
    }

    LoadRequest getOptions() {
        return options;
    }

    T getTarget() {
        return targetRef == null ? null : targetRef.get();
    }

    String getKey() {
        return key;
    }

    boolean isCancelled() {
        return cancelled;
    }

    boolean isCompleted() {
        return completed;
    }

    ImageLoader getEngine() {
        return engine;
    }

    int getW() {
        return w;
    }

    int getH() {
        return h;
    }

    ImageLoader.Priority getPriority() {
        return options.priority;
    }

    Object getTag() {
        return tag;
    }

    /**
     * 请求目标的弱引用，同时持有所属的请求。
     */
    static class RequestReference<M> extends WeakReference<M> {
        /**
         * Kept so that when the target is collected and this reference is polled from the queue,
         * the owning request can still be reached.
         */
        final ImageRequest request;

        RequestReference(ImageRequest request, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.request = request;
        }
    }
}
