package unnamed;

import android.content.Context;

/**
 * Stand-in for the ads SDK's initialiser. The stand-in ad service has nothing to set up.
 */
public class AdsInitializer {

    public static void initialize(Context context, String appId) {
    }
}
