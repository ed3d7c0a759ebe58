package com.quanoto

import android.util.Log
import com.quanoto.util.AdmobHelper

/**
 * Ignores interstitial close events and logs failures under the MainActivity tag.
 */
internal class AdmobIntCallback : AdmobHelper.InterstitialCallback {
    override fun onCloseAdCallback() {}
    override fun onFailedCallback(error: String) {
        Log.e("MainActivity", "Interstitial ad error: $error")
    }
}
