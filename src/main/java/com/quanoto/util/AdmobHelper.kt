/*
 * Keeps one shared holder for AdMob banner, interstitial, rewarded and native ads, and rereads the
 * flags from CustomizationHelper on each call to decide which ads may run. Construction and
 * updateAdmobPrefs both run setupAdmob, which tells AdmobHelperCallback listeners "destroy",
 * starts loads for the enabled formats, then tells them "create". Rewarded ads pass through
 * showRewardedAd and the inner load callback, which share mRewardedAd, the waiting activity and
 * the requested flag. Native ads collect in mNativeAdsArray until it reaches
 * mRequiredNativeAdsCount, and then every registered NativeAdsCallback gets the same list.
 */
package com.quanoto.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.quanoto.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The constructor is private, so instances come only from getInstance, and setupAdmob runs once at
 * creation with the context of that first call.
 */
internal class AdmobHelper private constructor(context: Context) {

    /**
     * Listeners registered with addInterstitialCallback; showInterstitialAd calls onFailedCallback
     * on each of them when fullscreen ads are off.
     */
    internal interface InterstitialCallback {
        fun onCloseAdCallback()
        fun onFailedCallback(error: String)
    }

    /**
     * Observers get the live mNativeAdsArray object itself, not a copy, both when they register
     * and whenever the fill target is met.
     */
    internal interface NativeAdsCallback {
        fun onNativeAdsChanged(data: ArrayList<NativeAd>)
    }

    /**
     * Called around each setupAdmob run: onDestroyAdmobInstance before ads are reset or reloaded,
     * and onCreateAdmobInstance after.
     */
    internal interface AdmobHelperCallback {
        fun onCreateAdmobInstance()
        fun onDestroyAdmobInstance()
    }

