/*
 * Shows one native ad inside a RecyclerView row by filling a NativeAdView from a NativeAd. init
 * tells the NativeAdView once which child view carries each ad asset. bind later copies the given
 * ad's assets into those views, shows or hides the optional ones and attaches the ad last. A null
 * ad collapses the whole ad view.
 */
package com.quanoto.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val progressBar: ProgressBar? = itemView.findViewById(R.id.progressBarAd)
    private val adView: NativeAdView = itemView.findViewById(R.id.ad_view)

    /**
     * These assignments link each child view to its asset role for the ad SDK; bind casts the
     * headline, body and call-to-action views without a null check, so the layout must hold a
     * TextView, a TextView and a Button under those ids.
     */
    init {
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }

    fun bind(nativeAd: NativeAd?) {
        if (nativeAd == null) {
            // GONE also takes away the row's space; the early return leaves the asset views and
            // any ad set earlier untouched.
            adView.visibility = View.GONE
            return
        } else
            adView.visibility = View.VISIBLE

        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction

        // Each optional asset is shown when present and set INVISIBLE when missing, which keeps
        // its space in the layout and keeps a recycled holder from showing an earlier ad's value.
        val icon = nativeAd.icon
        if (icon != null) {
            adView.iconView?.visibility = View.VISIBLE
            if (adView.iconView != null)
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            else
                adView.iconView?.visibility = View.INVISIBLE
        } else {
            adView.iconView?.visibility = View.INVISIBLE
        }

        val price = nativeAd.price
        if (price != null) {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as TextView?)?.text = price
        } else {
            adView.priceView?.visibility = View.INVISIBLE
        }

        val store = nativeAd.store
        if (store != null) {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as TextView?)?.text = store
        } else {
            adView.storeView?.visibility = View.INVISIBLE
        }

        // The rating comes as a Double and RatingBar takes a Float, so 4.5 becomes 4.5f.
        val starRating = nativeAd.starRating
        if (starRating != null) {
            adView.starRatingView?.visibility = View.VISIBLE
            (adView.starRatingView as RatingBar?)
                    ?.rating = starRating.toFloat()
        } else {
            adView.starRatingView?.visibility = View.INVISIBLE
        }

        val advertiser = nativeAd.advertiser
        if (advertiser != null) {
            adView.advertiserView?.visibility = View.VISIBLE
            (adView.advertiserView as TextView?)
                    ?.text = advertiser
        } else {
            adView.advertiserView?.visibility = View.INVISIBLE
        }

        // The ad is attached only after every asset view is filled, which registers this view with
        // it.
        adView.nativeAd = nativeAd
    }
}
