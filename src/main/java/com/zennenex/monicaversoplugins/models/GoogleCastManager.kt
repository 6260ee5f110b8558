/*
 * Declares an empty singleton object with no members or state.
 */
package com.zennenex.monicaversoplugins.models

object GoogleCastManager {
}
