/*
 * Holds a fixed Cast message namespace string as a companion constant.
 */
package com.zennenex.monicaversoplugins.models

class CastOptionsProvider {

    companion object {
        const val CUSTOM_NAMESPACE = "urn:x-cast:com.google.cast.media"
    }
}
