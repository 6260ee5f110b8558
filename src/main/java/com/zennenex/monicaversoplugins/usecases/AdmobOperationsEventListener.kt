/*
 * Callback for an ad shown full screen, named by key; it does nothing by default.
 */
package com.zennenex.monicaversoplugins.usecases

interface AdmobOperationsEventListener {
    fun onAdShowedFullScreenContent(key : String){}
}
