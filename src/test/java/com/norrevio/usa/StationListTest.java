package com.norrevio.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StationListTest extends AppTestBase {

    @Test
    public void startShowsStationsFromStorageWithCategoriesInOrder() {
        MainActivity activity = launch();

        assertFalse(activity.getActionBar().isShowing());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        ListView list = activity.findViewById(R.id.station_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Country Road FM", rowTitle(list, 0));
        assertEquals("Country", ((TextView) list.getChildAt(0).findViewById(R.id.channel_url)).getText().toString());
        assertEquals("Other", ((TextView) list.getChildAt(2).findViewById(R.id.channel_url)).getText().toString());

        click(activity, R.id.filter_button);
        ListView categories = activity.findViewById(R.id.category_list);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            names.add(categories.getAdapter().getItem(i));
        }
        assertEquals(List.of("Share App", "Privacy Policy", "Country", "Jazz", "Other"), names);
    }
}
