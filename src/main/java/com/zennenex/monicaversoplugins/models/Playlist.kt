/*
 * Gson-mapped list of videos with lookups by position, equality or id, and neighbours that wrap
 * around based on ContentProvider.index.
 */
package com.zennenex.monicaversoplugins.models

import com.google.gson.annotations.SerializedName
import com.zennenex.monicaversoplugins.models.videos.Video

data class Playlist(

    @SerializedName("objects")
    var objects : List<Video> = listOf()

){

    fun getIndexOfVideo(video: Video) : Int {
        return objects.indexOf(video)
    }

    fun getVideoAtIndex(index: Int) : Video {
        return objects[index]
    }

    fun getPreviousVideo() : Video {

        // At index 0 this wraps to the last element; for example, with 5 videos it picks index 4.
        val prevIndex = if( ContentProvider.index - 1  < 0) objects.size - 1 else  ContentProvider.index - 1

        return objects[prevIndex]

    }

    fun getNextVideo() : Video {
        // Past the last index this wraps to 0; for example, with 5 videos and index 4 it picks 0.
        val nextIndex = if( ContentProvider.index + 1  > objects.size - 1) 0 else  ContentProvider.index + 1

        return objects[nextIndex]
    }

    fun getVideoWithID(videoID: Int) : Video {

        // first throws NoSuchElementException when no video has this id.
        return objects.first { it.id == videoID }
    }


}
