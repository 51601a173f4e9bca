package com.norrevio.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.PrefsHelper;

public class PlaybackTest extends AppTestBase {

    /**
     * Waits for the status line to read the station name followed by " playing".
     */
    private static ListView playStation(MainActivity activity, int position, String name) {
        ListView list = activity.findViewById(R.id.station_list);
        pick(list, position);
        waitFor(() -> text(activity, R.id.status).equals(name + " playing"));
        return list;
    }

    private static void setSleepTimer(MainActivity activity, String minutes) {
        click(activity, R.id.sleep_timer);
        ((EditText) activity.findViewById(R.id.sleep_minutes_input)).setText(minutes);
        click(activity, R.id.set_sleep_timer_button);
    }

    /**
     * The shadow application only records started services, so this builds the service and runs
     * onStartCommand with the given action and start id 1.
     */
    private static ServiceController<SettingServiceRadio> sendToService(String action) {
        Application application = RuntimeEnvironment.getApplication();
        return Robolectric.buildService(SettingServiceRadio.class, new Intent(application, SettingServiceRadio.class).setAction(action))
                .create().startCommand(0, 1);
    }

    @Test
    public void pickingAStationPlaysItAndADeadStreamIsReportedOffline() {
        MainActivity activity = launch();
        ListView list = playStation(activity, 0, "Country Road FM");

        assertEquals(R.drawable.pause, backgroundOf(activity.findViewById(R.id.play_pause_button)));
        assertEquals("startSevice", lastServiceAction());
        // The playing row gets the gradient background, and the other rows keep the rounded one.
        assertEquals(R.drawable.gradient_player_bar, backgroundOf(list.getChildAt(0)));
        assertEquals(R.drawable.rounded_shape, backgroundOf(list.getChildAt(1)));

        pick(list, 5);
        waitFor(() -> text(activity, R.id.status).equals("Dead Air Radio is OFFLINE"));
        assertEquals("This Station is offline", ShadowToast.getTextOfLatestToast());

        // With no network, a pick only shows a toast; the exact toast text is part of what is
        // checked.
        goOffline();
        pick(list, 1);
        assertEquals("Check your network conection. Please!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playButtonPausesAndResumesOnlyWithAStation() {
        MainActivity activity = launch();
        click(activity, R.id.play_pause_button);
        assertEquals("Select a station", ShadowToast.getTextOfLatestToast());

        playStation(activity, 1, "Jazz Avenue");
        // Drains the startSevice from playStation, so the next check sees only what the pause
        // sent.
        lastServiceAction();
        click(activity, R.id.play_pause_button);
        assertFalse(MainActivity.player.getPlayWhenReady());
        assertEquals(R.drawable.play, backgroundOf(activity.findViewById(R.id.play_pause_button)));
        assertEquals("stopService", lastServiceAction());

        click(activity, R.id.play_pause_button);
        assertTrue(MainActivity.player.getPlayWhenReady());
        assertEquals(R.drawable.pause, backgroundOf(activity.findViewById(R.id.play_pause_button)));
        assertEquals("startSevice", lastServiceAction());
    }

    @Test
    public void sleepTimerCountsDownThenStopsPlaybackAndCanBeStopped() {
        MainActivity activity = launch();
        playStation(activity, 0, "Country Road FM");
        // An empty minutes field sets no timer.
        setSleepTimer(activity, "");
        assertNull(MainActivity.sleepTimer);

        setSleepTimer(activity, "1");
        // One minute shows as 00:01:00, or as 00:00:59 once a tick has passed, so the pattern
        // allows both.
        assertTrue(text(activity, R.id.sleep_time_text).matches("00:0[01]:\\d\\d"));
        assertEquals(R.drawable.sleep_timer_alert, backgroundOf(activity.findViewById(R.id.sleep_timer)));
        lastServiceAction();
        // 61 seconds of looper time carry the countdown past its 60-second end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("", text(activity, R.id.sleep_time_text));
        assertEquals("turnoffSleeptimer", lastServiceAction());
        // The activity only sends the intent; delivering it here checks that the service pauses
        // the player and stops itself.
        ServiceController<SettingServiceRadio> service = sendToService("turnoffSleeptimer");
        assertFalse(MainActivity.player.getPlayWhenReady());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // A new activity over the stopped player sends no service action.
        launch();
        assertNull(lastServiceAction());

        setSleepTimer(activity, "5");
        click(activity, R.id.stop_sleep_timer_button);
        assertNull(MainActivity.sleepTimer);
        assertEquals("", text(activity, R.id.sleep_time_text));
        assertEquals(R.drawable.sleep_timer, backgroundOf(activity.findViewById(R.id.sleep_timer)));
    }

    @Test
    public void ringingPausesAndIdleResumes() {
        MainActivity activity = launch();
        playStation(activity, 0, "Country Road FM");
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MainActivity.player.getPlayWhenReady());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MainActivity.player.getPlayWhenReady());

        // After the user pauses, ringing followed by idle must not resume playback, and neither
        // must a new launch.
        click(activity, R.id.play_pause_button);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MainActivity.player.getPlayWhenReady());
        launch();
        assertFalse(MainActivity.player.getPlayWhenReady());
    }

    @Test
    public void serviceNamesTheStationInItsNotificationAndStops() {
        // The service reads the station name from this preference into the notification text.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "nameStationisPlaying", "Jazz Avenue");
        ServiceController<SettingServiceRadio> service = sendToService("startSevice");
        assertEquals("Jazz Avenue", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());

        // The same service gets a second command, with start id 2, to stop.
        service.withIntent(new Intent(service.get(), SettingServiceRadio.class).setAction("stopService")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void recreatedActivityTakesUpThePlayingStationAndTheTimer() {
        // launchRun keeps the controller so the first activity can be destroyed later.
        ActivityController<MainActivity> firstRun = launchRun();
        MainActivity first = firstRun.get();
        playStation(first, 1, "Jazz Avenue");
        setSleepTimer(first, "5");
        // 90 seconds into a 5-minute timer about 3:30 remains, so the second activity should show
        // 00:03 or 00:02 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        firstRun.pause().stop().destroy();

        MainActivity second = launch();
        assertEquals("Jazz Avenue playing", text(second, R.id.status));
        assertEquals(R.drawable.pause, backgroundOf(second.findViewById(R.id.play_pause_button)));
        assertEquals(R.drawable.sleep_timer_alert, backgroundOf(second.findViewById(R.id.sleep_timer)));
        assertTrue(text(second, R.id.sleep_time_text).matches("00:0[23]:\\d\\d"));

        click(second, R.id.sleep_timer);
        click(second, R.id.stop_sleep_timer_button);
        lastServiceAction();
        // Four more minutes pass the first timer's end. Because the timer was stopped from the
        // second activity, no turnoffSleeptimer is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(lastServiceAction());
    }
}
