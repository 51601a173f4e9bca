/*
 * Static helpers over SharedPreferences. Scalar values such as ints, strings and the
 * minutes-finished counter live in the private "MyPrefsFile" store. Favourite station lists are
 * serialized with Gson as JSON into the default preferences under a caller-chosen key. Each call
 * looks the preferences up again instead of caching them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PrefsHelper {

    public static long getMinutesFinished(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Returns 0 until setMinutesFinished has stored a value.
        return prefs.getLong("minutesFinished", 0);
    }

    public static String storageBaseUrl = "https://storage.googleapis.com/";
    public static String getString(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Returns null when the key was never written.
        return prefs.getString(name, null);
    }

    public static void setMinutesFinished(Context context, long minutesFinished) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("minutesFinished", minutesFinished).apply();
    }

    public static void putInt(Context context, String name, int value) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the caller, unlike the apply used by the other
        // setters.
        prefs.edit().putInt(name, value).commit();
    }

    public static void putString(Context context, String name, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        prefs.edit().putString(name, value).apply();
    }

    public static void saveFavourites(Context context, String name, ArrayList<Station> stations) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson json = new Gson();
        // The whole list becomes one JSON array string, replacing any earlier value stored under
        // name.
        String jsonFavorites = json.toJson(stations);
        editor.putString(name, jsonFavorites);
        editor.apply();
    }

    public static ArrayList<Station> loadFavourites(Context context, String name) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson json = new Gson();
        String jsonFavorites = prefs.getString(name, null);
        Type listType = new TypeToken<ArrayList<Station>>(){}.getType();

        // When nothing is stored, jsonFavorites is null and Gson returns null rather than an empty
        // list, so callers must handle null.
        return json.fromJson(jsonFavorites, listType);
    }

    public static int getInt(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Missing keys read as 0.
        return prefs.getInt(name, 0);
    }

}
