/*
 * Shows a finished load in its ImageView: the bitmap on success, and the error drawable on
 * failure. When there is no error drawable, the placeholder stays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A load whose result goes into an ImageView: the bitmap, or the error image. */
class ImageViewRequest extends ImageRequest<ImageView> {

    ImageViewRequest(ImageLoader engine, ImageView target, LoadRequest options, Drawable errorDrawable, String key) {
        super(engine, target, options, 0, 0, 0, errorDrawable, key, null, false);
    }

    @Override
    void onBitmapLoaded(Bitmap bitmap, ImageLoader.Source from) {
        ImageView target = getTarget();
        // When getTarget returns null, the result is dropped.
        if (target != null) {
            target.setImageBitmap(bitmap);
        }
    }

    @Override
    void onError(Exception e) {
        ImageView target = getTarget();
        if (target != null && errorDrawable != null) {
            target.setImageDrawable(errorDrawable);
        }
    }
}
