package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the media player library's utilities: the user agent sent with stream requests.
 */
public class PlayerUtil {

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") StreamPlayer";
    }
}
