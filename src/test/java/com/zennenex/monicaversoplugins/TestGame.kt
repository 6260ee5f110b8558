/*
 * Shared harness for the Robolectric tests. GameTest sets the plug-in's global state back before
 * each test and tears down, after the test, every player activity it opened; TestGame plays the
 * game's side. present writes the game files, calls Bridge.presentPlayer, and builds
 * PlayerActivity from the intent the game activity recorded, since Robolectric does not launch
 * started activities itself. Messages to Unity are read back from ShadowLog under UnityPlayer.TAG.
 */
package com.zennenex.monicaversoplugins

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.unity3d.player.UnityPlayer
import com.zennenex.monicaversoplugins.activities.PlayerActivity
import com.zennenex.monicaversoplugins.activities.PlayerFragment
import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.usecases.AdmobOperations
import com.zennenex.monicaversoplugins.usecases.Bridge
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** Resets the plug-in's state before each test and closes the players it opened after it. */
@RunWith(RobolectricTestRunner::class)
abstract class GameTest {
    /**
     * Holds every activity built by present, so closePlayers can tear each one down after the
     * test.
     */
    protected val opened = mutableListOf<ActivityController<PlayerActivity>>()

    @Before
    fun resetPlugin() = TestGame.reset()

    @After
    fun closePlayers() = opened.forEach { it.pause().stop().destroy() }

    /** As the game does: writes its files, calls Bridge.presentPlayer, and starts the activity it asked for. */
    fun present(index: Int, videoStatus: String = "{}", unlocked: Boolean = false, playlist: String = TestGame.playlistJson()): PlayerActivity {
        val game = TestGame.gameActivity()
        TestGame.writeGameFiles(game, videoStatus, playlist)
        Bridge().presentPlayer(index, unlocked, game, "")
        val intent = shadowOf(game).nextStartedActivity
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }
}

/** What the game does around the plug-in in the tests: writes its files, starts the player, reads Unity's messages. */
object TestGame {
    val ids = listOf(11, 12, 13)
    val titles = listOf("First", "Second", "Third")
    private val streams = listOf("a", "b", "c")

    fun reset() {
        ShadowLog.clear()
        // These ContentProvider fields are shared state outside any one activity, so each is set
        // back here and no test sees another's mode, unlock or player.
        ContentProvider.playerActivity = null
        ContentProvider.isAndroidStudioMode = false
        ContentProvider.unlockedFeatures = false
        // AdmobOperations keeps its instance in the private static field "_instance"; clearing it
        // by reflection stops a listener or loaded ad from carrying over to the next test.
        AdmobOperations::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    fun gameActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The playlist: one video a stream, the first two in content group "alpha", the third in "beta". */
    fun playlistJson(): String = ids.indices.joinToString(",", "{\"objects\":[", "]}") { i ->
        val dir = File("src/test/resources/hls/${streams[i]}").absolutePath
        """{"id":${ids[i]},"order":$i,"title":"${titles[i]}","custom_thumb":"$dir/thumb.png",
           "stream_url":"$dir/index.m3u8","season":{"id":${i / 2 + 1},"title":"Season ${i / 2 + 1}",
           "content_tagfilter":"${if (i < 2) "alpha" else "beta"}_s${i / 2 + 1}"}}"""
    }

    /**
     * Overwrites both files on every call. The default status "{}" holds no progress and the
     * default playlist is playlistJson.
     */
    fun writeGameFiles(activity: Activity, videoStatus: String = "{}", playlist: String = playlistJson()) {
        val root = activity.getExternalFilesDir(null)!!
        File(root, "Resources").mkdirs()
        File(root, "VideoStatus").mkdirs()
        File(root, "Resources/playlist.json").writeText(playlist)
        File(root, "VideoStatus/videostatus.json").writeText(videoStatus)
    }

    fun videoStatusFile(activity: Activity) = File(activity.getExternalFilesDir(null), "VideoStatus/videostatus.json")

    fun messages(): List<String> = ShadowLog.getLogsForTag(UnityPlayer.TAG).map { it.msg }

    fun player(activity: PlayerActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().player

    fun cell(activity: PlayerActivity, index: Int): View =
        activity.findViewById<RecyclerView>(R.id.videosRecyclerView).findViewHolderForAdapterPosition(index)!!.itemView

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Advances the clocks of the main and playback threads until the condition holds; loads run in real time. */
    fun runUntil(activity: PlayerActivity, what: String, seconds: Int = 30, condition: () -> Boolean) {
        // The deadline uses wall-clock time because stream loads run in real time, while the
        // loopers' clocks only move when idle is called. The default gives 30 s.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Each round advances the main clock 10 ms, runs what is due on the player's playback
            // thread, and then runs the main thread again for anything posted back.
            idle(10)
            shadowOf(player(activity).playbackLooper).idle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun isReady(activity: PlayerActivity) = player(activity).playbackState == Player.STATE_READY
}
