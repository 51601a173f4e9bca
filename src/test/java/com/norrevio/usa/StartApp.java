package com.norrevio.usa;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsHelper;

/**
 * Starts the app: MainActivity in Robolectric, its host here, reading the storage stand-in that
 * the README's start command serves on 127.0.0.1:8765, then prints what the screen shows and plays
 * the first station. Not part of the test suite; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PrefsHelper.storageBaseUrl = "http://127.0.0.1:8765/";
        MainActivity activity = AppTestBase.launch();
        ListView list = activity.findViewById(R.id.station_list);
        AppTestBase.waitFor(() -> logo(list, list.getChildCount() - 1).startsWith("logo"));
        System.out.println("== " + AppTestBase.text(activity, R.id.title));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView category = list.getChildAt(i).findViewById(R.id.channel_url);
            System.out.println(AppTestBase.rowTitle(list, i) + " | " + category.getText() + " | " + logo(list, i));
        }
        AppTestBase.pick(list, 0);
        AppTestBase.waitFor(() -> AppTestBase.text(activity, R.id.status).endsWith("playing"));
        System.out.println("status: " + AppTestBase.text(activity, R.id.status));
    }

    private static String logo(ListView list, int position) {
        ImageView icon = list.getChildAt(position).findViewById(R.id.radio_icon);
        return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64
                ? "logo 64x64" : "appicon";
    }
}
