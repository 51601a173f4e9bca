package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ads SDK's full-screen (interstitial) ad. It reaches no network: each load is
 * answered later on the main thread with a test ad, and show() writes a log line naming the ad
 * unit.
 */
public class FullScreenAd {
    private String adUnitId;
    private AdCallback listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdCallback listener) {
        this.listener = listener;
    }

    public void loadAd(AdQuery request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        Log.i("FullScreenAd", "Showing test ad of " + adUnitId);
    }
}
