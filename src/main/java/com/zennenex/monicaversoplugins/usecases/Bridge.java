/*
 * Gives the Unity game its Android entry points: sharing the app link, asking for notification
 * permission, opening PlayerActivity and driving AdMob. Instance methods hand work to shared
 * singletons. The static methods wrap UnitySendMessage so that AdmobOperations can send results to
 * the Unity object "AdController".
 */
package com.zennenex.monicaversoplugins.usecases;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;
import com.zennenex.monicaversoplugins.activities.PlayerActivity;
import com.zennenex.monicaversoplugins.models.ContentProvider;
import com.zennenex.monicaversoplugins.models.ContextProvider;

public class Bridge extends Application {
    final int PERMISSION_REQUEST_CODE = 112;

    final String TAG = "Unity";

    public void shareAppLink(Context context) {
        Share.INSTANCE.shareAppLink(context);
    }

    public void RequestNotificationPermission(Context context) {
        // SDK_INT above 32 means API 33 or later, where POST_NOTIFICATIONS must be granted at
        // runtime. The cast needs an Activity; any other context throws and is only logged.
        if (Build.VERSION.SDK_INT > 32) {
            try {
                // The dialog is requested only when the system does not suggest showing a
                // rationale.
                if (!((Activity) context).shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
                }
            } catch (Exception ex) {
                Log.d("MONICAVERSOPLUGINS", "POST_NOTIFICATIONS RequestNotificationPermission exception: " + ex.getMessage());
            }
        }
    }

    public void presentPlayer(int id, boolean treatAsText, Context context, String streamingAssetsPath) {
        Intent intent = new Intent();
        intent.setClass(context, PlayerActivity.class);

        // The context, the streaming-assets path and the resources for this id are all set on the
        // shared singletons before the activity is started.
        ContextProvider.INSTANCE.registerContext(context);
        ContentProvider.INSTANCE.setStreamingAssetsPath(streamingAssetsPath);
        ContentProvider.INSTANCE.loadResources(id, treatAsText, false);

        context.startActivity(intent);
    }

    public void initializeAdmob(Activity activity) {
        AdmobOperations.getInstance().initializeAdmob(activity);
    }

    public static void AdMobInitialized() {
        UnityPlayer.UnitySendMessage("AdController", "AdMobInitialized", "done");
    }

    public static void adUnitStatusChanged(String key, int status) {
        // The payload is "key:status", for example "menu:0".
        UnityPlayer.UnitySendMessage("AdController", "AdUnitStatusChanged", String.format("%s:%d", key, status));
    }

    /**
     * AdmobOperations passes the ad key here, so the key names the AdController method that Unity
     * calls.
     */
    public static void onUserEarnedReward(String unityMethodName) {
        UnityPlayer.UnitySendMessage("AdController", unityMethodName, "done");
    }

    public static boolean isInterstitialAdLoaded(String key) {
        return AdmobOperations.getInstance().isInterstitialAdLoaded(key);
    }

    public void loadInterstitial(Activity activity, String unitId, String key) {
        // The same check is repeated on the UI thread inside AdmobOperations.
        if (isInterstitialAdLoaded(key)) {
            return;
        }
        Log.d(TAG, "Log2.loadInterstitial: " + unitId);
        AdmobOperations.getInstance().loadInterstitialAd(activity, unitId, key);
    }

    public void showInterstitial(Activity activity, String unitId, String key) {
        // When no ad is loaded for the key, the call returns without any message to Unity.
        if (!isInterstitialAdLoaded(key)) {
            return;
        }

        Log.d(TAG, "Log2.showInterstitial: " + unitId);
        AdmobOperations.getInstance().showInterstitial(activity, unitId, key);
    }

}
