package com.norrevio.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.Station;

public class StationListTest extends AppTestBase {

    @Test
    public void startShowsStationsFromStorageWithCategoriesInOrder() {
        MainActivity activity = launch();

        // The activity hides its action bar and runs full screen.
        assertFalse(activity.getActionBar().isShowing());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        ListView list = activity.findViewById(R.id.station_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Country Road FM", rowTitle(list, 0));
        assertEquals("Country", ((TextView) list.getChildAt(0).findViewById(R.id.channel_url)).getText().toString());
        // Each row's channel_url view holds the station's category, not a URL.
        assertEquals("Other", ((TextView) list.getChildAt(2).findViewById(R.id.channel_url)).getText().toString());

        click(activity, R.id.filter_button);
        ListView categories = activity.findViewById(R.id.category_list);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            names.add(categories.getAdapter().getItem(i));
        }
        // The two fixed entries come first, then the categories.
        assertEquals(List.of("Share App", "Privacy Policy", "Country", "Jazz", "Other"), names);
    }

    @Test
    public void savedListIsShownWhenOfflineOrWhenTheReadFails() {
        // The back press saves the station list; the second activity is only paused and stopped.
        launch().onBackPressed();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // From here, requests under /usa-radio/ get status 200 with a cut-off JSON array.
        // HttpServer sends each request to the context with the longest matching path.
        storage.http.createContext("/usa-radio/", exchange -> {
            byte[] truncated = "[{\"name\":".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, truncated.length);
            exchange.getResponseBody().write(truncated);
            exchange.close();
        });
        // The broken read falls back to the six saved stations and hides the loading view.
        MainActivity truncatedRead = launch();
        assertEquals(6, listOf(truncatedRead).getAdapter().getCount());
        assertEquals(View.GONE, truncatedRead.findViewById(R.id.loader).getVisibility());
        // With the server stopped the read fails outright, and the saved list still shows.
        storage.http.stop(0);
        assertEquals(6, listOf(launch()).getAdapter().getCount());

        goOffline();
        MainActivity offline = launch();
        assertEquals("Check your network conection. Please", ShadowToast.getTextOfLatestToast());
        offline.onBackPressed();
        assertEquals(6, listOf(launch()).getAdapter().getCount());
    }

    @Test
    public void searchNarrowsByNameIgnoringCaseAndCloseRestores() {
        MainActivity activity = launch();
        click(activity, R.id.search_button);
        assertEquals(View.GONE, activity.findViewById(R.id.title).getVisibility());
        ((EditText) activity.findViewById(R.id.search_input)).setText(" JAZZ ");
        assertEquals(1, listOf(activity).getAdapter().getCount());
        assertEquals("Jazz Avenue", ((Station) listOf(activity).getAdapter().getItem(0)).name);

        click(activity, R.id.close_search_button);
        assertEquals(6, listOf(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void categoryFiltersAndTitlesTheListAndFilterButtonReturnsToAll() {
        MainActivity activity = launch();
        // Position 3 is Jazz, because Share App, Privacy Policy and Country come before it.
        chooseCategory(activity, 3);
        assertEquals("Jazz", text(activity, R.id.title));
        assertEquals(2, listOf(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.category_layout).getVisibility());
        assertEquals(R.drawable.lists, backgroundOf(activity.findViewById(R.id.filter_button)));

        // With a category shown, the filter button returns to all stations and to the app name as
        // title.
        click(activity, R.id.filter_button);
        assertEquals(6, listOf(activity).getAdapter().getCount());
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.title));
        assertEquals(R.drawable.filter, backgroundOf(activity.findViewById(R.id.filter_button)));

        chooseCategory(activity, 4);
        assertEquals("Other", text(activity, R.id.title));
        // Position 4 is Other, which holds Talk of the Town and then Dead Air Radio.
        assertEquals("Talk of the Town", ((Station) listOf(activity).getAdapter().getItem(0)).name);
        assertEquals("Dead Air Radio", ((Station) listOf(activity).getAdapter().getItem(1)).name);
    }
}
