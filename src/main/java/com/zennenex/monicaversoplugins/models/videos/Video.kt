/*
 * Holds one video record as Gson reads it, plus derived properties. Download state checks whether
 * stream_url names an existing file through PluginHelper. Favorite state goes through the shared
 * ContentProvider.favorites object, and each favorite call does nothing when that object is null.
 * videoID, IsTheSame, isDownloaded and downloadedVideoFilePath force-unwrap id or stream_url, so
 * they throw when those are null.
 */
package com.zennenex.monicaversoplugins.models.videos

import com.google.gson.annotations.SerializedName
import com.zennenex.monicaversoplugins.helpers.PluginHelper
import com.zennenex.monicaversoplugins.models.ContentProvider

data class Video(
        @SerializedName("id"               ) var id               : Int?    = null,
        @SerializedName("order"            ) var order            : Int?    = null,
        @SerializedName("title"            ) var title            : String? = null,
        @SerializedName("thumb_medium"     ) var thumb_medium     : String? = null,
        @SerializedName("custom_thumb"     ) var custom_thumb     : String? = null,
        @SerializedName("extra_thumb"      ) var extra_thumb      : String? = null,
        @SerializedName("views"            ) var views            : Int?    = null,
        @SerializedName("up_votes"         ) var up_votes         : Int?    = null,
        @SerializedName("kind"             ) var kind             : String? = null,
        @SerializedName("url"              ) var url              : String? = null,
        @SerializedName("stream_url"       ) var stream_url       : String? = null,
        @SerializedName("published_at"     ) var published_at     : String? = null,
        @SerializedName("subscribersOnlyContent"   ) var subscribersOnlyContent : Boolean?    = null,
        @SerializedName("season") var season : Season? = null
) {

    // First '_'-separated part of the season's tag filter
    val contentGroup: String?
    get() = this.season?.content_tagfilter?.split('_')?.firstOrNull()

    /**
     * Treats stream_url as a local file path, so a null stream_url throws here instead of
     * returning false.
     */
    val isDownloaded: Boolean
    get() {
        return PluginHelper.fileExistAtPath(this.downloadedVideoFilePath)
    }

    val thumbFilePath: String?
    get() {
        return this.custom_thumb
    }

    /**
     * Returns stream_url unchanged as the file path.
     */
    val downloadedVideoFilePath:String
    get() {
        return this.stream_url!!
    }

    fun isFavorited():Boolean{
        // Comparing with true turns a null favorites object into false.
        return ContentProvider.favorites?.isVideoAdded(this) == true
    }

    val videoID : Int
        get() = this.id!!

    fun IsTheSame(video : Video): Boolean {
        // Throws if this video's id is null; if only the other video's id is null, the result is
        // false.
        return this.id!! == video.id
    }

    val isInitialize : Boolean
        get() {
            // Treats an id of -1 like null, so id 5 gives true and null or -1 gives false.
            if(this.id != null && this.id != -1)
                return true
            return false
        }

    fun addToFavorites(){
        // Adds only when canAddMoreFavorites() returns true; otherwise nothing happens and nothing
        // reports it.
        ContentProvider.favorites?.let { if (it.canAddMoreFavorites()) it.addVideo(this) }
    }

    fun removeFromFavorites(){
        ContentProvider.favorites?.removeVideo(this)
    }

}
