package com.zennenex.monicaversoplugins.models

import android.content.Context

/**
 * Holds the context registered by the game (Bridge) or the player activity, for code that has none at hand.
 */
object ContextProvider {
    lateinit var context: Context

    fun registerContext(context: Context) {
        this.context = context
    }
}
