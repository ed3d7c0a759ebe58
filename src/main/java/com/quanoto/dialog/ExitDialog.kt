/*
 * Shows an exit confirmation dialog, with a native ad, in which Yes closes the hosting activity's
 * task and No only dismisses. onCreateView inflates the layout, wires both buttons and registers
 * the ad's asset subviews on the NativeAdView. The ad view stays hidden behind a progress bar
 * until a load finishes. Each onStart sets the window width and starts a new ad request. The
 * loader hands the ad to bind, which fills the registered asset views, and the listener hides the
 * progress bar on success or failure.
 */
package com.quanoto.dialog

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.quanoto.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class ExitDialog : BaseDialogFragment() {

    /**
     * Container found in onCreateView; getBannerWidth reads its measured width.
     */
    private var mBannerView: FrameLayout? = null

    /**
     * Loading spinner, visible from onCreateView and showNativeAd until the ad listener reports
     * load or failure.
     */
    private var adProgress: ProgressBar? = null

    /**
     * Holds the asset subviews registered in onCreateView, so bind can fill them and attach the
     * ad.
     */
    private var adView: NativeAdView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_exit, container, false)

        adProgress = view?.findViewById(R.id.ad_progress)

        val btnYes = view?.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = view?.findViewById<AppCompatButton>(R.id.btnNo)

        btnYes?.setOnClickListener {
            // API 17 to 20 use finishAffinity, and 21 and later use finishAndRemoveTask, which
            // also drops the task from recents. Below 17 neither branch runs, and the tap only
            // dismisses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                lifecycleActivity?.finishAffinity()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lifecycleActivity?.finishAndRemoveTask()
            }
            dialog?.dismiss()
        }
        btnNo?.setOnClickListener {
            dialog?.dismiss()
        }

        mBannerView = view?.findViewById(R.id.adBannerContainer)

        setStyle(STYLE_NO_TITLE, 0)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The layout's ad_view must be a NativeAdView, or this cast throws.
        adView = view?.findViewById(R.id.ad_view) as NativeAdView
        // Set the media view.
        adView?.mediaView = adView?.findViewById(R.id.ad_media)
        // Set other ad assets.
        adView?.headlineView = adView?.findViewById(R.id.ad_headline)
        adView?.bodyView = adView?.findViewById(R.id.ad_body)
        adView?.callToActionView = adView?.findViewById(R.id.ad_call_to_action)
        adView?.iconView = adView?.findViewById(R.id.ad_icon)
        adView?.priceView = adView?.findViewById(R.id.ad_price)
        adView?.starRatingView = adView?.findViewById(R.id.ad_stars)
        adView?.storeView = adView?.findViewById(R.id.ad_store)
        adView?.advertiserView = adView?.findViewById(R.id.ad_advertiser)
        // Ad stays hidden while the spinner shows; bind makes it visible once an ad arrives.
        adView?.visibility = View.GONE
        adProgress?.visibility = View.VISIBLE

        return view
    }

    companion object {
        fun getInstance(): ExitDialog {
            return ExitDialog()
        }
    }

    override fun onStart() {
        super.onStart()

        // Only the width is fixed; the height stays WRAP_CONTENT so the content decides it.
        val dialogWidth = getDialogWidth()
        getDialogHeight()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Runs on every start, so returning to the dialog issues a fresh ad request.
        showNativeAd()
    }

    private fun showNativeAd() {
        showAdProgress()

        // With no attached activity no request is made, and the spinner stays visible.
        lifecycleActivity?.let {
            val adUnitId = it.getString(R.string.native_ad_id)
            // Each loaded ad goes straight to bind; this inner it is the ad and shadows the
            // activity.
            val adLoader = AdLoader.Builder(it, adUnitId).forNativeAd {
                bind(it)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Log.e("ExitDialog", "Native ad failed to load: $error")
                    // On failure adView keeps the GONE state from onCreateView, so only the
                    // buttons remain.
                    hideAdProgress()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    hideAdProgress()
                }
            }).build()

            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        }
    }

    private fun showAdProgress() {
        adProgress?.visibility = View.VISIBLE
    }

    private fun hideAdProgress() {
        adProgress?.visibility = View.GONE
    }

    // At most 360dp wide, limited by the screen width.
    private fun getDialogWidth(): Int {
        val display = dialog?.window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)

        val density = outMetrics.density

        val screenRect = Rect()
        display?.getRectSize(screenRect)

        // Example: at density 2.75 the cap is 990px, so a 1080px-wide screen gets 990 and a
        // 720px-wide screen gets 720.
        return Math.min((360 * density).toInt(), screenRect.width())
    }

    // At most 480dp high, limited by the screen height.
    private fun getDialogHeight(): Int {
        val display = dialog?.window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)

        val density = outMetrics.density

        val screenRect = Rect()
        display?.getRectSize(screenRect)

        // Example: at density 2.75 the cap is 1320px, which a 1200px-tall screen cuts to 1200.
        return Math.min((480 * density).toInt(), screenRect.height())
    }

    /**
     * Returns dp, using the container's measured width. If the container is missing or not yet
     * laid out (width 0), it uses the dialog width less 32dp. Example: density 3 and dialog 1080px
     * give (1080 − 96) / 3 = 328dp.
     */
    private fun getBannerWidth(): Int {
        val display = dialog?.window?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels: Float? = mBannerView?.width?.toFloat()
        if (adWidthPixels == null || adWidthPixels == 0f) {
            adWidthPixels = getDialogWidth() - 32 * density
        }
        return (adWidthPixels / density).toInt()
    }

    /**
     * A null ad hides the view. Headline, body and call to action are always set. Each optional
     * asset shows only when present, and is otherwise made INVISIBLE so it keeps its layout space.
     */
    fun bind(nativeAd: NativeAd?) {
        if (nativeAd == null) {
            adView?.visibility = View.GONE
            return
        }

        adView?.visibility = View.VISIBLE

        (adView?.headlineView as TextView).text = nativeAd.headline
        (adView?.bodyView as TextView).text = nativeAd.body
        (adView?.callToActionView as Button).text = nativeAd.callToAction

        val icon = nativeAd.icon
        if (icon != null) {
            adView?.iconView?.visibility = View.VISIBLE
            (adView?.iconView as ImageView?)?.setImageDrawable(icon.drawable)
        } else {
            adView?.iconView?.visibility = View.INVISIBLE
        }

        val price = nativeAd.price
        if (price != null) {
            adView?.priceView?.visibility = View.VISIBLE
            (adView?.priceView as TextView?)?.text = price
        } else {
            adView?.priceView?.visibility = View.INVISIBLE
        }

        val store = nativeAd.store
        if (store != null) {
            adView?.storeView?.visibility = View.VISIBLE
            (adView?.storeView as TextView?)?.text = store
        } else {
            adView?.storeView?.visibility = View.INVISIBLE
        }

        val starRating = nativeAd.starRating
        if (starRating != null) {
            adView?.starRatingView?.visibility = View.VISIBLE
            (adView?.starRatingView as RatingBar?)?.rating = starRating.toFloat()
        } else {
            adView?.starRatingView?.visibility = View.INVISIBLE
        }

        val advertiser = nativeAd.advertiser
        if (advertiser != null) {
            adView?.advertiserView?.visibility = View.VISIBLE
            (adView?.advertiserView as TextView?)?.text = advertiser
        } else {
            adView?.advertiserView?.visibility = View.INVISIBLE
        }

        // Called after the asset views are filled, so the SDK attaches the ad to views that
        // already hold its content.
        adView?.setNativeAd(nativeAd)
    }
}
