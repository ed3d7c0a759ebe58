/*
 * Application entry point that, at process start, sets up the date-time backport, the Mobile Ads
 * SDK and a shared app-open ad manager. It also gives WorkManager a configuration that logs at
 * INFO level and above.
 */
package com.quanoto

import android.util.Log
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.quanoto.util.AppOpenManager
import com.google.android.gms.ads.MobileAds
import com.jakewharton.threetenabp.AndroidThreeTen

class App : MultiDexApplication(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // The time zone data must be loaded before any org.threeten.bp call elsewhere in the app.
        AndroidThreeTen.init(this)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}
        appOpenManager = AppOpenManager(this)
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    companion object {
        // Shared App Open ad manager, created when the application starts
        var appOpenManager: AppOpenManager? = null
            // Only App can assign this, so other classes read whatever onCreate set, or null
            // before that.
            private set
    }
}
