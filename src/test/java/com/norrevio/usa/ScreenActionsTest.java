/*
 * Tests the screen's other actions: favourites kept across launches, the share and privacy-policy
 * entries at the top of the category list, the rate panel, when full-screen ads show, and exiting
 * with two back presses. Each test launches MainActivity through AppTestBase and checks toasts,
 * titles, started intents or log entries.
 */
package com.norrevio.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsHelper;

public class ScreenActionsTest extends AppTestBase {

    /**
     * Clicks the favourite button inside the row at this position, then runs the main looper.
     */
    private static void star(ListView list, int position) {
        list.getChildAt(position).findViewById(R.id.button_favourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void starsKeepFavouritesThatTheFavouritesButtonShowsAfterARestartToo() {
        MainActivity activity = launch();
        click(activity, R.id.fav_button);
        assertEquals("No Favorite Station", ShadowToast.getTextOfLatestToast());

        ListView list = listOf(activity);
        star(list, 0);
        assertEquals("Added Country Road FM to your Favourtie", ShadowToast.getTextOfLatestToast());
        star(list, 1);
        // Switching to favourites titles the screen with the count. The title after a removal,
        // "Favourite(1)", has no space, and each form is asserted exactly.
        click(activity, R.id.fav_button);
        assertEquals("Favourite (2)", text(activity, R.id.title));
        // The favourites list is redrawn after the switch, so the test waits for its two rows.
        waitFor(() -> list.getChildCount() == 2);
        star(list, 0);
        assertEquals("Removed Country Road FM from your Favourtie", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Favourite(1)", text(activity, R.id.title));

        // Clearing the in-memory favourites and launching again shows that they are reloaded from
        // what was saved, where only Jazz Avenue is left.
        MainActivity.favourites.clear();
        MainActivity.showingFavourites = false;
        launch();
        assertEquals(1, MainActivity.favourites.size());
        assertEquals("Jazz Avenue", MainActivity.favourites.get(0).name);
    }

    @Test
    public void shareAppSendsTheStoreLinkAndPrivacyPolicyShowsThePolicy() {
        MainActivity activity = launch();
        // Position 0 of the category list is Share App, and position 1 is Privacy Policy.
        chooseCategory(activity, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.norrevio.usa"));

        chooseCategory(activity, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(dialog).getMessage().toString());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void rateOpensTheStorePageAndCloseHidesThePanel() {
        MainActivity activity = launch();
        click(activity, R.id.open_rate_panel_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_layout).getVisibility());
        click(activity, R.id.rate_app_button);
        assertEquals("market://details?id=com.norrevio.usa", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.rate_layout).getVisibility());

        click(activity, R.id.open_rate_panel_button);
        click(activity, R.id.close_rate_panel_button);
        assertEquals(View.GONE, activity.findViewById(R.id.rate_layout).getVisibility());
    }

    @Test
    public void fullScreenAdsShowOnPicksTwoAndFiveAndOnPlayPressesFourAndSeven() {
        MainActivity activity = launch();
        List<Integer> adsShown = new ArrayList<>();
        for (int pick = 0; pick < 5; pick++) {
            pick(listOf(activity), pick);
            adsShown.add(ShadowLog.getLogsForTag("FullScreenAd").size());
        }
        assertEquals(List.of(0, 1, 1, 1, 2), adsShown);

        adsShown.clear();
        for (int press = 0; press < 7; press++) {
            click(activity, R.id.play_pause_button);
            // Subtracting the two ads from the picks leaves 0, 0, 0, 1, 1, 1, 2, so ads show on
            // the fourth and seventh presses.
            adsShown.add(ShadowLog.getLogsForTag("FullScreenAd").size() - 2);
        }
        assertEquals(List.of(0, 0, 0, 1, 1, 1, 2), adsShown);
    }

    @Test
    public void backSavesAndExitsOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The first back press saves all six stations under the key "data".
        assertEquals(6, PrefsHelper.loadFavourites(activity, "data").size());
        // 2.1 seconds of looper time lets the two-second window lapse, so the next press counts as
        // a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // This third press falls within two seconds of the second, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