    companion object {
        private const val TAG = "AdmobHelper"

        /**
         * Created on the first getInstance call and kept from then on; later calls ignore their
         * context argument.
         */
        private var mInstance: AdmobHelper? = null

        fun getInstance(context: Context): AdmobHelper? {
            if (mInstance == null) {
                mInstance = AdmobHelper(context)
            }
            return mInstance
        }

        /**
         * Only these four AdRequest codes get text; any other code gives an empty string, so the
         * log line then ends right after the colon.
         */
        fun getUserFriendlyErrorMsg(errorCode: Int): String {
            return when (errorCode) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> "Internal ad error"
                AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid ad request"
                AdRequest.ERROR_CODE_NETWORK_ERROR -> "Check your internet connection"
                AdRequest.ERROR_CODE_NO_FILL -> "No ad was served"
                else -> ""
            }
        }
    }

    private var mInterstitialCallbacks = ArrayList<InterstitialCallback>()
    private var mNativeAdsCallbacks = ArrayList<NativeAdsCallback>()
    private var mAdmobHelperCallbacks = ArrayList<AdmobHelperCallback>()
    /**
     * A loaded rewarded ad that has not been shown yet; it is set to null after each show because
     * a rewarded ad object is shown only once.
     */
    private var mRewardedAd: RewardedAd? = null
    /**
     * The caller's reward listener, reached through mInnerRewardedAdCallback; a show leaves it
     * set, and only a load failure clears it.
     */
    private var mRewardedAdCallback: OnUserEarnedRewardListener? = null
    private var mInterstitialAd: InterstitialAd? = null
    private var mBannerAd: AdView? = null
    private var mNativeAdLoader: AdLoader? = null
    /**
     * Target size for mNativeAdsArray: it goes up by 1 in loadNativeAds and by 5 in
     * requestMoreNativeAds, down by 1 for each failed load, and is clamped at zero.
     */
    private var mRequiredNativeAdsCount: Int = 0
    /**
     * True from showRewardedAd until the next load result, so onAdLoaded can tell a waiting caller
     * from a plain preload.
     */
    private var mRewardedAdWasRequested: Boolean = false
    private var mIntAdWasRequested: Boolean = false
    private val mNativeAdsArray = ArrayList<NativeAd>()
    /**
     * The activity a pending rewarded ad is shown on; every load result clears it so the activity
     * is not held.
     */
    private var mRewardedAdActivityRequester: Activity? = null

    private val mInterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            super.onAdLoaded(ad)
        }
    }

    /**
     * Handles results of loadRewardedAd; a failure clears all rewarded state, so a later
     * showRewardedAd starts fresh with a new load.
     */
    private val mInnerRewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            Log.e(TAG, "Failed to load rewarded ad: ${getUserFriendlyErrorMsg(error.code)}")
            mRewardedAd = null
            mRewardedAdActivityRequester = null
            mRewardedAdWasRequested = false
            mRewardedAdCallback = null
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            super.onAdLoaded(rewardedAd)
            mRewardedAd = rewardedAd
            Log.d(TAG, "onRewardedAdLoaded")
            // The ad is shown at once only when a caller waits with both a listener and an
            // activity; the preload from setupAdmob has no requester, so its ad is just cached for
            // the next showRewardedAd.
            if (mRewardedAdWasRequested && mRewardedAdCallback != null && mRewardedAdActivityRequester != null) {
                mRewardedAd?.show(mRewardedAdActivityRequester!!, mInnerRewardedAdCallback)
                mRewardedAd = null
            }
            mRewardedAdActivityRequester = null
            mRewardedAdWasRequested = false
        }
    }

    /**
     * Passes the reward to whichever listener showRewardedAd stored last, and does nothing when
     * that listener is null.
     */
    private val mInnerRewardedAdCallback = object : OnUserEarnedRewardListener {
        override fun onUserEarnedReward(item: RewardItem) {
            mRewardedAdCallback?.onUserEarnedReward(item)
        }
    }

    // Runs after the load callbacks above are initialized, since setupAdmob passes them to the SDK
    init {
        setupAdmob(context)
    }

    /**
     * Returns the shared banner, or null when the subscription flag, isRewardActive, a missing id
     * or a disabled banner rules it out; each call starts a new loadAd, even on a reused view.
     */
    fun getBannerView(bannerWidth: Int, mContext: Context): AdView? {
        val adRewardActive = CustomizationHelper.isRewardActive(mContext)
        val sBannerId = CustomizationHelper.getBannerId(mContext)
        val bIsBannerEnabled = CustomizationHelper.isBannerEnabled(mContext)
        val bIsSubVersion = CustomizationHelper.getSubStatus(mContext)
        if (bIsSubVersion || adRewardActive) {
            mBannerAd = null
        } else if (sBannerId != null && bIsBannerEnabled) {
            // The existing AdView is reused while its unit id matches, so it is built on the
            // application context to outlive the activity. A new one gets the anchored adaptive
            // size for bannerWidth in the current orientation.
            if (mBannerAd == null || mBannerAd?.adUnitId != sBannerId) {
                mBannerAd = AdView(mContext.applicationContext)
                mBannerAd?.adUnitId = sBannerId
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, bannerWidth)
                mBannerAd?.setAdSize(adSize)
            }
        } else {
            mBannerAd = null
        }
        mBannerAd?.loadAd(getDefaultAdRequest())
        return mBannerAd
    }

    /**
     * Rereads the flags and ids through setupAdmob, so held ads are dropped or reloaded to match
     * the current preferences.
     */
    fun updateAdmobPrefs(mContext: Context) {
        setupAdmob(mContext)
    }

    /**
     * When fullscreen ads are allowed this only sets mIntAdWasRequested; otherwise each
     * interstitial callback gets onFailedCallback with a fixed message.
     */
    fun showInterstitialAd(mContext: Context) {
        val bIsSubVersion = CustomizationHelper.getSubStatus(mContext)
        val bIsAnyAdActive = (!bIsSubVersion && CustomizationHelper.isInterstitialEnabled(mContext))
        if (!CustomizationHelper.isRewardActive(mContext) && bIsAnyAdActive) {
            mIntAdWasRequested = true
        } else {
            for (callback in mInterstitialCallbacks) {
                callback.onFailedCallback("Fullscreen ad is disabled")
            }
            mIntAdWasRequested = false
        }
    }

    /**
     * Ads run only when neither the subscription flag nor isRewardActive is set; then a cached ad
     * is shown, or else one is loaded and onAdLoaded shows it.
     */
    @Suppress("unused")
    fun showRewardedAd(activity: Activity, callback: OnUserEarnedRewardListener) {
        mRewardedAdWasRequested = true
        val mContext: Context = activity
        val isSubVersion = CustomizationHelper.getSubStatus(mContext)
        val isRewardEnabled = CustomizationHelper.isRewardActive(mContext)
        @Suppress("RedundantIf")
        val isAnyAdActive = if (!isSubVersion && !isRewardEnabled) {
            true
        } else {
            false
        }
        if (isAnyAdActive) {
            mRewardedAdCallback = callback
            // A cached ad is shown at once and dropped, as it can be shown only once. Otherwise the
            // activity is kept so the load callback can show the ad when it arrives.
            if (mRewardedAd != null) {
                mRewardedAd?.show(activity, mInnerRewardedAdCallback)
                mRewardedAd = null
                mRewardedAdWasRequested = false
            } else {
                mRewardedAdActivityRequester = activity
                loadRewardedAd(mContext)
            }
        }
    }

    /**
     * Returns only the inverse of isRewardActive and does not check whether an ad is loaded.
     */
    @Suppress("unused")
    fun isRewardedAdAvailable(mContext: Context): Boolean {
        return !CustomizationHelper.isRewardActive(mContext)
    }

    /**
     * Raising the target by five and starting one load is enough, because the forNativeAd handler
     * keeps chaining loads until the list reaches the new target.
     */
    fun requestMoreNativeAds() {
        Log.d(TAG, "requestMoreNativeAds")
        mRequiredNativeAdsCount += 5
        mNativeAdLoader?.loadAd(getDefaultAdRequest())
    }

    /**
     * Adding the same object twice has no effect, so each listener is called once per event.
     */
    fun addInterstitialCallback(callback: InterstitialCallback) {
        if (!mInterstitialCallbacks.contains(callback)) {
            mInterstitialCallbacks.add(callback)
        }
    }

    fun removeInterstitialCallback(callback: InterstitialCallback) {
        if (mInterstitialCallbacks.contains(callback)) {
            mInterstitialCallbacks.remove(callback)
        }
    }

    /**
     * A new observer is told the current list at once, even when that list is empty.
     */
    fun addNativeAdsObserver(callback: NativeAdsCallback) {
        if (!mNativeAdsCallbacks.contains(callback)) {
            mNativeAdsCallbacks.add(callback)
            callback.onNativeAdsChanged(mNativeAdsArray)
        }
    }

    fun removeNativeAdsObserver(callback: NativeAdsCallback) {
        if (mNativeAdsCallbacks.contains(callback)) {
            mNativeAdsCallbacks.remove(callback)
        }
    }

    fun addAdmobHelperCallback(callback: AdmobHelperCallback) {
        if (!mAdmobHelperCallbacks.contains(callback)) {
            mAdmobHelperCallbacks.add(callback)
        }
    }

    fun removeAdmobHelperCallback(callback: AdmobHelperCallback) {
        if (mAdmobHelperCallbacks.contains(callback)) {
            mAdmobHelperCallbacks.remove(callback)
        }
    }

    /**
     * Order matters: listeners hear "destroy", then ads are cleared or loads start, then listeners
     * hear "create". An interstitial loads only when none is held or its unit id changed. Native
     * ads load only when the list is empty and no load is running, so repeated calls do not start
     * duplicate loaders.
     */
    private fun setupAdmob(mContext: Context) {
        val adRewardActive = CustomizationHelper.isRewardActive(mContext)
        val sInterId = CustomizationHelper.getInterstitialId(mContext)
        val bIsInterEnabled = CustomizationHelper.isInterstitialEnabled(mContext)
        val bIsSubVersion = CustomizationHelper.getSubStatus(mContext)

        for (callback in mAdmobHelperCallbacks) {
            callback.onDestroyAdmobInstance()
        }

        // The subscription flag or isRewardActive drops the held interstitial, banner and rewarded
        // ads, while cached native ads are kept.
        if (bIsSubVersion || adRewardActive) {
            mInterstitialAd = null
            mBannerAd = null
            mRewardedAd = null
        } else {
            if (sInterId != null && bIsInterEnabled) {
                if (mInterstitialAd == null || sInterId != mInterstitialAd?.adUnitId) {
                    InterstitialAd.load(mContext, sInterId, getDefaultAdRequest(), mInterstitialAdLoadCallback)
                }
            } else {
                mInterstitialAd = null
            }

            // Preloads a rewarded ad; with no requester waiting, onAdLoaded only caches it.
            loadRewardedAd(mContext)

            val isLoadingNative = mNativeAdLoader?.isLoading ?: false
            if (mNativeAdsArray.isEmpty() && !isLoadingNative) {
                loadNativeAds(mContext)
            }
        }
        for (callback in mAdmobHelperCallbacks) {
            callback.onCreateAdmobInstance()
        }
    }

    private fun loadRewardedAd(mContext: Context) {
        RewardedAd.load(mContext, mContext.getString(R.string.rewarded_ad_id), getDefaultAdRequest(), mInnerRewardedAdLoadCallback)
    }

    /**
     * Builds a new loader and asks for one more ad. After each success or failure, the list size
     * is compared with the target, and then either observers are notified or another load starts.
     * Example: the target is 1, and requestMoreNativeAds makes it 6; with 4 ads held, two failures
     * drop the target to 4, so observers are notified at once.
     */
    private fun loadNativeAds(mContext: Context) {
        Log.d(TAG, "loadNativeAds")
        mNativeAdLoader = AdLoader.Builder(mContext, mContext.getString(R.string.native_ad_id))
            .forNativeAd { ad ->
                if (ad != null) {
                    mNativeAdsArray.add(ad)
                }
                if (mNativeAdsArray.size >= mRequiredNativeAdsCount) {
                    Log.d(TAG, "Loaded all ads: ${mNativeAdsArray.size}")
                    for (callback in mNativeAdsCallbacks) {
                        callback.onNativeAdsChanged(mNativeAdsArray)
                    }
                } else {
                    mNativeAdLoader?.loadAd(getDefaultAdRequest())
                }
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Log.e(TAG, "Failed loading native ads: ${getUserFriendlyErrorMsg(error.code)}")
                    mRequiredNativeAdsCount--
                    if (mRequiredNativeAdsCount < 0) {
                        mRequiredNativeAdsCount = 0
                    }
                    if (mNativeAdsArray.size >= mRequiredNativeAdsCount) {
                        for (callback in mNativeAdsCallbacks) {
                            callback.onNativeAdsChanged(mNativeAdsArray)
                        }
                    } else {
                        mNativeAdLoader?.loadAd(getDefaultAdRequest())
                    }
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        // The target goes up after the loader is built, so the first result is compared against
        // the raised value.
        mRequiredNativeAdsCount++
        mNativeAdLoader?.loadAd(getDefaultAdRequest())
    }

    /**
     * Each load gets a fresh AdRequest with no extras.
     */
    private fun getDefaultAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }
}
