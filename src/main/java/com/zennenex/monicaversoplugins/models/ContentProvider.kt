/*
 * Process-wide singleton that holds the plugin's flags, the loaded playlist, video status and
 * favorites, and the playback position. loadResources sets the flags first, then reads the three
 * JSON sources and picks the current video from the playlist by index, so it must run before that
 * data is used. Setting index redraws the player's list rows for the old and the new position.
 * Setting currentVideo notifies the player activity and, unless isAndroidStudioMode is set, asks
 * Unity's BridgeManager to add the video to recently watched.
 */
package com.zennenex.monicaversoplugins.models

import com.google.gson.Gson
import com.unity3d.player.UnityPlayer
import com.zennenex.monicaversoplugins.activities.PlayerActivity
import com.zennenex.monicaversoplugins.helpers.Debug
import com.zennenex.monicaversoplugins.helpers.JSONHelper
import com.zennenex.monicaversoplugins.helpers.PluginHelper
import com.zennenex.monicaversoplugins.models.videos.Video
import com.zennenex.monicaversoplugins.models.videos.VideoStatus

object ContentProvider{

    val TAG = "Unity"

    // app flags

    // whether features are unlocked, false until set
    var unlockedFeatures = false

    // external-files directory content path
    var streamingAssetsPath: String? = null


    // when set, no messages are sent to Unity
    var isAndroidStudioMode = false

    // (for testing) use json files provided in assets
    var isTestMode = false


    // App data

    var playerActivity: PlayerActivity? = null
    var playlist: Playlist? = null
    var videoStatus: VideoStatus? = null
    var favorites: Favorites? = null


    // Player
    var index = 0
        set(value) {
            // The old row is notified before the assignment and the new row after it, so both the
            // previous and the current highlight redraw.
            playerActivity?.videoAdapter?.notifyItemChanged(field)
            field = value
            playerActivity?.videoAdapter?.notifyItemChanged(field)
        }

    var currentVideo: Video? = null
        set(value) {
            field = value
            value?.let {

                playerActivity?.onCurrentVideoSet(it)

            }

            // This reads the field just assigned, so a null video triggers neither the activity
            // callback nor the Unity message.
            if(currentVideo != null && !isAndroidStudioMode) {
                UnityPlayer.UnitySendMessage("BridgeManager", "AddToRecentlyWatched",
                    currentVideo!!.id.toString())
            }

        }



    fun isFeaturesUnlocked(): Boolean {
        return unlockedFeatures
    }

    fun loadResources(index: Int, unlockedFeatures: Boolean, isTestMode: Boolean){

        this.index = index
        this.unlockedFeatures = unlockedFeatures
        // isTestMode must be set before the loaders run, because the playlist and video status
        // loaders use it to choose between bundled assets and external files.
        this.isTestMode = isTestMode
        loadPlaylist()
        loadVideoStatus()
        loadFavorites()
        // Indexing throws when index is outside the playlist; the result is null only when no
        // playlist was parsed.
        currentVideo = (playlist?.getVideoAtIndex(this.index))
        Debug.log("loadResources currentVideo: ${currentVideo?.title}")
    }


    private fun loadPlaylist(){

        if(playlist != null){
            playlist = null
        }

        var playlistJsonString: String? = null

        if(isTestMode){

            playlistJsonString = JSONHelper.getJSONStringFromAssets(ContextProvider.context, "playlist.json")

        } else {

            val playListPath = PluginHelper.getResourcesPathForFile("playlist.json")
            playlistJsonString = JSONHelper.getJSONStringFromPath(playListPath)

        }

        playlist = Gson().fromJson(playlistJsonString, Playlist::class.java)

    }

    private fun loadVideoStatus() {

        if (videoStatus != null) {
            videoStatus = null
        }

        val videoStatusJsonString = if (isTestMode) {
            JSONHelper.getJSONStringFromAssets(ContextProvider.context, "playlist.json")
        } else {
            val videoStatusFilePath = VideoStatus.jsonPath
            JSONHelper.getJSONStringFromPath(videoStatusFilePath)
        }

        videoStatus = Gson().fromJson(videoStatusJsonString, VideoStatus::class.java)

    }

    private fun loadFavorites(){
        val favoritesPath = PluginHelper.getResourcesPathForFile("Favorites.json")
        // A missing Favorites.json gives an empty favorites list instead of an error.
        favorites = if (PluginHelper.fileExistAtPath(favoritesPath)) {
            Favorites(Gson().fromJson(JSONHelper.getJSONStringFromPath(favoritesPath), Array<Video>::class.java).toMutableList())
        } else {
            Favorites()
        }
    }

    fun updateFavorites() {
    }
}
