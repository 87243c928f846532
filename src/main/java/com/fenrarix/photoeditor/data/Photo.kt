/*
 * One photo entry, as parsed by Gson from the photo JSON asset.
 */
package com.fenrarix.photoeditor.data

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("id") val id: Int,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("url") val url: String,
)
