package com.zennenex.monicaversoplugins

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import com.zennenex.monicaversoplugins.activities.PlayerActivity

@RunWith(RobolectricTestRunner::class)
class PresentPlayerTest {
    private var controller: ActivityController<PlayerActivity>? = null

    @Before
    fun setUp() = TestGame.reset()

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun presentPlayerOpensThePlayerOnTheChosenVideo() {
        controller = TestGame.presentPlayer(1)
        val player = controller!!.get()

        assertEquals("Second", player.findViewById<TextView>(R.id.videoTitle).text.toString())
        assertEquals("Season 1", player.findViewById<TextView>(R.id.videoCollection).text.toString())
        val strip = player.findViewById<RecyclerView>(R.id.videosRecyclerView)
        assertEquals(3, strip.adapter!!.itemCount)
        assertEquals(3, strip.childCount)
        assertTrue(TestGame.messages().contains("BridgeManager.AddToRecentlyWatched: 12"))
    }
}
