// Stand-in for Google Mobile Ads (an ad service, not served here): only what the plug-in calls.
// Shared by both ad kinds: a load answers on the main thread later, failing for an empty unit id;
// a show fails over an activity that is finishing.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    protected static <T> void load(String unitId, Supplier<T> ad, Consumer<T> onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                onFailed.accept(new LoadAdError("No ad unit id"));
            } else {
                onLoaded.accept(ad.get());
            }
        });
    }

    protected void show(Activity activity, Runnable whileShown) {
        if (activity.isFinishing()) {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing"));
            return;
        }
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        whileShown.run();
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
