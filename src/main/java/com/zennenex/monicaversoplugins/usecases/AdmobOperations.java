/*
 * Loads and shows full-screen interstitial and rewarded ads through the Google Mobile Ads SDK for
 * a Unity game, and reports each change back through Bridge's static methods. Every SDK call is
 * posted to the activity's UI thread. A successful load stores the ad under the caller's key and
 * attaches a full-screen callback that removes it once showing starts or fails. The game receives
 * status 1 for a key after a load succeeds, and status 0 after a load fails, a show fails or a
 * show starts. initializeAdmob needs to run before any load, because the request configuration it
 * sets is global and only affects requests made after it.
 */
package com.zennenex.monicaversoplugins.usecases;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdmobOperations {
    /**
     * Created by getInstance on first use; Bridge reaches this class only through it, so every key
     * shares one pair of maps and one listener list.
     */
    private static AdmobOperations _instance;

    private final String TAG = "Unity";

    /**
     * Both maps are keyed by the caller's key, not the unit id. An entry exists from load until
     * the ad starts showing or fails to show, so presence of a key means "loaded and not yet shown".
     * Concurrent, since Bridge reads them on the game's thread.
     */
    private ConcurrentHashMap<String, InterstitialAd> interAds = new ConcurrentHashMap<String, InterstitialAd>();
    private ConcurrentHashMap<String, RewardedAd> rewardAds = new ConcurrentHashMap<String, RewardedAd>();

    /**
     * Called only when an interstitial starts showing, with that ad's key; callers register by
     * adding to this public list directly.
     */
    public final List<AdmobOperationsEventListener> listeners;

    public AdmobOperations() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Builds the configuration from the SDK's current one, applies it and then initializes the
     * SDK. Unity is told "done" as soon as initialize has been called, without waiting for an
     * initialization-complete callback.
     */
    public void initializeAdmob(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestConfiguration configuration = getAdmobConfiguration();
                MobileAds.setRequestConfiguration(configuration);
                MobileAds.initialize(activity.getApplicationContext());
                Bridge.AdMobInitialized();
            }
        });
    }

    public void loadInterstitialAd(Activity activity, String unitId, String key) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A key that already holds an unshown ad is skipped, so repeated load calls for
                // one key keep the ad that is already stored.
                if (!interAds.containsKey(key)) {
                    InterstitialAd.load(
                            activity.getApplicationContext(),
                            unitId,
                            getAdRequest(),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    // The game hears, for example, "menu:1" for key "menu" before
                                    // the ad is stored and given its show callback.
                                    Bridge.adUnitStatusChanged(key, 1);
                                    handleInterstitialAdLoaded(interstitialAd, key);
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    Log.d(TAG, "log2.loadInterstitialAd onAdFailedToLoad " + key + " : " + loadAdError.getMessage());
                                    // Nothing is stored on failure, so the next load call for this
                                    // key requests a new ad.
                                    Bridge.adUnitStatusChanged(key, 0);
                                }
                            }
                    );
                } else {
                    Log.d(TAG, "log2.loadInterstitialAd Ad already loaded: " + key);
                }
            }
        });
    }

    public void showInterstitial(Activity activity, String unitId, String key) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A key with no stored ad is ignored without any message to the game; the ad
                // leaves the map later, in its show callbacks.
                if (interAds.containsKey(key)) {
                    interAds.get(key).show(activity);
                }
            }
        });
    }

    /**
     * True from a successful load until that ad's show starts or fails.
     */
    public boolean isInterstitialAdLoaded(String key) {
        return interAds.containsKey(key);
    }

    public void loadRewardedAd(Activity activity, String unitId, String key) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same per-key guard as interstitials, but writes no log line when the ad
                // is already loaded.
                if (!rewardAds.containsKey(key)) {
                    RewardedAd.load(
                            activity.getApplicationContext(),
                            unitId,
                            getAdRequest(),
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                    super.onAdLoaded(rewardedAd);
                                    Bridge.adUnitStatusChanged(key, 1);
                                    handleRewardedAdLoaded(rewardedAd, key);
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // Nothing is stored on failure, so a later load call for this
                                    // key tries again.
                                    Bridge.adUnitStatusChanged(key, 0);
                                }
                            }
                    );
                }
            }
        });
    }

    public void showRewardedAd(Activity activity, String unitId, String key) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardAds.containsKey(key)) {
                    // On reward, the key is passed as the Unity method name. For example, key
                    // "GrantCoins" leads to UnitySendMessage("AdController", "GrantCoins",
                    // "done").
                    rewardAds.get(key).show(
                            activity,
                            new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    Bridge.onUserEarnedReward(key);
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * toBuilder keeps every setting already configured and changes only two: all requests are
     * tagged as child-directed, and the listed devices are registered to receive test ads.
     */
    private RequestConfiguration getAdmobConfiguration() {
        String[] deviceIds = {
                "23024347E337ACD0341D7A0FF09FCDEC",
                "066A92730BEA347399F5CCCD76AFAF6B",
                "23F1C3CDA1007B0298764A89238DD262",
                "616881BA5F908AF18EDE814FB06D504E",
                "3D0EFA586C071E630464F2BB9F02F2A0",
                "D2AC5B4524858B553BF9B7ADEA0F02D4",
                "DFE4B09805A059C5BFBFBDCEBB09BE05",
                "5af838c1512f4ce987109c80a087ec7a",
                "14EAE7557BF3374B9E456F97B948D0C8",
                "9A91FAF7CF9D61D26B87EB7D1658B4D8",
                "C1E92152A7739D9CE839A8679BA13737"
        };

        return MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setTestDeviceIds(Arrays.asList(deviceIds))
                .build();
    }

    /**
     * A new request with no extras is built for each load.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Removing the ad on show or on show failure frees the key, so the next load fetches a new ad.
     * Dismissal, impression and click only call super.
     */
    private void handleInterstitialAdLoaded(InterstitialAd interstitialAd, String key) {
        interAds.put(key, interstitialAd);
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Bridge.adUnitStatusChanged(key, 0);
                        interAds.remove(key);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Status 0 is sent when the ad appears on screen, not when it is
                        // dismissed, so the game can start the next load while this ad is still
                        // visible.
                        Bridge.adUnitStatusChanged(key, 0);
                        interAds.remove(key);

                        // The key is removed before listeners run, so isInterstitialAdLoaded
                        // already returns false inside a listener.
                        for (AdmobOperationsEventListener listener : listeners) {
                            listener.onAdShowedFullScreenContent(key);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                }
        );
    }

    /**
     * Follows the same lifecycle as interstitials, but listeners are never notified when a
     * rewarded ad starts showing.
     */
    private void handleRewardedAdLoaded(RewardedAd rewardedAd, String key) {
        rewardAds.put(key, rewardedAd);
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Bridge.adUnitStatusChanged(key, 0);
                        rewardAds.remove(key);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Bridge.adUnitStatusChanged(key, 0);
                        rewardAds.remove(key);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                }
        );
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static AdmobOperations getInstance() {
        if (_instance == null) {
            _instance = new AdmobOperations();
        }
        return _instance;
    }

}
