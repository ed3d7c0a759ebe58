/*
 * Splash screen that initialises ads, the database and billing, decodes its logo off the main
 * thread, and may show a battery-optimisation dialog. It moves to the main screen only when the
 * shared app-open ad manager reports that the ad was dismissed or failed to load. The listener is
 * attached in onStart and removed in onStop, so it is registered only while the activity is
 * started. Moving on finishes this activity and clears the first-run flag.
 */
package com.quanoto

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.quanoto.database.DBHelper
import com.quanoto.util.AppOpenManager
import com.quanoto.util.BatteryOptimizationUtil
import com.quanoto.util.CustomizationHelper
import com.quanoto.util.ImageUtil
import com.quanoto.util.PlayBillingClient
import com.google.android.gms.ads.MobileAds

class LaunchActivity : AppCompatActivity() {
    private var appOpenManager: AppOpenManager? = null
    /**
     * This flag is not saved in the bundle, so the dialog appears at most once per activity
     * instance, and a recreated activity may offer it again.
     */
    private var batteryDialogWasShown = false
    private val mListener = object : AppOpenManager.OpenAppAdsCallback {
        override fun onAdDismissedFullScreenContent() {
            showMainScreen()
        }

        override fun onAdFailedToLoad() {
            showMainScreen()
        }

        override fun onAdShowedFullScreenContent() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        setContentView(R.layout.activity_launch)
        val ivLaunchLogo: ImageView? = findViewById(R.id.ivLaunchLogo)
        Thread {
            // this is the downsampled bitmap of the required size.
            val bitmap = ImageUtil.decodeSampledBitmapFromResource(
                    resources, R.drawable.forex_metatrader,
                    120, 120)
            runOnUiThread { ivLaunchLogo?.setImageBitmap(bitmap) }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        showBatteryDialog()
    }

    override fun onStart() {
        super.onStart()
        appOpenManager?.addListener(mListener)
    }

    override fun onStop() {
        appOpenManager?.removeListener()
        super.onStop()
    }

    private fun showBatteryDialog() {
        if (!batteryDialogWasShown) {
            val dialog = BatteryOptimizationUtil.getBatteryOptimizationDialog(this)
            if (dialog != null) {
                // The flag is set only when a dialog exists, so a null dialog leaves it false and
                // the check repeats on every resume.
                batteryDialogWasShown = true
                dialog.show()
            }
        }
    }

    private fun showMainScreen() {
        MainActivity.startActivity(this)
        finish()
        // This still runs because finish() only schedules the end of the activity.
        CustomizationHelper.setFirstRun(this, false)
    }

    private fun init() {
        // Each step has its own try, so a failure in one does not stop the others, and startup
        // continues after the stack trace is printed.
        try {
            MobileAds.initialize(this) {}
            // If MobileAds.initialize throws, this assignment is skipped and the field stays null,
            // so onStart attaches no listener.
            appOpenManager = App.appOpenManager
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        try {
            DBHelper.getInstance(this)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        try {
            PlayBillingClient.getInstance(application)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }
}
