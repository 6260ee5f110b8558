/*
 * Checks the player's first state after presentPlayer with index 1: the second video's title and
 * season, all three strip cells bound and laid out, and the AddToRecentlyWatched message naming id
 * 12.
 */
package com.zennenex.monicaversoplugins

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PresentPlayerTest : GameTest() {
    @Test
    fun presentPlayerOpensThePlayerOnTheChosenVideo() {
        val player = present(1)

        assertEquals("Second", player.findViewById<TextView>(R.id.videoTitle).text.toString())
        assertEquals("Season 1", player.findViewById<TextView>(R.id.videoCollection).text.toString())
        val strip = player.findViewById<RecyclerView>(R.id.videosRecyclerView)
        assertEquals(3, strip.adapter!!.itemCount)
        assertEquals(3, strip.childCount)
        assertTrue(TestGame.messages().contains("BridgeManager.AddToRecentlyWatched: 12"))
    }
}
