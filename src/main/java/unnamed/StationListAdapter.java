/*
 * Backs the station ListView. It holds the full station list and a filtered visible subset, and
 * renders each row with title, subtitle, icon and a favourite toggle. The row whose stream URL
 * matches the "urlplaying" preference is highlighted. Favourites live in the shared static
 * MainActivity.favourites list and are matched by stream URL. Each toggle edits that list and
 * persists it; when the favourites view is showing, the toggle also swaps a fresh adapter into the
 * ListView and updates the title count.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevio.usa.MainActivity;
import com.norrevio.usa.R;

import java.util.ArrayList;

public class StationListAdapter extends BaseAdapter {
    private MainActivity activity;
    public static String datePath = "/2019_03/";
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Rows are shown and indexed by position; filterItems rebuilds this list from allItems, which
     * is filled only in the constructor.
     */
    private ArrayList<Station> visibleItems = new ArrayList<>();
    private ArrayList<Station> allItems = new ArrayList<>();
    private TextView favouriteCountView;
    private StationListAdapter favouritesAdapter;
    /**
     * Scratch flags, each reset right after it is read, so they carry nothing between rows or
     * clicks.
     */
    private boolean favouriteFound = false;
    private boolean justRemoved = false;

    public StationListAdapter(MainActivity context, ArrayList<Station> stations) {
        activity = context;
        inflater = LayoutInflater.from(this.activity);
        visibleItems.clear();
        visibleItems.addAll(stations);
        allItems.addAll(stations);
        // Both views are looked up in the activity layout; clicks later replace the list's adapter
        // and write the favourite count into the title view.
        listView = this.activity.findViewById(R.id.station_list);
        favouriteCountView = this.activity.findViewById(R.id.title);
    }

    /**
     * Filtrage par nom de stations
     */
    public void filterItems(String charText) {
        // Matching is a case-insensitive substring test on the station name, so "jazz" matches
        // "Smooth Jazz FM"; an empty query restores every station.
        charText = charText.toLowerCase();
        visibleItems.clear();

        if (charText.isEmpty()) {
            visibleItems.addAll(allItems);
        } else {
            ArrayList<Station> filteredList = new ArrayList<>();

            for (Station s : allItems) {
                if (s.name.toLowerCase().trim().contains(charText)) {
                    filteredList.add(s);
                }
            }
            visibleItems.addAll(filteredList);
        }

        // Needed so the ListView re-queries getCount and getView for the new subset.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the filter changes.
        return position;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        final StationViewHolder holder;

        // Rows are recycled: only when none is passed in is a row inflated and its child views
        // cached in a holder tag, so every visual property below must be set on each call.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.station_item, null);

            holder = new StationViewHolder();
            holder.titleView = rowView.findViewById(R.id.channel_title);
            holder.iconView = rowView.findViewById(R.id.radio_icon);
            holder.subtitleView = rowView.findViewById(R.id.channel_url);
            holder.favouriteButton = rowView.findViewById(R.id.button_favourite);
            rowView.setTag(holder);
        } else {
            holder = (StationViewHolder) rowView.getTag();
        }

        final Station station = visibleItems.get(position);
        holder.titleView.setText(station.name);
        // The playing stream gets the highlight background; every other row, or all rows when
        // nothing is playing, gets the plain shape, which also resets recycled rows.
        if (PrefsHelper.getString(activity, "urlplaying") != null) {
            if (station.streamUrl.equals(PrefsHelper.getString(activity,"urlplaying"))) {
                rowView.setBackgroundResource(R.drawable.gradient_player_bar);
            } else {
                rowView.setBackgroundResource(R.drawable.rounded_shape);
            }
        } else {
            rowView.setBackgroundResource(R.drawable.rounded_shape);
        }
        holder.subtitleView.setText(station.subtitle);

        // Both an empty string and the literal "null" count as no image, and the icon is hidden.
        if (!station.imageUrl.equals("") && !station.imageUrl.equals("null")) {
            holder.iconView.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().load(station.imageUrl).placeholder(R.drawable.appicon).error(R.drawable.appicon).into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // ic_menu_favorite marks a station already in favourites; ic_menu_favorite_selected marks
        // one that is not.
        if (MainActivity.favourites.size() != 0) {
            for (int i = 0; i < MainActivity.favourites.size(); i++) {
                if (station.streamUrl.equals(MainActivity.favourites.get(i).streamUrl)) {
                    holder.favouriteButton.setBackgroundResource(R.drawable.ic_menu_favorite);
                    favouriteFound = true;
                    break;
                }
            }
            if (favouriteFound) {
                favouriteFound = false;
            } else {
                holder.favouriteButton.setBackgroundResource(R.drawable.ic_menu_favorite_selected);
            }
        } else {
            holder.favouriteButton.setBackgroundResource(R.drawable.ic_menu_favorite_selected);
        }

        // The position is stored on the button so the click handler reads the position this row
        // was last bound to, even after recycling.
        holder.favouriteButton.setTag(position);
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Integer tagPosition = (Integer) view.getTag();
                final Station newStation = visibleItems.get(tagPosition);

                // A click removes the first favourite with the same stream URL, or else appends
                // the station; justRemoved tells the two paths apart after the loop.
                if (MainActivity.favourites.size() != 0) {
                    for (int i = 0; i < MainActivity.favourites.size(); i++) {
                        if (MainActivity.favourites.get(i).streamUrl.equals(newStation.streamUrl)) {
                            MainActivity.favourites.remove(i);
                            Toast.makeText(activity, "Removed " + newStation.name
                                            + " from your Favourtie",
                                    Toast.LENGTH_LONG).show();
                            justRemoved = true;
                            holder.favouriteButton.setBackgroundResource(R.drawable.ic_menu_favorite_selected);

                            // In favourites view, a new adapter over the updated list replaces the
                            // shown one, so the removed station disappears and the title shows the
                            // new count, e.g. "Favourite(2)".
                            if (MainActivity.showingFavourites) {
                                favouritesAdapter = new StationListAdapter(activity, MainActivity.favourites);
                                listView.setAdapter(favouritesAdapter);
                                favouriteCountView.setText("Favourite(" + MainActivity.favourites.size() + ")");
                            }

                            // Refreshes this adapter's rows so their icons match the edited list.
                            notifyDataSetChanged();
                            break;
                        }
                    }

                    if (justRemoved) {
                        justRemoved = false;
                    } else {
                        MainActivity.favourites.add(newStation);
                        Toast.makeText(activity, "Added " + newStation.name
                                + " to your Favourtie", Toast.LENGTH_LONG).show();
                        holder.favouriteButton.setBackgroundResource(R.drawable.ic_menu_favorite);

                        notifyDataSetChanged();
                    }
                } else {
                    // With no favourites yet, the search is skipped and the station is simply
                    // added.
                    MainActivity.favourites.add(newStation);
                    Toast.makeText(activity, "Added " + newStation.name
                            + " to your Favourtie", Toast.LENGTH_LONG).show();
                    holder.favouriteButton.setBackgroundResource(R.drawable.ic_menu_favorite);

                    notifyDataSetChanged();
                }

                // The list is saved after every toggle under "favourite", the key MainActivity
                // loads.
                PrefsHelper.saveFavourites(activity, "favourite", MainActivity.favourites);
            }
        });
        return rowView;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class StationViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView subtitleView;
        Button favouriteButton;
    }
}
