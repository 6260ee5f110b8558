/*
 * Tracks recently played videos, one per content group, and each video's progress keyed by its id
 * as text. Changes stay in memory until saveDataBase writes the whole object to the file as JSON.
 */
package com.zennenex.monicaversoplugins.models.videos

import com.google.gson.Gson
import com.zennenex.monicaversoplugins.helpers.PluginHelper
import com.zennenex.monicaversoplugins.models.ContentProvider
import java.io.File
import java.io.FileOutputStream

data class VideoStatus(
    val recentlyPlayed : MutableMap<String, Video> = mutableMapOf(),
    //key = videoId
    val videoProgress: MutableMap<String, VideoProgress> = mutableMapOf(),
) {

    val TAG = "Unity";

    companion object {
        val jsonPath: String
            get() {
                return PluginHelper.getPathForFile("VideoStatus/videostatus.json")
            }
    }

    /**
     * Overwrites the file on every call, and the VideoStatus folder must already exist or opening
     * the stream throws.
     */
    fun saveDataBase() {
        val jsonText = Gson().toJson(this, VideoStatus::class.java)
        FileOutputStream(File(jsonPath)).use {
            it.write(jsonText.toByteArray())
        }
    }

    fun update(progress: VideoProgress) {
        videoProgress[progress.video_id.toString()] = progress
    }

    /**
     * An unknown id gets a new entry with 0 and 1, which is stored so that later saves keep it.
     */
    fun getProgress(id: Int): VideoProgress {
        if (!videoProgress.containsKey(id.toString())) {
            videoProgress[id.toString()] = VideoProgress(id, 0f, 1f);
        }
        return videoProgress[id.toString()]!!;
    }

    /**
     * Needs ContentProvider.currentVideo to be set, and a newer video of the same group replaces
     * the older one.
     */
    fun addRecent() {
        recentlyPlayed[ContentProvider.currentVideo?.contentGroup.toString()] =
            ContentProvider.currentVideo!!;
    }
}
