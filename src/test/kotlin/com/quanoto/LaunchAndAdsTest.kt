/*
 * Robolectric tests of the launch screen, the banner and interstitial ads, and the remove-ads
 * purchase. Each test drives activities through Robolectric controllers and moves the app forward
 * with TestSupport.waitFor, which runs the main looper until a condition holds. The tests then
 * check the shown dialogs, toasts, started activities, MainActivity's log lines and the paid flag
 * kept by CustomizationHelper.
 */
package com.quanoto

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.quanoto.TestSupport.app
import com.quanoto.util.CustomizationHelper
import com.quanoto.util.PlayBillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The launch screen, the ads and the remove-ads purchase. */
@RunWith(RobolectricTestRunner::class)
class LaunchAndAdsTest {
    /**
     * Every test starts with the singletons cleared and a fresh WorkManager, so nothing from an
     * earlier test carries over.
     */
    @Before
    fun setUp() = TestSupport.resetProcess()

    @Test
    fun launchShowsLogoAndBatteryPromptOnce_thenTheMainScreenAfterTheAdFails() {
        // Marks the first run so the launch screen shows its one-time dialog; the last assertion
        // checks that the launch cleared this flag.
        CustomizationHelper.setFirstRun(app, true)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup()
        val launch = controller.get()
        TestSupport.waitFor("the logo") { launch.findViewById<ImageView>(R.id.ivLaunchLogo).drawable != null }
        // Pausing and resuming must not show the dialog again: exactly one dialog may have been
        // shown after this.
        controller.pause().resume()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // waitFor runs the main looper in 20 ms steps until the launch screen finishes by itself,
        // and fails after ten seconds.
        TestSupport.waitFor("the main screen") { launch.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        // The read defaults to true, so a missing key also fails the check; the launch must have
        // written false.
        assertFalse(app.getSharedPreferences("customization", 0).getBoolean(CustomizationHelper.KEY_FIRST_RUN, true))
    }

    private fun saveEvent(activity: MainActivity) {
        val dialog = TestSupport.openNewEventDialog(activity)
        dialog.findViewById<EditText>(R.id.etEventName).setText("Lunch")
        dialog.findViewById<View>(R.id.btnOK).performClick()
    }

    /**
     * Counts MainActivity's log lines for a refused interstitial; the unpaid run expects none and
     * the paid run exactly one.
     */
    private fun interstitialRefusals() = ShadowLog.getLogsForTag("MainActivity")
        .count { it.msg == "Interstitial ad error: Fullscreen ad is disabled" }

    @Test
    fun unpaid_bannerAndInterstitialAreAsked_paid_neither() {
        val unpaid = TestSupport.startMain().get()
        assertTrue(unpaid.findViewById<FrameLayout>(R.id.bannerContainer).getChildAt(0) is AdView)
        saveEvent(unpaid)
        TestSupport.waitFor("the event to be saved") { TestSupport.dao { it.getAllUserEvents() }.isNotEmpty() }
        // The condition is true at once, so this runs exactly one 20 ms looper step to let the
        // posted interstitial request proceed.
        TestSupport.waitFor("the interstitial to be asked") { true }
        assertEquals(0, interstitialRefusals())

        // The process state is reset a second time so the paid run starts without the unpaid run's
        // singletons.
        TestSupport.resetProcess()
        CustomizationHelper.setSubStatus(true, app)
        val paid = TestSupport.startMain().get()
        // With the paid flag set, the banner container has no children at all.
        assertEquals(0, paid.findViewById<FrameLayout>(R.id.bannerContainer).childCount)
        saveEvent(paid)
        TestSupport.waitFor("the interstitial to be refused") { interstitialRefusals() == 1 }
    }

    @Test
    fun bannerAfterTheScreenTurnsHoldsNoClosedScreen() {
        // recreate() destroys the first MainActivity and builds a new one. The banner in the new
        // container must not use a destroyed activity as its context. A context that is not an
        // Activity also passes.
        val banner = TestSupport.startMain().recreate().get().findViewById<FrameLayout>(R.id.bannerContainer).getChildAt(0)
        assertFalse((banner.context as? Activity)?.isDestroyed == true)
    }

    @Test
    fun buyingWithNoStoreShowsTheFailure_andLeavesTheAppUnpaid() {
        val activity = TestSupport.startMain().get()
        // The test has no store to connect to, so the purchase flow must end in the failure toast.
        shadowOf(activity).clickMenuItem(R.id.action_remove_ads)
        TestSupport.waitFor("the failure text") { ShadowToast.getTextOfLatestToast() == "Failed to connect" }
        assertFalse(CustomizationHelper.getSubStatus(app))
    }

    @Test
    fun purchaseWithAMadeUpSignatureLeavesTheAppUnpaid() {
        // The test starts as paid, so the final check shows that the purchase handler turned the
        // flag off, not just that the flag was never set.
        CustomizationHelper.setSubStatus(true, app)
        val json = """{"productId":"onetime_kr","purchaseState":0,"acknowledged":true,"purchaseToken":"token"}"""
        // The JSON is a purchased, acknowledged item, and the second argument is a made-up
        // signature.
        val purchase = Purchase(json, "bWFkZS11cA==")
        assertEquals("onetime_kr", purchase.skus.single())
        // Calls the billing listener directly with an OK result, as the store would after a
        // purchase.
        PlayBillingClient.getInstance(app)!!.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        assertFalse(CustomizationHelper.getSubStatus(app))
    }
}
