/*
 * Shows an interstitial ad each time the player moves to a different index, unless
 * ContentProvider.unlockedFeatures is set. Construction records the starting index and requests a
 * first load, and handleAd either shows a loaded ad or requests another load.
 */
package com.zennenex.monicaversoplugins.controller

import android.util.Log

import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.usecases.AdmobOperations
import com.zennenex.monicaversoplugins.usecases.AdmobOperationsEventListener

class PlayerAdController(private val adId: String) : AdmobOperationsEventListener {

    val TAG = "Unity"

    /**
     * The index at which an ad was last shown, or the starting index, and a call with the same
     * index shows nothing.
     */
    private var lastIndex: Int = 0

    init {
        lastIndex = ContentProvider.index
        if(!ContentProvider.unlockedFeatures)
            AdmobOperations.getInstance().loadInterstitialAd(ContentProvider.playerActivity, adId, adId)
    }

    fun handleAd(index: Int) {
        if(ContentProvider.unlockedFeatures) return
        // With lastIndex 2 and an ad loaded, handleAd(3) shows it and sets lastIndex to 3, and a
        // second handleAd(3) only logs. When no ad is loaded, a load is requested and lastIndex
        // stays put, so the next new index can still show one.
        Log.d(TAG, "Log2.handleAd handling: " + (if(AdmobOperations.getInstance().isInterstitialAdLoaded(adId)) {
            if(index != lastIndex) {
                lastIndex = index
                AdmobOperations.getInstance().showInterstitial(ContentProvider.playerActivity, adId, adId)
                "show handleAd"
            } else "handleAd"
        } else {
            AdmobOperations.getInstance().loadInterstitialAd(ContentProvider.playerActivity, adId, adId)
            "load handleAd"
        }))
    }
}
