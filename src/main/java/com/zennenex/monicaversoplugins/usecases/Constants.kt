/*
 * Shared string constants: a bridge name, a log tag, and AdMob application and ad unit ids.
 */
package com.zennenex.monicaversoplugins.usecases

object Constants {
    const val BRIDGE = "BridgeManager"
    const val TAG = "DEBUGPLUGIN"
    const val ADMOB_APPLICATION_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX"
    const val ADMOB_INTERSTITIAL_VIDEO = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    const val ADMOB_SAMPLE_APP_ID = "ca-app-pub-3940256099942544/1033173712"
}
