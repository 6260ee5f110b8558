/*
 * Holds one video's metadata as mapped by Gson and derives local file paths from it. The download
 * path is built from the resource root and the bundle name, and isDownloaded checks that path on
 * disk through PluginHelper.
 */
package com.zennenex.monicaversoplugins.models

import com.google.gson.annotations.SerializedName
import com.zennenex.monicaversoplugins.helpers.PluginHelper

data class Video(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("bundle")
    var bundle: String? = null,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("assets")
    var assets: String? = null,
    @SerializedName("free")
    var isFree: Boolean? = null,
    @SerializedName("embedded")
    var embedded: Boolean? = null,
    @SerializedName("collection")
    var collection: Collection? = null

    ) {

    val isDownloaded: Boolean
        get() = PluginHelper.fileExistAtPath(downloadedVideoFilePath!!)

    fun addToFavorites() {}

    val isFavorited: Boolean
        get() = true

    /**
     * For example, assets "abc" gives "thumbs/pl_th_abc.png", and a null assets gives
     * "thumbs/pl_th_null.png".
     */
    val thumbFilePath: String?
        get() = String.format("thumbs/pl_th_%s.png", assets)

    /**
     * For example, bundle "b1" gives "<resources>/b1/b1.m4v".
     */
    val downloadedVideoFilePath: String?
        get() = PluginHelper.getResourcesPath()
            .toString() + "/" + bundle + "/" + bundle + ".m4v"

    fun getVideoID(): Int {
        println(name);
        return 0;
    }

    fun removeFromFavorites()
    {

    }

    /**
     * Compares only ids, so two videos whose ids are both null count as the same.
     */
    fun IsTheSame(video: Video): Boolean
    {
        return id.equals(video.id);
    }
}
