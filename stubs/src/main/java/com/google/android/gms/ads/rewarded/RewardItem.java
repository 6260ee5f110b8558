// Stand-in for Google Mobile Ads (an ad service, not served here): only what the plug-in calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
