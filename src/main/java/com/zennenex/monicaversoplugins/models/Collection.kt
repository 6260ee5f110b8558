/*
 * Gson-mapped record for one collection entry; every field is nullable and defaults to null, so
 * keys missing from the JSON stay null.
 */
package com.zennenex.monicaversoplugins.models

import com.google.gson.annotations.SerializedName

data class Collection(

    @SerializedName("brand_id")
    var brand_id : Int? = null,

    @SerializedName("group")
    var group : String? = null,

    @SerializedName("id")
    var id : String? = null,

    @SerializedName("name")
    var name : String? = null,

    @SerializedName("urlPrefix")
    var urlPrefix : String? = null,

    @SerializedName("language")
    var language : String? = null,

    @SerializedName("order")
    var order : Int? = null
)
