/*
 * Holds one season record as Gson reads it from JSON; every field is nullable with a null default,
 * so a missing key stays null.
 */
package com.zennenex.monicaversoplugins.models.videos

import com.google.gson.annotations.SerializedName

/**
 * Video.contentGroup reads content_tagfilter from this class.
 */
data class Season (
    @SerializedName("id"              ) var id              : Int?     = null,
    @SerializedName("title"           ) var title           : String?  = null,
    @SerializedName("order"           ) var order           : Int?     = null,
    @SerializedName("content_tagfilter") var content_tagfilter : String?    = null,
    @SerializedName("published_at"    ) var published_at    : String?  = null,
    @SerializedName("is_active"       ) var is_active       : Boolean? = null
)
