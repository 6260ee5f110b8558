/*
 * Drives the player activity that GameTest.present opens over three short streams from the test
 * resources. It checks playback order, restored and saved progress, recently played per content
 * group, release of the player on pause and resume, the fallback for an uninitialized video,
 * thumbnail picks, the overlay's timing and dismissal. TestGame.runUntil and idle advance the
 * simulated clocks while stream loading runs in real time, so waits are written as conditions
 * rather than fixed delays.
 */
package com.zennenex.monicaversoplugins

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennenex.monicaversoplugins.activities.PlayerActivity
import com.zennenex.monicaversoplugins.models.ContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class PlayerTest : GameTest() {
    private fun title(activity: PlayerActivity) = activity.findViewById<TextView>(R.id.videoTitle).text.toString()

    /** A tap where the view is, at its middle or, off its buttons, at its left edge. */
    private fun tap(view: View, atLeftEdge: Boolean = false) {
        // The tap is sent to the root view at the view's window position, so normal hit testing
        // decides which view gets it, just as a finger on the screen would.
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val x = location[0] + if (atLeftEdge) 2f else view.width / 2f
        val y = location[1] + view.height / 2f
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun playsThePlaylistFromTheChosenVideoRecordingProgress() {
        // The chosen video, 12, has saved progress 0.5 with a length of 2.0.
        val activity = present(1, """{"videoProgress":{"12":{"video_id":12,"progress":0.5,"length":2.0}}}""")
        val player = TestGame.player(activity)
        val streams = (0 until player.mediaItemCount).map { player.getMediaItemAt(it).playbackProperties!!.uri.path }
        // All three videos are queued in playlist order, whatever the chosen index.
        assertEquals(listOf("a", "b", "c").map { File("src/test/resources/hls/$it/index.m3u8").absolutePath }, streams)

        // The saved progress of the chosen video is restored as a seek to half its length.
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        val readyAt = SystemClock.uptimeMillis()
        assertEquals(1, player.currentWindowIndex)
        // Progress 0.5 maps to half the duration, with 50 ms of slack. Reaching it within 500 ms
        // of simulated time after ready shows that it came from a seek and not from playing
        // through.
        TestGame.runUntil(activity, "the seek") { player.currentPosition >= player.duration / 2 - 50 }
        assertTrue(SystemClock.uptimeMillis() - readyAt < 500)

        // Played to its end, the video is complete and the next one plays.
        TestGame.runUntil(activity, "the third video") { player.currentWindowIndex == 2 }
        val status = ContentProvider.videoStatus!!
        // A video played to its end is stored with progress exactly 1.
        assertEquals(1f, status.videoProgress["12"]!!.progress)
        assertEquals("Third", title(activity))
        TestGame.runUntil(activity, "progress of the third") { (status.videoProgress["13"]?.progress ?: 0f) > 0.2f }
        // recentlyPlayed is keyed by the group part of content_tagfilter: "alpha_s1" gives "alpha"
        // and "beta_s2" gives "beta".
        assertEquals(12, status.recentlyPlayed["alpha"]!!.id)
        assertEquals(13, status.recentlyPlayed["beta"]!!.id)
        // The status file is written during playback, not only when the player is left.
        assertTrue(TestGame.videoStatusFile(activity).readText().contains("\"12\":{\"video_id\":12,\"progress\":1.0"))

        // After the last video the player goes back to the first, which takes its group's recent place.
        TestGame.runUntil(activity, "the first again") { player.currentWindowIndex == 0 && player.isPlaying }
        assertEquals("First", title(activity))
        // The first video replaces 12 as the recent one of "alpha" after the playlist wraps.
        TestGame.runUntil(activity, "the first as recent") { status.recentlyPlayed["alpha"]!!.id == 11 }
    }

    @Test
    fun aPauseAndResumeReleasesTheEarlierPlayerAndPlaysOn() {
        val activity = present(0)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        // The earlier player's playback thread is kept here. After pause and resume,
        // TestGame.player returns a new player, and the old thread has to end within 5 s.
        val earlier = TestGame.player(activity).playbackLooper.thread
        opened.last().pause().resume()
        earlier.join(5000)
        assertFalse(earlier.isAlive)
        TestGame.runUntil(activity, "ready again") { TestGame.isReady(activity) && TestGame.player(activity).isPlaying }
    }

    @Test
    fun aChosenVideoPastAnUninitializedOneFallsBackToTheLastQueued() {
        // With id 12 replaced by -1, queueing stops before that video, so only the first is
        // queued. The chosen index 2 then falls back to index 0, the last one queued.
        val activity = present(2, playlist = TestGame.playlistJson().replace("\"id\":12", "\"id\":-1"))
        assertEquals(1, TestGame.player(activity).mediaItemCount)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        assertEquals(0, ContentProvider.index)
        assertEquals(11, ContentProvider.currentVideo!!.id)
        assertEquals("First", title(activity))
    }

    @Test
    fun aTapOnAThumbnailJumpsThereAndMovesTheHighlight() {
        val activity = present(0)
        val player = TestGame.player(activity)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        val thumb = TestGame.cell(activity, 0).findViewById<ImageView>(R.id.videocell_thumb)
        // The click waits until the first cell's thumbnail has loaded and is shown.
        TestGame.runUntil(activity, "the thumbnail") { thumb.drawable != null && thumb.visibility == View.VISIBLE }

        TestGame.cell(activity, 2).findViewById<ImageView>(R.id.videocell_thumb).performClick()
        TestGame.runUntil(activity, "the third video") { player.currentWindowIndex == 2 && TestGame.isReady(activity) }
        assertEquals(2, ContentProvider.index)
        assertEquals("Third", title(activity))
        val highlight = (0..2).map {
            TestGame.cell(activity, it).findViewById<View>(R.id.videocell_border).visibility to
                TestGame.cell(activity, it).findViewById<View>(R.id.videoCellOverlay).visibility
        }
        // Only the playing cell shows its border and hides its overlay; every other cell is the
        // reverse.
        assertEquals(listOf(View.GONE to View.VISIBLE, View.GONE to View.VISIBLE, View.VISIBLE to View.GONE), highlight)
    }

    @Test
    fun theOverlayShowsOnATapOnTheVideoAndHidesOnTheControlsOrAfterScrolling() {
        val activity = present(0)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        TestGame.player(activity).pause()
        val mainView = activity.findViewById<View>(R.id.mainView)
        // The overlay starts hidden once the player is ready.
        assertEquals(View.INVISIBLE, mainView.visibility)

        tap(activity.findViewById(R.id.playerContainer))
        TestGame.idle(400)
        assertEquals(View.VISIBLE, mainView.visibility)
        // The tap lands 2 px inside the control view's left edge, away from its buttons, and hides
        // the overlay.
        tap(activity.findViewById(R.id.playerControlView), atLeftEdge = true)
        TestGame.idle(400)
        assertEquals(View.INVISIBLE, mainView.visibility)

        tap(activity.findViewById(R.id.playerContainer))
        val strip = activity.findViewById<RecyclerView>(R.id.videosRecyclerView)
        var stoppedAt = 0L
        strip.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) stoppedAt = SystemClock.uptimeMillis()
            }
        })
        strip.smoothScrollToPosition(2)
        TestGame.idle(1000)
        assertTrue(stoppedAt > 0)
        // Advances to exactly 2800 ms after the scroll stopped. The overlay is still fully shown
        // then, and 600 ms later it is hidden.
        TestGame.idle(stoppedAt + 2800 - SystemClock.uptimeMillis())
        assertEquals(View.VISIBLE, mainView.visibility)
        assertEquals(1f, mainView.alpha)
        TestGame.idle(600)
        assertEquals(View.INVISIBLE, mainView.visibility)
    }

    @Test
    fun theBackButtonAndTheSystemBackSaveTheStatusAndDismiss() {
        val presses = listOf<(PlayerActivity) -> Unit>(
            { it.findViewById<View>(R.id.backButton).performClick() },
            { it.onBackPressed() })
        for (press in presses) {
            // Each round presents a new player from a clean state, so the message check below sees
            // that round's dismiss only.
            TestGame.reset()
            val activity = present(0)
            // Waits until video 11 has some saved progress, so the file saved on dismissal has a
            // nonzero value to match.
            TestGame.runUntil(activity, "progress") { (ContentProvider.videoStatus!!.videoProgress["11"]?.progress ?: 0f) > 0f }

            press(activity)
            assertTrue(activity.isFinishing)
            assertEquals(listOf("BridgeManager.OnPlayerDismiss: Android native call"),
                TestGame.messages().filter { it.contains("OnPlayerDismiss") })
            val saved = TestGame.videoStatusFile(activity).readText()
            // The pattern requires a fraction with a nonzero digit after "0.", so a saved "0.0"
            // would fail.
            assertNotNull(Regex("\"11\":\\{\"video_id\":11,\"progress\":0\\.[0-9]*[1-9]").find(saved))
        }
    }
}
