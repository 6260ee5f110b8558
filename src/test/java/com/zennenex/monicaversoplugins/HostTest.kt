/*
 * Each test calls one entry point and checks its effect through Robolectric: the intents started,
 * the permissions asked, the logs, the dialog shown, or ContentProvider's fields. The
 * playlist-lookup test parses TestGame's playlist with Gson directly and steers the lookups by
 * setting the shared ContentProvider.index.
 */
package com.zennenex.monicaversoplugins

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.zennenex.monicaversoplugins.helpers.PluginHelper
import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.models.ContextProvider
import com.zennenex.monicaversoplugins.models.Playlist
import com.zennenex.monicaversoplugins.usecases.Bridge
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The jobs around the player: share, notification permission, running without Unity, and the helpers. */
class HostTest : GameTest() {
    private val game by lazy { TestGame.gameActivity() }

    @Test
    fun shareAppLinkOpensAChooserForATextWithTheStoreLink() {
        Bridge().shareAppLink(game)

        // The send intent is not started directly; it is wrapped in a chooser, which is what the
        // shadow recorded.
        val chooser = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id="))
    }

    @Test
    fun notificationPermissionIsAskedFromAnActivityOnly() {
        Bridge().RequestNotificationPermission(game)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(game).lastRequestedPermission.requestedPermissions)

        // An application context is not an Activity, so nothing is asked and one line is logged
        // under the plug-in's tag. The call from the activity above logged nothing there, so the
        // total stays at 1.
        Bridge().RequestNotificationPermission(game.applicationContext)
        assertEquals(1, ShadowLog.getLogsForTag("MONICAVERSOPLUGINS").size)
    }

    @Test
    fun inAndroidStudioModeLoadingAndLeavingTellUnityNothing() {
        // This mode is set before presenting. reset turns it off again for the next test.
        ContentProvider.isAndroidStudioMode = true
        val activity = present(1)
        TestGame.runUntil(activity, "ready") { TestGame.isReady(activity) }
        activity.findViewById<View>(R.id.backButton).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(emptyList<String>(), TestGame.messages().filter { it.startsWith("BridgeManager") })
    }

    @Test
    fun testModeReadsThePlaylistFromTheCallingAppsAssets() {
        ContextProvider.registerContext(game)
        // The third argument makes the load read the assets of the registered context. No game
        // files are written here, so the asserted title can only come from there.
        ContentProvider.loadResources(1, false, true)

        assertEquals("Also from the assets", ContentProvider.currentVideo!!.title)
    }

    @Test
    fun alertDialogShowsTheTitleTheMessageAndOneOkButton() {
        // The game activity is wrapped in the plug-in's theme for the dialog; the last argument is
        // passed as null.
        PluginHelper.alertDialog("The message", "The title", ContextThemeWrapper(game, R.style.DefaultAppTheme), null)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("The title", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("The message", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            .map { dialog.getButton(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("OK"), buttons.map { it.text.toString() })
        buttons.single().performClick()
        TestGame.idle(10)
        // Pressing OK dismisses the dialog once the main looper has run.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun playlistLookupsWrapAroundAtBothEndsAndFindById() {
        val playlist = Gson().fromJson(TestGame.playlistJson(), Playlist::class.java)

        // The lookups read the shared index rather than any state of their own. At 0 the previous
        // video wraps to the last (13) and the next is 12; at 2 the previous is 12 and the next
        // wraps to the first (11).
        ContentProvider.index = 0
        assertEquals(listOf(13, 12), listOf(playlist.getPreviousVideo().id, playlist.getNextVideo().id))
        ContentProvider.index = 2
        assertEquals(listOf(12, 11), listOf(playlist.getPreviousVideo().id, playlist.getNextVideo().id))
        assertEquals("Second", playlist.getVideoWithID(12).title)
        // The index is the video's position in the playlist's objects, so id 12 gives 1.
        assertEquals(1, playlist.getIndexOfVideo(playlist.getVideoWithID(12)))
    }
}
