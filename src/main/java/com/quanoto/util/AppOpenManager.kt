/*
 * Keeps at most one loaded app-open ad and hands it to the screen that registers through
 * addListener. The constructor registers for activity lifecycle callbacks and starts the first
 * load. Those callbacks track the most recently started or resumed activity, which is where the ad
 * is shown. A load that finishes while a listener is set shows the ad at once. After a dismissal
 * or a failed show, the ad is dropped and a new load starts.
 */
package com.quanoto.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.quanoto.R

/**
 * Loads an app-open ad when the app starts and shows it to the screen that listens. A listener
 * always hears how it ended, also when the load failed before it came, so launch never waits. No
 * ad is loaded while the remove-ads purchase is owned.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * A failed show is also reported through onAdFailedToLoad, so a screen needs only one path for
     * going on without an ad.
     */
    interface OpenAppAdsCallback {
        fun onAdDismissedFullScreenContent()
        fun onAdFailedToLoad()
        fun onAdShowedFullScreenContent()
    }

    private var mAppOpenAd: AppOpenAd? = null
    private var mIsLoading = false
    private var mListener: OpenAppAdsCallback? = null
    private var mCurrentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        loadAd()
    }

    private fun loadAd() {
        // No second request is made while one is in flight or an ad is held, and none is made
        // while the purchase flag is set; in that case addListener finds no ad and no load, and
        // reports a failure at once.
        if (mIsLoading || mAppOpenAd != null || CustomizationHelper.getSubStatus(application)) return
        mIsLoading = true
        AppOpenAd.load(application, application.getString(R.string.app_open_ad_id), AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    mIsLoading = false
                    mAppOpenAd = ad
                    // If a screen is already waiting, the ad is shown as soon as it arrives
                    // instead of being kept for a later addListener.
                    mListener?.let { showAd(it) }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    mIsLoading = false
                    mListener?.onAdFailedToLoad()
                }
            })
    }

    /**
     * Only one listener is held, and a new one replaces the old. While a load is running nothing
     * is called here; the load callback later shows the ad or reports the failure.
     */
    fun addListener(listener: OpenAppAdsCallback) {
        mListener = listener
        val ad = mAppOpenAd
        when {
            ad != null -> showAd(listener)
            !mIsLoading -> listener.onAdFailedToLoad()
        }
    }

    fun removeListener() {
        mListener = null
    }

    private fun showAd(listener: OpenAppAdsCallback) {
        val ad = mAppOpenAd ?: return
        // With no current activity, the ad stays loaded but the listener hears a failure, so the
        // caller does not wait.
        val activity = mCurrentActivity ?: return listener.onAdFailedToLoad()
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                listener.onAdShowedFullScreenContent()
            }

            override fun onAdDismissedFullScreenContent() {
                // The ad must be cleared before loadAd, because loadAd returns early while an ad
                // is held.
                mAppOpenAd = null
                listener.onAdDismissedFullScreenContent()
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                mAppOpenAd = null
                listener.onAdFailedToLoad()
                loadAd()
            }
        })
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        mCurrentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        mCurrentActivity = activity
    }

    /**
     * The reference is cleared only when the destroyed activity is the one held, so a newer
     * activity that has already started is kept.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (mCurrentActivity == activity) mCurrentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
