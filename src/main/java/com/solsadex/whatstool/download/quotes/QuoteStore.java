/*
 * Keeps a lazily filled, process-wide pool of quote strings read from string-array resources, plus
 * category id and name tables. randomQuote fills the pool on first use through loadQuotes, which
 * adds only while the pool is empty. Later calls through either path therefore reuse the same list
 * without duplicates. The pool is a public static list, so any code can read or replace it.
 */
package com.solsadex.whatstool.download.quotes;

import android.app.Activity;
import android.content.res.Resources;

import com.solsadex.whatstool.R;

import java.util.ArrayList;
import java.util.Random;

public final class QuoteStore {

    /**
     * Twelve array resource ids; index i lines up with categoryNames[i + 1] because the names
     * table starts with an extra "All".
     */
    private static int[] categoryIds = {
            R.array.my_string_array,
            R.array.s_best,
            R.array.s_motivation,
            R.array.s_selfie,
            R.array.s_clever,
            R.array.s_love,
            R.array.s_cute,
            R.array.s_cool,
            R.array.s_fitness,
            R.array.s_funny,
            R.array.s_sad,
            R.array.s_savage
    };

    /**
     * Thirteen labels, one more than categoryIds.
     */
    private static String[] categoryNames = {
            "All",
            "General",
            "Best",
            "Motivation",
            "Selfie",
            "Clever",
            "Love",
            "Cute",
            "Cool",
            "Fitness",
            "Funny",
            "Sad",
            "Savage"
    };

    /**
     * Shared by randomQuote and loadQuotes and kept for the life of the process.
     */
    public static ArrayList<String> quotes = new ArrayList<>();

    /**
     * Picks a uniformly random pooled quote, loading the pool first when it is empty and an
     * activity is given. Returns "" if the list was set to null, or if it is still empty, for
     * example when activity is null before any load.
     */
    public static String randomQuote(Activity activity) {
        if (quotes == null) {
            return "";
        }
        if (quotes.size() == 0 && activity != null) {
            loadQuotes(activity.getResources());
        }
        if (quotes != null && quotes.size() > 0) {
            return quotes.get(new Random().nextInt(quotes.size()));
        }
        return "";
    }

    public static int[] getCategoryIds() {
        // Returns the field itself, so a caller that writes into the array changes it for every
        // later caller.
        return categoryIds;
    }

    /**
     * Appends every string of thirteen arrays in a fixed order, including s_life, which has no
     * entry in categoryIds. Returns a fresh array copy of the pool, so editing the result leaves
     * the list unchanged.
     */
    public static String[] loadQuotes(Resources resources) {
        // Because of this check, a second call returns the same contents without reading resources
        // again.
        if (quotes.size() == 0) {
            for (String quote : resources.getStringArray(R.array.my_string_array)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_best)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_clever)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_cool)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_cute)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_fitness)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_funny)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_life)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_love)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_motivation)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_sad)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_savage)) {
                quotes.add(quote);
            }
            for (String quote : resources.getStringArray(R.array.s_selfie)) {
                quotes.add(quote);
            }
        }
        return quotes.toArray(new String[quotes.size()]);
    }

    public static String[] getCategoryNames() {
        return categoryNames;
    }
}
