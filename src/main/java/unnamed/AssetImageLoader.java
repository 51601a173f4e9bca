/*
 * Serves image requests whose URI points into the app's bundled assets: a file-scheme URI whose
 * first path segment is android_asset. canHandleRequest checks that shape. load fetches the
 * AssetManager from the context on first use, strips the fixed prefix to get the asset path, and
 * opens that asset. It wraps the stream as an Okio source tagged as coming from disk.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

/**
 * 一个加载程序，使用[assetManager] [AssetManager]来获取assets中的图像。
 */
class AssetImageLoader extends ImageSourceHandler {
    private static final int ASSET_PREFIX_LENGTH =
            (ContentResolver.SCHEME_FILE + ":///android_asset/").length();
    private final Context context;
    private final Object assetsLock = new Object();
    private AssetManager assets;

    AssetImageLoader(Context context) {
        this.context = context;
    }

    static String getAssetPath(LoadRequest request) {
        return request.uri.toString()
                .substring(ASSET_PREFIX_LENGTH);
    }

    @Override
    public boolean canHandleRequest(LoadRequest data) {
        Uri uri = data.uri;
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public ImageSourceHandler.Result load(LoadRequest data, int networkPolicy) throws IOException {
        // The AssetManager is fetched on the first load, and the re-check inside the lock keeps
        // concurrent first loads from each assigning it.
        if (assets == null) {
            synchronized (assetsLock) {
                if (assets == null) {
                    assets = context.getAssets();
                }
            }
        }
        Source source = Okio.source(assets.open(getAssetPath(data)));
        return new ImageSourceHandler.Result(source, ImageLoader.Source.DISK);
    }
}
