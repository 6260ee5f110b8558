package com.zennenex.monicaversoplugins.models

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zennenex.monicaversoplugins.helpers.PluginHelper
import com.zennenex.monicaversoplugins.models.videos.Video
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

data class Favorites(var objects: MutableList<Video> = mutableListOf()) {

    fun isVideoAdded(video: Video): Boolean {

        //Need to check if video with same id is already added.

        // True only if exactly one stored video has the same id
        return (objects.singleOrNull {it.id == video.id} != null)

    }


    /**
     * Returns null when no stored video has the id, and also when more than one does.
     */
    fun videoWithID(videoID: Int): Video? {
        return objects.singleOrNull {it.id == videoID}
    }



    fun addVideo(video: Video) {

        if (!isVideoAdded(video)) {
            objects.add(video)
        }

        // The file is rewritten even when the video was already present and nothing was added.
        writeFavoritesJSON()
    }


    fun removeVideo(video: Video) {
        if (isVideoAdded(video) == true) {
            objects.removeAll { it.id == video.id }
        }
        writeFavoritesJSON()
    }

    //Helper function to always check if we are allowed to add more favorites


    fun canAddMoreFavorites(): Boolean {
        if(ContentProvider.isFeaturesUnlocked())
            return true

        // Without unlocked features, at most three favorites are allowed. Sizes 0 to 2 may still
        // add one.
        return objects.size < 3
    }



    //Writes the serialized array of favorites to Favorites.json
    private fun writeFavoritesJSON( ) {
        // Serializes a snapshot copy typed as List<Video>, so Gson writes a JSON array.
        val favoritesJSONStr = Gson().toJson(objects.toList(), object : TypeToken<List<Video>>(){}.type)

        try {
            val outputStreamWriter = OutputStreamWriter(FileOutputStream(File(PluginHelper.getResourcesPathForFile("Favorites.json"))))
            Log.d("DEBUGPLUGIN", "Favorites json write:\n" + favoritesJSONStr)
            outputStreamWriter.write(favoritesJSONStr)
            outputStreamWriter.close()
            ContentProvider.updateFavorites()
        }
        catch (exception: IOException) {
            // Failures are only logged. The in-memory list keeps the change, and updateFavorites
            // is not called.
            Log.e("Exception", "Was not able to write favorites file")
        }
    }

}
