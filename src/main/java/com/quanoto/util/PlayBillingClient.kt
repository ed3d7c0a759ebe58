/*
 * Keeps one app-wide wrapper around the Play Billing client that loads product details, starts the
 * purchase flow, acknowledges and consumes purchases, and records whether the user counts as
 * subscribed. Public entry points go through loadSkuDetails, which first makes sure the client is
 * connected through withConnectedBillingClient and only then queries details. Purchase results
 * come back through onPurchasesUpdated into handlePurchases. Each status decision ends in
 * changeSubStatus, which stores the flag and refreshes ad preferences when it flips. A purchase
 * counts only when it is purchased and acknowledged and its RSA signature passes verifyPurchase.
 */
package com.quanoto.util

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

// Play Billing 4 lists a purchase's products; each purchase of this app holds one.
private val Purchase.sku: String?
    get() = skus.firstOrNull()

/**
 * Registered as the client's PurchasesUpdatedListener, so results of every billing flow it
 * launches arrive in onPurchasesUpdated.
 */
class PlayBillingClient (application: Application): PurchasesUpdatedListener {
    // The singleton holds the application context rather than an Activity, so it is the context
    // handed to CustomizationHelper and AdmobHelper for the whole process lifetime.
    private val mContext = application.applicationContext
    // Assigned in init, so every method can use it, but it is not connected until
    // withConnectedBillingClient runs.
    private lateinit var mBillingClient: BillingClient

    companion object {
        const val TAG = "PlayBillingClient"
        /**
         * Product type used by loadSkuDetails, consumePurchase and checkSubscriptionStatus_old, so
         * detail queries are always made as one-time products.
         */
        const val SKU_TYPE = BillingClient.SkuType.INAPP
        const val SKU = "onetime_kr"

        private var mInstance: PlayBillingClient? = null
        /**
         * The first call builds the instance from its argument; later calls ignore the argument
         * and return that same instance.
         */
        fun getInstance(application: Application): PlayBillingClient? {
            if (mInstance == null) {
                mInstance = PlayBillingClient(application)
            }
            return mInstance
        }
        
        /**
         * Algorithms used by generatePublicKey and verifySignature: the key is read as RSA and
         * signatures are checked as SHA1withRSA.
         */
        private const val KEY_FACTORY_ALGORITHM = "RSA"
        private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

        private const val TEST_INAPP_1 = "android.test.purchased"
        private const val TEST_INAPP_2 = "android.test.canceled"
        private const val TEST_INAPP_3 = "android.test.item_unavailable"

        /**
         * Queried with the SUBS type in checkSubscriptionStatus; PURCHASE_SKU_NAME holds the same
         * value as SKU.
         */
        private const val SUBSCRIPTION_SKU_NAME = "monthly_subs_kr"
        private const val PURCHASE_SKU_NAME = SKU
    }

    init {
        // setListener routes purchase updates to this object, and the library refuses to build a
        // client without enablePendingPurchases. The connection is not opened here but lazily in
        // withConnectedBillingClient.
        mBillingClient = BillingClient.newBuilder(application.applicationContext).setListener(this).enablePendingPurchases().build()
    }

