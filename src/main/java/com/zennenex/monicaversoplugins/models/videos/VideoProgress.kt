/*
 * Tracks playback of one video. setData stores progress as time divided by length, and stores
 * length divided by 1000.
 */
package com.zennenex.monicaversoplugins.models.videos

import com.google.gson.annotations.SerializedName

data class VideoProgress(
        @SerializedName("video_id"            ) var video_id            : Int? = null,
        @SerializedName("progress") var progress: Float? = null,
        @SerializedName("length") var length: Float? = null
) {

fun setData(time: Long, length : Float){
    // For example, time 30000 and length 60000 give progress 0.5 and a stored length of 60.
    this.progress = (time/length)
    this.length = (length / 1000)
}
    fun setComplete(){
        // Gives 1.0 for a nonzero length, NaN for 0, and null when length is null.
        this.progress =(this.length?.div(this.length!!))
    }

}
