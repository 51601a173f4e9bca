/*
 * Robolectric tests of image loading. Rows of the launched station list end with 64-pixel-wide
 * logo bitmaps, except row 3, which keeps the error image. An ftp URI falls back to the error
 * image. The asset loader accepts only file URIs under android_asset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevio.usa.AppTestBase;
import com.norrevio.usa.MainActivity;
import com.norrevio.usa.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderTest extends AppTestBase {

    /**
     * getChildAt counts from the first visible child, so position is an index among visible rows.
     */
    private static Drawable logo(ListView list, int position) {
        return ((ImageView) list.getChildAt(position).findViewById(R.id.radio_icon)).getDrawable();
    }

    @Test
    public void rowsShowTheirLogoAndAFailedLogoLeavesTheErrorImage() {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.station_list);

        // Row 3 is skipped because its logo is expected to fail; it is checked for the error image
        // below.
        for (int row : new int[] {0, 1, 2, 4, 5}) {
            // Polls until the row's logo has been decoded into a bitmap 64 pixels wide.
            waitFor(() -> ((BitmapDrawable) logo(list, row)).getBitmap().getWidth() == 64);
        }
        // The Robolectric shadow records the resource id a drawable was created from, which
        // identifies the error image.
        assertEquals(R.drawable.appicon, shadowOf(logo(list, 3)).getCreatedFromResId());
    }

    @Test
    public void aUriNoSourceTakesGetsTheErrorImage() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().load("ftp://127.0.0.1/logos/radio.png").error(R.drawable.appicon).into(view);

        // Loading is asynchronous, so the test waits for any drawable before checking which one it
        // is.
        waitFor(() -> view.getDrawable() != null);
        assertEquals(R.drawable.appicon, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void assetLoaderTakesOnlyAndroidAssetFiles() {
        AssetImageLoader assets = new AssetImageLoader(RuntimeEnvironment.getApplication());

        assertTrue(assets.canHandleRequest(new LoadRequest(Uri.parse("file:///android_asset/logo.png"), ImageLoader.Priority.NORMAL)));
        assertFalse(assets.canHandleRequest(new LoadRequest(Uri.parse("file:///sdcard/logo.png"), ImageLoader.Priority.NORMAL)));
        // This http URI is rejected even though its path contains android_asset, so the scheme
        // counts, not only the path.
        assertFalse(assets.canHandleRequest(new LoadRequest(Uri.parse("http://127.0.0.1/android_asset/logo.png"), ImageLoader.Priority.NORMAL)));
    }
}