    // Only an OK result changes state; ITEM_ALREADY_OWNED is just logged, and any other code, such
    // as a cancelled flow, leaves the stored status as it was.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> handlePurchases(purchases)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Log.d(TAG, "Item is already owned")
        }
    }

    // checks whether the user owns the subscription or the one-time purchase and saves the status
    fun checkSubscriptionStatus() {
        // Loading details serves as the connection gate: the success callback runs only once the
        // client is ready, and the synchronous queryPurchases calls inside checkStatus depend on
        // that. If loading fails, the stored status is not touched.
        loadSkuDetails(SKU,
                onSuccess = { skuDetailsList ->
                    if (!skuDetailsList.isEmpty()) {
                        // Either source is enough. For example, no subscription (false) plus a
                        // verified, acknowledged one-time purchase (true) gives
                        // changeSubStatus(true).
                        val oneTimeHasSubstable = checkStatus(BillingClient.SkuType.SUBS, SUBSCRIPTION_SKU_NAME)
                        val oneTimeHasPurchased = checkStatus(BillingClient.SkuType.INAPP, PURCHASE_SKU_NAME)

                        changeSubStatus(oneTimeHasSubstable || oneTimeHasPurchased)
                    } else {
                        Log.e(TAG, "Cannot find iap $SKU")
                    }
                },
                onFail = {
                    Log.e(TAG, it)
                })
    }

    // The first purchase whose product matches skuName decides the result: it yields the signature
    // check only if it is PURCHASED and acknowledged; a pending or unacknowledged match gives
    // false. A failed query, an empty list or no match also gives false.
    private fun checkStatus(skuType: String, skuName: String): Boolean {
        // query purchases of the given type
        val purchasesResult: Purchase.PurchasesResult =
                mBillingClient.queryPurchases(skuType)

        purchasesResult.let {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {

                val purchases = it.purchasesList
                if (!purchases.isNullOrEmpty()) {
                    for (purchase in purchases) {
                        if (purchase.sku == skuName) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // An unacknowledged purchase is not counted here; acknowledgement
                                // happens only in handlePurchases.
                                if (purchase.isAcknowledged) {
                                    return verifyPurchase(purchase.originalJson, purchase.signature)
                                }
                            }
                            return false
                        }
                    }
                } else {
                    // there are no current subscriptions bought by user
                    return false
                }
            } else {
                Log.e(TAG, "Cannot check purchases status")
                return false
            }
        }
        // Reached when purchases exist but none matches skuName.
        return false
    }

    // Checks only the one-time SKU as SKU_TYPE. Unlike checkSubscriptionStatus, a failed purchases
    // query only logs and keeps the stored status instead of writing false.
    fun checkSubscriptionStatus_old() {
        loadSkuDetails(SKU,
                onSuccess = { skuDetailsList ->
                    if (!skuDetailsList.isEmpty()) {
                        val purchasesResult: Purchase.PurchasesResult =
                                mBillingClient.queryPurchases(SKU_TYPE)

                        purchasesResult.let {
                            if (it.responseCode == BillingClient.BillingResponseCode.OK) {

                                val purchases = it.purchasesList
                                if (!purchases.isNullOrEmpty()) {
                                    // Stays false when the matching purchase is pending,
                                    // unacknowledged or fails verification, and also when no
                                    // purchase matches.
                                    var isPurchased = false
                                    for (purchase in purchases) {
                                        if (purchase.sku == SKU) {
                                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                                if (purchase.isAcknowledged) {
                                                    isPurchased = verifyPurchase(purchase.originalJson, purchase.signature)
                                                }
                                            }
                                            // Stops at the first match, so any later purchase of
                                            // the same product is ignored.
                                            break
                                        }
                                    }
                                    changeSubStatus(isPurchased)
                                } else {
                                    // there are no current subscriptions bought by user
                                    changeSubStatus(false)
                                }
                            } else {
                                Log.e(TAG, "Cannot check purchases status")
                            }
                        }
                    } else {
                        Log.e(TAG, "Cannot find iap $SKU")
                    }
                },
                onFail = {
                    Log.e(TAG, it)
                })
    }

    // Launches the purchase flow for the first detail entry of SKU, queried as a one-time product.
    // onFail reports only failures to load details or to launch; the purchase itself arrives later
    // through onPurchasesUpdated.
    fun buySubscription(activity: Activity, onFail: (String) -> Unit) {
        loadSkuDetails(SKU,
                onSuccess = { skuDetailsList ->
                    if (!skuDetailsList.isEmpty()) {
                        // loadSkuDetails passes on only non-empty lists, so index 0 exists here.
                        val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList[0])
                                .build()

                        val responseCode = mBillingClient.launchBillingFlow(activity, flowParams)
                        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Start billing flow - OK")
                        } else if (responseCode.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            // A product the user already owns is reported to the caller rather
                            // than treated as success.
                            onFail.invoke("Item already owned")
                            Log.d(TAG, "Item already owned")
                        } else {
                            onFail.invoke("Cannot purchase this subscription")
                            Log.e(TAG, "Cannot purchase subscription: ${responseCode.responseCode}")
                        }
                    } else {
                        onFail.invoke("Cannot find iap $SKU")
                        Log.e(TAG, "Cannot find iap $SKU")
                    }
                },
                onFail = {
                    onFail.invoke(it)
                    Log.e(TAG, it)
                })
    }

    // Same flow as buySubscription, but it first asks the client whether the SUBSCRIPTIONS feature
    // is supported and stops with a message if the answer is not OK.
    fun buySubscription_old(activity: Activity, onFail: (String) -> Unit) {
        val responseCode: BillingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
            onFail.invoke("Subscriptions are not supported for your device")
            return
        }

        loadSkuDetails(SKU,
                onSuccess = { skuDetailsList ->
                    if (!skuDetailsList.isEmpty()) {
                        val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList[0])
                                .build()

                        val responseCode = mBillingClient.launchBillingFlow(activity, flowParams)
                        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Start billing flow - OK")
                        } else if (responseCode.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            onFail.invoke("Item already owned")
                            Log.d(TAG, "Item already owned")
                        } else {
                            onFail.invoke("Cannot purchase this subscription")
                            Log.e(TAG, "Cannot purchase subscription: ${responseCode.responseCode}")
                        }
                    } else {
                        onFail.invoke("Cannot find iap $SKU")
                        Log.e(TAG, "Cannot find iap $SKU")
                    }
                },
                onFail = {
                    onFail.invoke(it)
                    Log.e(TAG, it)
                })
    }

    // Consumes the first PURCHASED purchase of the given product so it can be bought again. The
    // query is synchronous and expects a connected client. onFail fires only when the query or the
    // consume call fails. A product that is missing or still pending is just logged, and the
    // stored subscription status is never changed here.
    fun consumePurchase(sku: String, onFail: (String?) -> Unit) {
        //check purchase status
        val purchasesResult: Purchase.PurchasesResult = mBillingClient.queryPurchases(SKU_TYPE)
        purchasesResult.let {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {

                val purchases = it.purchasesList
                if (!purchases.isNullOrEmpty()) {
                    var isPurchased = false
                    var purchase: Purchase? = null
                    for (thisPurchase in purchases) {
                        if (thisPurchase.sku == sku) {
                            if (thisPurchase.purchaseState == Purchase.PurchaseState.PURCHASED){
                                isPurchased = true
                                purchase = thisPurchase
                            }
                            // The first purchase with a matching product decides, even when it is
                            // not PURCHASED.
                            break
                        }
                    }

                    if (isPurchased && purchase != null) {
                        // consume purchase

                        val params = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()

                        // The result arrives asynchronously; success is silent and only non-OK
                        // codes reach onFail.
                        mBillingClient.consumeAsync(params, object : ConsumeResponseListener {
                            override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
                                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                    onFail.invoke("Cannot consume purchase: ${billingResult.responseCode}")
                                }
                            }
                        })

                    } else {
                        Log.d(TAG, "No such purchases found")
                    }
                } else {
                    // there are no current subscriptions bought by user
                    Log.d(TAG, "No such purchases found")
                }
            } else {
                Log.e(TAG, "Cannot check purchases status")
                onFail.invoke("Cannot check purchases status")
            }
        }
    }

    // Runs onSuccess at once on the caller's thread when the client is ready; otherwise it opens a
    // connection and runs onSuccess or onFail from the setup callback. A later disconnect still
    // calls onFail, even after onSuccess has already run, and no reconnect is attempted.
    private fun withConnectedBillingClient(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (mBillingClient.isReady) {
            onSuccess.invoke()
        } else {
            mBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Log.e(TAG, "Billing service disconnected")
                    onFail.invoke()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        onSuccess.invoke()
                    } else {
                        Log.e(TAG, "Failed to finish billing client setup: " +
                                "${billingResult.responseCode}, ${billingResult.debugMessage}")
                        onFail.invoke()
                    }
                }
            })
        }
    }

    // Always queries a single product as SKU_TYPE, whatever the caller needs it for. An error code
    // or an empty result both become onFail with a message, so onSuccess only ever receives a
    // non-empty list.
    private fun loadSkuDetails(
            skuName: String, onSuccess: (List<SkuDetails>) -> Unit, onFail: (String) -> Unit) {

        val skus = ArrayList<String?>()
            skus.add(skuName)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skus).setType(SKU_TYPE)

        withConnectedBillingClient(
                onSuccess = {
                    mBillingClient.querySkuDetailsAsync(params.build()) { result, skuDetailsList ->
                        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                            // The log names SKU while the message names skuName; every caller here
                            // passes SKU.
                            Log.e(TAG, "Cannot find iap $SKU")
                            onFail.invoke("Cannot find iap $skuName")
                        } else if (skuDetailsList.isNullOrEmpty()) {
                            Log.e(TAG, "Cannot find iap $SKU")
                            onFail.invoke("Cannot find iap $skuName")
                        } else {
                            onSuccess.invoke(skuDetailsList)
                        }
                    }
                },
                onFail = {
                    onFail.invoke("Failed to connect")
                })
    }

    // Picks the one-time and the other purchase from the update; there is no break, so a later
    // matching entry overwrites an earlier one. validSub is the fallback status used whenever the
    // one-time purchase does not verify. A null or empty list leaves the stored status unchanged.
    // For an unacknowledged purchase, the status is written asynchronously from the
    // acknowledgement callback.
    private fun handlePurchases(purchases: List<Purchase>?) {
        if (!purchases.isNullOrEmpty()) {

            var purchaseOneTime: Purchase? = null
            var purchaseOldSub: Purchase? = null

            for (purchase in purchases) {
                when (purchase.sku) {
                    PURCHASE_SKU_NAME -> purchaseOneTime = purchase
                    SKU -> purchaseOldSub = purchase
                }
            }

            var validSub = false
            // The fallback counts only an acknowledged purchase whose signature verifies.
            if (purchaseOldSub != null && purchaseOldSub.isAcknowledged) {
                if (verifyPurchase(purchaseOldSub.originalJson, purchaseOldSub.signature)) {
                    validSub = true
                }
            }

            if (purchaseOneTime != null && purchaseOneTime.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Play refunds purchases that are not acknowledged in time, so a new purchase is
                // acknowledged before it is verified and stored.
                if (!purchaseOneTime.isAcknowledged) {
                   // acknowledge purchase
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseOneTime.purchaseToken)
                            .build()

                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            object : AcknowledgePurchaseResponseListener {
                                override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        Log.d(TAG, "Purchase was acknowledged")

                                        // acknowlege completed

                                        if (!verifyPurchase(purchaseOneTime.originalJson, purchaseOneTime.signature)) {

                                            // A failed signature falls back to validSub rather
                                            // than forcing false.
                                            changeSubStatus(validSub)
                                            Log.d(TAG, "Purchase is not verified")
                                        } else {
                                            changeSubStatus(true)
                                            Log.d(TAG, "Purchase is verified")
                                        }
                                    } else {
                                        Log.e(TAG, "Cannot acknowledge purchase")
                                        // When acknowledgement fails, the fallback status is
                                        // written and the purchase stays unacknowledged.
                                        changeSubStatus(validSub)
                                    }
                                }
                            })
                } else {
                    // check for verification
                    if (!verifyPurchase(purchaseOneTime.originalJson, purchaseOneTime.signature)) {

                        changeSubStatus(validSub)
                        Log.d(TAG, "Purchase is not verified")
                    } else {
                        changeSubStatus(true)
                        Log.d(TAG, "Purchase is verified")
                    }
                }
            } else {
                // Covers a missing or pending one-time purchase.
                changeSubStatus(validSub)
            }
        }
    }

    // Looks only at the first purchase of SKU and writes false on every failure path, with no
    // fallback to another purchase. A null or empty list changes nothing.
    private fun handlePurchases_old(purchases: List<Purchase>?) {
        if (!purchases.isNullOrEmpty()) {

            var purchase: Purchase? = null

            for (purchaseItem in purchases) {
                if (purchaseItem.sku == SKU) {
                    purchase = purchaseItem
                    break
                }
            }

            if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    // acknowledge purchase
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            object : AcknowledgePurchaseResponseListener {
                                override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        Log.d(TAG, "Purchase was acknowledged")

                                        // The purchase is verified only after acknowledgement
                                        // succeeds; a failed acknowledgement writes false without
                                        // checking the signature.
                                        if (!verifyPurchase(purchase.originalJson, purchase.signature)) {

                                            changeSubStatus(false)
                                            Log.d(TAG, "Purchase is not verified")
                                        } else {
                                            changeSubStatus(true)
                                            Log.d(TAG, "Purchase is verified")
                                        }
                                    } else {
                                        Log.e(TAG, "Cannot acknowledge purchase")
                                        changeSubStatus(false)
                                    }
                                }
                            })
                } else {
                    // check for verification
                    if (!verifyPurchase(purchase.originalJson, purchase.signature)) {

                        changeSubStatus(false)
                        Log.d(TAG, "Purchase is not verified")
                    } else {
                        changeSubStatus(true)
                        Log.d(TAG, "Purchase is verified")
                    }
                }
            } else {
                changeSubStatus(false)
            }
        }
    }

    // Writes the new flag and notifies AdmobHelper only when it differs from the stored one. For
    // example, stored false with new true triggers updateAdmobPrefs; true followed by true does
    // not.
    private fun changeSubStatus(isSubscribed: Boolean) {
        val oldStatus = CustomizationHelper.getSubStatus(mContext)
        CustomizationHelper.setSubStatus(isSubscribed, mContext)

        if (oldStatus != isSubscribed) {
            AdmobHelper.getInstance(mContext)?.updateAdmobPrefs(mContext)
        }
    }

    // Turns every exception from the verification chain into false, so callers only ever see a
    // boolean; each known exception type gets its own log line. IllegalArgumentException comes
    // from the empty-input check in verify or from malformed Base64.
    private fun verifyPurchase(signedData: String, signature: String): Boolean {
        try {
            // Verifies against the embedded key constant; the signed data and signature are the
            // purchase's original JSON and signature as returned by the library.
            return verify("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Purchase verification failed: missing data")
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "Wrong algorithm")
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            Log.e(TAG, "Invalid key specification")
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            Log.e(TAG, "Invalid key specification")
            e.printStackTrace()
        } catch (e: SignatureException) {
            Log.e(TAG, "Signature exception")
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // An empty key, signed data or signature throws instead of returning false, so verifyPurchase
    // can log it as missing data.
    private fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            throw IllegalArgumentException("Purchase verification failed: missing data")
        } else {
            return verifySignature(generatePublicKey(base64PublicKey), signedData, signature)
        }
    }

    // Decodes the Base64 text into X.509 key bytes and builds an RSA public key. Bad Base64 throws
    // IllegalArgumentException, and key bytes that do not parse throw InvalidKeySpecException.
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                .generatePublic(X509EncodedKeySpec(decodedKey))
    }

    // Checks the decoded signature over the UTF-8 bytes of signedData. The four listed exception
    // types are rethrown so verifyPurchase can log them; any other exception is printed and gives
    // false.
    private fun verifySignature(
            publicKey: PublicKey?, signedData: String, signature: String): Boolean {
        try {
            val decodedSignature = Base64.decode(signature, Base64.DEFAULT)
            Signature.getInstance(SIGNATURE_ALGORITHM).run {
                initVerify(publicKey)
                update(signedData.toByteArray())
                // A well-formed signature that does not match the data gives false rather than an
                // exception.
                if (!verify(decodedSignature)) {
                    Log.e(TAG, "Signature verification failed")
                    return false
                }
            }
            return true
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (e: NoSuchAlgorithmException) {
            throw e
        } catch (e: InvalidKeyException) {
            throw e
        } catch (e: SignatureException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
