/*
 * Sends SettingServiceRadio an intent carrying the start action, creating the service if it isn't
 * running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.norrevio.usa.SettingServiceRadio;

public class ServiceStarter {
    public static void start(Context context) {
        Intent serviceIntent = new Intent(context, SettingServiceRadio.class);
        serviceIntent.setAction("startSevice");
        context.startService(serviceIntent);
    }
}
