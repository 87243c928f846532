/*
 * Carries the photoId navigation argument in a Bundle under the key "photoId". toBundle writes it,
 * and fromBundle reads it back, using 0 when the key is absent, so a round trip gives an equal
 * instance.
 */
package com.fenrarix.photoeditor

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailFragmentArgs(val photoId: Int = 0) : NavArgs {
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun toBundle(): Bundle {
                val result = Bundle()
                result.putInt("photoId", this.photoId)
                return result
        }

        companion object {
                @JvmStatic
                fun fromBundle(bundle: Bundle): DetailFragmentArgs {
                        // Setting the class loader lets Parcelable values in the bundle unmarshal
                        // with this app's classes.
                        bundle.classLoader = DetailFragmentArgs::class.java.classLoader
                        val __photoId : Int
                        if (bundle.containsKey("photoId")) {
                                __photoId = bundle.getInt("photoId")
                        } else {
                                __photoId = 0
                        }
                        return DetailFragmentArgs(__photoId)
                }
        }
}
