/*
 * Checks the ad path from Bridge and AdmobOperations down to the messages logged under Unity's
 * tag: the request configuration, interstitial and rewarded ads loaded and shown under a caller's
 * key, failed loads and shows, and the ads the player activity handles itself. An ad answers a
 * load on the main looper, so each load or show is followed by TestGame.idle before anything is
 * checked. GameTest's reset clears the log and the AdmobOperations singleton, so every list of
 * messages here belongs to one test.
 */
package com.zennenex.monicaversoplugins

import android.widget.ImageView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.zennenex.monicaversoplugins.activities.PlayerActivity
import com.zennenex.monicaversoplugins.usecases.AdmobOperations
import com.zennenex.monicaversoplugins.usecases.AdmobOperationsEventListener
import com.zennenex.monicaversoplugins.usecases.Bridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdsTest : GameTest() {
    private val unitId = "ca-app-pub-3940256099942544/1033173712"
    private val game by lazy { TestGame.gameActivity() }

    /**
     * A status message ends in "key:1" once an ad is loaded and in "key:0" once it is used by a
     * show or its load fails.
     */
    private fun statusMessages() = TestGame.messages().filter { it.startsWith("AdController.AdUnitStatusChanged") }

    private fun pick(activity: PlayerActivity, index: Int) =
        TestGame.cell(activity, index).findViewById<ImageView>(R.id.videocell_thumb).performClick()

    @Test
    fun initializeAdmobSetsTheRequestConfigurationAndAnswers() {
        Bridge().initializeAdmob(game)
        TestGame.idle(10)

        val configuration = MobileAds.getRequestConfiguration()
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.tagForChildDirectedTreatment)
        assertEquals(11, configuration.testDeviceIds.size)
        assertEquals(listOf("AdController.AdMobInitialized: done"), TestGame.messages())
    }

    @Test
    fun anInterstitialLoadsOnceAndShowsOnce() {
        val bridge = Bridge()
        val heard = mutableListOf<String>()
        AdmobOperations.getInstance().listeners.add(object : AdmobOperationsEventListener {
            override fun onAdShowedFullScreenContent(key: String) {
                heard.add(key)
            }
        })

        // A show before any load reports nothing: it adds no status message and does not reach the
        // listener.
        bridge.showInterstitial(game, unitId, "menu")
        bridge.loadInterstitial(game, unitId, "menu")
        TestGame.idle(10)
        assertTrue(Bridge.isInterstitialAdLoaded("menu"))
        // A second load for a key that is already loaded adds no second status message, so only
        // one "menu:1" is expected.
        bridge.loadInterstitial(game, unitId, "menu")
        TestGame.idle(10)
        assertEquals(listOf("AdController.AdUnitStatusChanged: menu:1"), statusMessages())

        bridge.showInterstitial(game, unitId, "menu")
        // The first show uses the ad, so the second finds nothing and the listener hears "menu"
        // only once.
        bridge.showInterstitial(game, unitId, "menu")
        TestGame.idle(10)
        assertFalse(Bridge.isInterstitialAdLoaded("menu"))
        assertEquals(listOf("menu"), heard)

        // An empty unit id makes the load fail, and the failure is reported under the caller's key
        // as "broken:0".
        bridge.loadInterstitial(game, "", "broken")
        TestGame.idle(10)
        assertFalse(Bridge.isInterstitialAdLoaded("broken"))
        assertEquals(listOf("menu:1", "menu:0", "broken:0").map { "AdController.AdUnitStatusChanged: $it" }, statusMessages())
    }

    @Test
    fun anEarnedRewardReachesUnity() {
        val ads = AdmobOperations.getInstance()
        // This load fails for the empty id and gives "coins:0". The load after it gives "coins:1",
        // and the show then gives "coins:0" followed by the reward message "AdController.coins:
        // done".
        ads.loadRewardedAd(game, "", "coins")
        TestGame.idle(10)
        ads.loadRewardedAd(game, unitId, "coins")
        TestGame.idle(10)
        ads.showRewardedAd(game, unitId, "coins")
        TestGame.idle(10)

        assertEquals(listOf("coins:0", "coins:1", "coins:0").map { "AdController.AdUnitStatusChanged: $it" } +
            "AdController.coins: done", TestGame.messages())
    }

    @Test
    fun anAdThatFailsToShowFreesItsKeyForTheNextLoad() {
        val ads = AdmobOperations.getInstance()
        ads.loadInterstitialAd(game, unitId, "menu")
        ads.loadRewardedAd(game, unitId, "coins")
        TestGame.idle(10)
        // Over a finishing activity both shows fail. Each failure still reports ":0" and frees its
        // key, which is why the next "coins" load reports ":1" again.
        game.finish()
        ads.showInterstitial(game, unitId, "menu")
        ads.showRewardedAd(game, unitId, "coins")
        TestGame.idle(10)
        assertFalse(ads.isInterstitialAdLoaded("menu"))

        ads.loadRewardedAd(game, unitId, "coins")
        TestGame.idle(10)
        assertEquals(listOf("menu:1", "coins:1", "menu:0", "coins:0", "coins:1").map { "AdController.AdUnitStatusChanged: $it" },
            TestGame.messages())
    }

    @Test
    fun thePlayerLoadsAnInterstitialAndShowsItWhenTheVideoChanges() {
        val activity = present(0)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        // The player loads its own interstitial under the unit id itself, not under a caller's
        // name.
        assertTrue(Bridge.isInterstitialAdLoaded(unitId))

        pick(activity, 1)
        TestGame.runUntil(activity, "the second video") { TestGame.player(activity).currentWindowIndex == 1 }
        TestGame.idle(10)
        // Moving to another video shows the loaded ad, which frees the unit id's key.
        assertFalse(Bridge.isInterstitialAdLoaded(unitId))
        assertEquals("AdController.AdUnitStatusChanged: $unitId:0", statusMessages().last())
    }

    @Test
    fun thePlayerShowsNoAdsWithFeaturesUnlocked() {
        val activity = present(0, unlocked = true)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        pick(activity, 1)
        TestGame.runUntil(activity, "the second video") { TestGame.player(activity).currentWindowIndex == 1 }
        TestGame.idle(10)

        assertFalse(Bridge.isInterstitialAdLoaded(unitId))
        // With features unlocked, nothing is loaded at all, so no status message is sent.
        assertEquals(emptyList<String>(), statusMessages())
    }
}
