/*
 * Asks SettingServiceRadio to stop by delivering the stop action through startService; the service
 * must handle it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.norrevio.usa.SettingServiceRadio;

public class ServiceStopper {
    public static void stop(Context context) {
        Intent serviceIntent = new Intent(context, SettingServiceRadio.class);
        serviceIntent.setAction("stopService");
        context.startService(serviceIntent);
    }
}
