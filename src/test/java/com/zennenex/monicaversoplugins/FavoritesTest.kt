/*
 * Checks that favorites flagged on playlist videos are written to Resources/Favorites.json and
 * read back by the next ContentProvider.loadResources. It also covers the limit on favorites while
 * features are locked and the FavoriteButton toggle. Before each test the game files are written,
 * the game's context is registered and the playlist is loaded at index 0.
 */
package com.zennenex.monicaversoplugins

import com.zennenex.monicaversoplugins.customviews.FavoriteButton
import com.zennenex.monicaversoplugins.models.ContentProvider
import com.zennenex.monicaversoplugins.models.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File

class FavoritesTest : GameTest() {
    private val game by lazy { TestGame.gameActivity() }
    private val favoritesFile by lazy { File(game.getExternalFilesDir(null), "Resources/Favorites.json") }

    private fun videos() = ContentProvider.playlist!!.objects

    @Before
    fun loadTheGame() {
        TestGame.writeGameFiles(game)
        ContextProvider.registerContext(game)
        ContentProvider.loadResources(0, false, false)
    }

    @Test
    fun favoritesAreWrittenAndReadBackByTheNextLoad() {
        videos()[0].addToFavorites()
        videos()[2].addToFavorites()
        // Each stored entry carries the video's title as well as its id.
        assertTrue(favoritesFile.readText().contains("\"title\":\"Third\""))

        ContentProvider.loadResources(1, false, false)
        // Loading again, here at another index, rereads the file, so the first and third videos
        // come back flagged.
        assertEquals(listOf(true, false, true), videos().map { it.isFavorited() })
    }

    @Test
    fun aFourthFavoriteIsRefusedWhileFeaturesAreLocked() {
        // None of these three ids is in the playlist, yet they still count toward the limit.
        favoritesFile.writeText("""[{"id":1,"title":"One"},{"id":2,"title":"Two"},{"id":3,"title":"Three"}]""")
        ContentProvider.loadResources(0, false, false)
        videos()[0].addToFavorites()
        assertFalse(videos()[0].isFavorited())

        // The second argument unlocks features, and with it the same add succeeds.
        ContentProvider.loadResources(0, true, false)
        videos()[0].addToFavorites()
        assertTrue(videos()[0].isFavorited())
    }

    @Test
    fun aTapOnTheFavoriteButtonTogglesTheFavorite() {
        // The stored copy is older than the playlist's video: the same id, another title.
        favoritesFile.writeText("""[{"id":12,"title":"Second (old)"}]""")
        ContentProvider.loadResources(0, false, false)
        val video = videos()[1]
        val button = FavoriteButton(game)
        button.setupWithVideo(video)
        // Stored entries are matched by id, so the old title still selects the button.
        assertTrue(button.isSelected)

        button.performClick()
        assertFalse(button.isSelected)
        assertFalse(video.isFavorited())
        assertEquals("[]", favoritesFile.readText())

        button.performClick()
        assertTrue(button.isSelected)
        // Adding again writes the playlist's current title, not the one that was stored.
        assertTrue(favoritesFile.readText().contains("\"title\":\"Second\""))
    }
}
