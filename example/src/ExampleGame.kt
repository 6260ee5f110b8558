/*
 * Acts out one session against the plug-in and reports it on standard output. The game folder is
 * copied into the app's external files dir, and each JSON file's {FILES} marker is rewritten to
 * point at that dir. Bridge then sets up an interstitial and presents the player, and the player
 * activity is built from the intent the game activity started. Once the loopers have run, it
 * prints the position, title, season and strip highlight, then the messages logged under Unity's
 * tag and the status file saved after back and teardown.
 */
package com.zennenex.monicaversoplugins.example

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.unity3d.player.UnityPlayer
import com.zennenex.monicaversoplugins.R
import com.zennenex.monicaversoplugins.activities.PlayerActivity
import com.zennenex.monicaversoplugins.activities.PlayerFragment
import com.zennenex.monicaversoplugins.usecases.Bridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * Does the Unity game's part, under Robolectric: copies the game's folder (-Dexample.dir) into the app's external
 * files dir, calls Bridge as the game does, plays video number -Dexample.index for a few seconds and leaves.
 * Run by `mvn -B -Pexample test`; it prints and asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleGame {
    private val unitId = "ca-app-pub-3940256099942544/1033173712"

    @Test
    fun run() {
        val folder = File(System.getProperty("example.dir", "example/game"))
        // Defaults to the first video; a value that is not a whole number makes toInt throw before
        // anything is copied.
        val index = System.getProperty("example.index", "0").toInt()
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        val filesDir = game.getExternalFilesDir(null)!!

        println("== copying ${folder.absolutePath} into $filesDir")
        folder.walkTopDown().filter { it.isFile }.forEach { file ->
            val copy = File(filesDir, file.relativeTo(folder).path)
            copy.parentFile!!.mkdirs()
            // Only JSON files are rewritten so that paths inside them name the copied files; every
            // other file is copied byte for byte, and overwrite lets a second run replace the
            // first run's copies.
            if (file.extension == "json") copy.writeText(file.readText().replace("{FILES}", filesDir.path))
            else file.copyTo(copy, overwrite = true)
        }

        val bridge = Bridge()
        bridge.initializeAdmob(game)
        bridge.loadInterstitial(game, unitId, "menu")
        // The ad load answers through the main looper, so the looper must advance before the show
        // or the show would find nothing loaded.
        idle(Duration.ofMillis(10))
        bridge.showInterstitial(game, unitId, "menu")
        idle(Duration.ofMillis(10))

        println("== presentPlayer($index, false, game, ${folder.path})")
        bridge.presentPlayer(index, false, game, folder.path)
        // Robolectric records the activity the game started instead of launching it, so the player
        // activity is built here from that recorded intent.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        val activity = controller.get()
        val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().player
        // 400 rounds of 10 ms move the main clock about 4 s. Each round runs what is due on the
        // playback thread and then the main thread again, so posts passed between the two are
        // handled in the same round.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            shadowOf(player.playbackLooper).idle()
            shadowOf(Looper.getMainLooper()).idle()
        }

        println("== after ${player.currentPosition} ms into video ${player.currentWindowIndex}")
        println("title:  " + activity.findViewById<TextView>(R.id.videoTitle).text)
        println("season: " + activity.findViewById<TextView>(R.id.videoCollection).text)
        val strip = activity.findViewById<RecyclerView>(R.id.videosRecyclerView)
        for (i in 0 until strip.childCount) {
            val cell = strip.getChildAt(i)
            // A cell counts as selected when its border is shown.
            val selected = cell.findViewById<View>(R.id.videocell_border).visibility == View.VISIBLE
            println("strip cell ${strip.getChildAdapterPosition(cell)}: " + if (selected) "selected" else "-")
        }

        println("== pressing back")
        activity.onBackPressed()
        // Back is pressed before the teardown, and the status file is read only after both.
        controller.pause().stop().destroy()

        println("== messages to Unity")
        ShadowLog.getLogsForTag(UnityPlayer.TAG).forEach { println(it.msg) }
        println("== saved VideoStatus/videostatus.json")
        println(File(filesDir, "VideoStatus/videostatus.json").readText())
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
