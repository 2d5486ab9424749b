/*
 * Keeps a set of favourite integer ids in the private SharedPreferences file LEP, under the key
 * FAVOURITIES, as one string of ids each followed by "#". For example, {3, 7} is stored as "3#7#"
 * in set iteration order. Adding and removing each read the stored string, change the parsed set
 * and write it back, then clear the static cache fav. getFavourites and isFavourite reload the
 * cache from preferences only when it is null.
 */
package com.weldanor.pes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FavUtils {

    /**
     * Shared preferences key
     */
    public static final String LEP = "LEP";
    public static final String FAVOURITIES = "FAVOURITIES";

    /**
     * field for internal id separating in sp
     */
    public static final String SEPARATOR = "#";

    /**
     * Cache of the parsed set; null means the next getFavourites call parses the stored string
     * again.
     */
    private static Set<Integer> fav;

    public static void addFavourite(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(LEP, Context.MODE_PRIVATE);

        String raw = sp.getString(FAVOURITIES, "");
        Set<Integer> favourities = parseSP(raw);

        favourities.add(id);

        SharedPreferences.Editor spe = sp.edit();
        spe.putString(FAVOURITIES, createSP(favourities));

        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a reload after the cache reset already sees the new id.
        spe.apply();

        fav = null;
    }

    public static void remFavourite(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(LEP, Context.MODE_PRIVATE);

        String raw = sp.getString(FAVOURITIES, "");
        Set<Integer> favourities = parseSP(raw);

        favourities.remove(id);

        SharedPreferences.Editor spe = sp.edit();
        spe.putString(FAVOURITIES, createSP(favourities));

        spe.apply();

        fav = null;
    }

    public static void setFavourite(Context context, int id, boolean favourite){
        if (favourite) addFavourite(context, id);
        else remFavourite(context, id);
    }

    public static Set<Integer> getFavourites(Context context) {
        // Returns the cached set itself, not a copy.
        if (fav != null) return fav;
        else {
            SharedPreferences sp = context.getSharedPreferences(LEP, Context.MODE_PRIVATE);
            String raw = sp.getString(FAVOURITIES, "");
            fav = parseSP(raw);
            return fav;
        }
    }

    private static Set<Integer> parseSP(String raw) {
        // split drops trailing empty strings, so "3#7#" yields ["3", "7"]; an empty stored value
        // yields one blank element, which the loop skips.
        String[] elements = raw.split(SEPARATOR);
        Set<Integer> fav = new HashSet<>();
        try {
            for (String e : elements) {
                if (StringUtils.isBlank(e)) continue;
                fav.add(Integer.valueOf(e));
            }
        } catch (NumberFormatException ex) {
            Log.e(FAVOURITIES, "invalid favourities data");
        }
        return fav;
    }

    private static String createSP(Set<Integer> favourites) {
        StringBuilder sb = new StringBuilder();

        for (int fav : favourites)
            sb.append(fav).append(SEPARATOR);

        return sb.toString();
    }

    public static boolean isFavourite(Context context, int id){
        return getFavourites(context).contains(id);
    }

}
