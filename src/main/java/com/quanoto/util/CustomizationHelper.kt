/*
 * Reads and writes the app's settings in one private SharedPreferences file. Each getter falls
 * back to a fixed default, or to one from resources, while its key has never been written. Writes
 * go through apply, so they are stored in the background while later reads already see the new
 * value. Getters that take a nullable Context return the default when it is null.
 */
package com.quanoto.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import com.quanoto.R

/** The app's settings, each with its default. */
object CustomizationHelper {
    private const val PREFS_NAME = "customization"
    private const val KEY_THEME = "theme"
    private const val KEY_FONT = "font"
    private const val KEY_EVENT_COLOR = "event_color"
    private const val KEY_ALARMED_EVENT_COLOR = "alarmed_event_color"
    private const val KEY_TIME_FORMAT = "time_format"
    const val KEY_FIRST_RUN = "first_run"
    private const val KEY_REWARD_ACTIVE = "reward_active"
    private const val KEY_BANNER_ID = "banner_id"
    private const val KEY_BANNER_ENABLED = "banner_enabled"
    private const val KEY_INTERSTITIAL_ID = "interstitial_id"
    private const val KEY_INTERSTITIAL_ENABLED = "interstitial_enabled"
    private const val KEY_SUB_STATUS = "sub_status"
    /**
     * This key is public so a caller can check whether it exists at all, which tells a fetch that
     * never ran from one that failed; the holiday sync test reads it that way.
     */
    const val KEY_FETCH_ADMIN_EVENTS_STATUS = "fetch_admin_events_status"

    /**
     * Every accessor opens the same file by name; the holiday sync test also opens it directly by
     * that name.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** 0: the dark dialogs, any other value: the white ones. */
    fun getTheme(context: Context?): Int = context?.let { prefs(it).getInt(KEY_THEME, 0) } ?: 0

    fun getFontPref(context: Context?): String =
        context?.let { prefs(it).getString(KEY_FONT, null) } ?: "sans-serif"

    /**
     * While the key is missing, the default color is resolved from the resource through the given
     * context on every call.
     */
    fun getEventColor(context: Context): Int =
        prefs(context).getInt(KEY_EVENT_COLOR, ContextCompat.getColor(context, R.color.eventColor))

    fun getAlarmedEventColor(context: Context): Int =
        prefs(context).getInt(KEY_ALARMED_EVENT_COLOR, ContextCompat.getColor(context, R.color.alarmedEventColor))

    /** "HH:mm" for a 24-hour clock, "hh:mm a" for a 12-hour one. */
    fun getTimeFormat(context: Context?): String =
        context?.let { prefs(it).getString(KEY_TIME_FORMAT, null) } ?: "HH:mm"

    fun setFirstRun(context: Context, firstRun: Boolean) {
        prefs(context).edit().putBoolean(KEY_FIRST_RUN, firstRun).apply()
    }

    fun isRewardActive(context: Context): Boolean = prefs(context).getBoolean(KEY_REWARD_ACTIVE, false)

    /**
     * A stored value overrides the resource id; until one is written, the id from resources is
     * returned.
     */
    fun getBannerId(context: Context): String? =
        prefs(context).getString(KEY_BANNER_ID, context.getString(R.string.banner_ad_id))

    fun isBannerEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_BANNER_ENABLED, true)

    fun getInterstitialId(context: Context): String? =
        prefs(context).getString(KEY_INTERSTITIAL_ID, context.getString(R.string.interstitial_ad_id))

    fun isInterstitialEnabled(context: Context): Boolean =
        prefs(context).getBoolean(KEY_INTERSTITIAL_ENABLED, true)

    /** True while the remove-ads purchase is owned. */
    fun getSubStatus(context: Context): Boolean = prefs(context).getBoolean(KEY_SUB_STATUS, false)

    /**
     * AppOpenManager checks this flag before each load, so setting it to true stops further
     * app-open loads but leaves an ad that is already loaded in place.
     */
    fun setSubStatus(isSubscribed: Boolean, context: Context) {
        prefs(context).edit().putBoolean(KEY_SUB_STATUS, isSubscribed).apply()
    }

    /** Keeps whether the last holiday fetch succeeded. */
    fun onFetchAdminEventsStatus(context: Context?, success: Boolean) {
        // With a null context the result is dropped, and any earlier status stays as it was.
        context?.let { prefs(it).edit().putBoolean(KEY_FETCH_ADMIN_EVENTS_STATUS, success).apply() }
    }
}
