/*
 * Wraps SharedPreferences. Each getter opens a named private preferences file and reads one key
 * with a default. Each setter writes one key with apply, which updates memory at once and saves to
 * disk in the background. Only the rate-us count uses the name and key given to the constructor.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings: the launch counter kept under the file and key given at
 * construction, and flags that several screens share under fixed names, so that a value written
 * through one store is read through any other.
 */
public class PreferenceStore {
    public String rateUsPrefName, rateUsPrefKey;
    /**
     * Instance fields with fixed starting values, so every store writes the show-rate flag to the
     * same file and key.
     */
    public String showRateUsPrefName = "pref_name_show_rate", showRateUsPrefKey = "pref_key_show_rate";

    public PreferenceStore(String prefName, String prefKey) {
        this.rateUsPrefName = prefName;
        this.rateUsPrefKey = prefKey;
    }

    /**
     * MODE_PRIVATE limits the file to this app; within one process, repeated calls with the same
     * name return the same SharedPreferences object.
     */
    public static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the stored count under the constructor's file and key; it does not add to it.
     */
    public void setRateUsCount(Context context, int count) {
        prefs(context, rateUsPrefName).edit().putInt(rateUsPrefKey, count).apply();
    }

    /**
     * Defaults to true while nothing is stored, so the first-time check holds until
     * setFirstTime(false) is called.
     */
    public boolean isFirstTime(Context context) {
        return prefs(context, "pref_name_first_time").getBoolean("pref_key_first_time", true);
    }

    public void setFirstTime(Context context, boolean firstTime) {
        prefs(context, "pref_name_first_time").edit().putBoolean("pref_key_first_time", firstTime).apply();
    }

    /**
     * Defaults to false until setNewAppShown(true) is stored.
     */
    public boolean isNewAppShown(Context context) {
        return prefs(context, "pref_name_isshownewapp").getBoolean("pref_key_isshownewapp", false);
    }

    public void setNewAppShown(Context context, boolean shown) {
        prefs(context, "pref_name_isshownewapp").edit().putBoolean("pref_key_isshownewapp", shown).apply();
    }

    /** Purchases counted by the shop's billing. */
    public int getBuyCount(Context context) {
        return prefs(context, "SCORE").getInt("BUY", 0);
    }

    /**
     * Reads, then writes the value plus one: a stored 2 becomes 3, and a missing value counts as
     * 0, so the first call stores 1.
     */
    public void markBought(Context context) {
        prefs(context, "SCORE").edit().putInt("BUY", getBuyCount(context) + 1).apply();
    }

    /** Whether the rate dialog may show again. */
    public void markRated(Context context, boolean showAgain) {
        prefs(context, showRateUsPrefName).edit().putBoolean(showRateUsPrefKey, showAgain).apply();
    }

    /** Coins the shop has saved; ShopActivity.addCoins writes them. */
    public int getSavedCoins(Context context) {
        return prefs(context, "pref_name_save_coin").getInt("pref_key_save_coin", 0);
    }

    /**
     * Defaults to true while nothing is stored.
     */
    public boolean isLeaderboardEnabled(Context context) {
        return prefs(context, "pref_name_leaderboard").getBoolean("pref_key_leaderboard", true);
    }

    public void setLeaderboardEnabled(Context context, boolean enabled) {
        prefs(context, "pref_name_leaderboard").edit().putBoolean("pref_key_leaderboard", enabled).apply();
    }

    /**
     * Kept in the same file as the leaderboard flag, under the key "email".
     */
    public String getEmail(Context context) {
        return prefs(context, "pref_name_leaderboard").getString("email", "");
    }

    public void setEmail(Context context, String email) {
        prefs(context, "pref_name_leaderboard").edit().putString("email", email).apply();
    }
}
