/*
 * Base for Robolectric tests of MainActivity. Before each test it starts a StorageServer, points
 * PrefsHelper.storageBaseUrl at it and resets MainActivity's static state; after each test it
 * releases any player and stops the server. Tests launch the activity through launch or launchRun,
 * which wait until the station list has rows. They then drive views with click, pick and
 * chooseCategory, each of which runs the main looper afterwards so posted work is done before the
 * asserts.
 */
package com.norrevio.usa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import unnamed.PrefsHelper;

/** Starts MainActivity as Robolectric hosts it, reading its stations from a local storage stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StorageServer storage;

    @Before
    public void serveStorage() throws IOException {
        storage = new StorageServer();
        PrefsHelper.storageBaseUrl = storage.base;
        // These fields are static, so clearing them keeps a player, timer or favourites list from
        // one test out of the next.
        MainActivity.player = null;
        MainActivity.sleepTimer = null;
        MainActivity.favourites.clear();
        MainActivity.showingFavourites = false;
        MainActivity.showingCategory = false;
    }

    @After
    public void stopStorage() {
        if (MainActivity.player != null) {
            MainActivity.player.release();
        }
        storage.http.stop(0);
    }

    /** A new MainActivity, once its station list shows rows. */
    protected static MainActivity launch() {
        return launchRun().get();
    }

    /** The controller of a new MainActivity, once its station list shows rows. */
    protected static ActivityController<MainActivity> launchRun() {
        // setup runs the activity through create, start and resume. The rows only appear once the
        // station read finishes, hence the wait.
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = run.get().findViewById(R.id.station_list);
        waitFor(() -> list.getChildCount() > 0);
        return run;
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time: the loop gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs the main-looper tasks that are due now, such as results posted from
            // background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep lets background threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void pick(ListView list, int position) {
        // The position doubles as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ListView listOf(MainActivity activity) {
        return activity.findViewById(R.id.station_list);
    }

    protected static void chooseCategory(MainActivity activity, int position) {
        click(activity, R.id.filter_button);
        ((ListView) activity.findViewById(R.id.category_list)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The action of the last intent sent to a service, or null if none was sent since the last call. */
    protected static String lastServiceAction() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        String action = null;
        // Drains every recorded start, so a call returns only the last action sent since the
        // previous call. For example, after startSevice then stopService it returns stopService,
        // and an immediate second call returns null.
        while ((intent = application.getNextStartedService()) != null) {
            action = intent.getAction();
        }
        return action;
    }

    protected static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no network info for mobile or wifi, the app sees no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    protected static String rowTitle(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.channel_title)).getText().toString();
    }
}
