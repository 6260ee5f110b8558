/*
 * Writes debug-level messages to Logcat under one fixed tag.
 */
package com.zennenex.monicaversoplugins.helpers

import android.util.Log

class Debug {
    companion object {
        fun log(message: String) {
            Log.d("MundoBitaPlugin", message)
        }
    }
}
