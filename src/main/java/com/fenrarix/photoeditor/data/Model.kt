/*
 * Loads the photo list from a JSON asset once and caches it in a process-wide singleton, reporting
 * the outcome as a Load value that both view models post.
 */
package com.fenrarix.photoeditor.data

import android.content.Context
import android.util.Log
import com.fenrarix.photoeditor.utils.Load
import com.fenrarix.photoeditor.utils.PHOTO_DATA_FILENAME
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import java.lang.reflect.Type

object Model {
    private val TAG = Model::class.java.simpleName
    private var photoLists: List<Photo>? = null

    fun getLoadPhotos(context: Context): Load {
        Log.i(TAG, "getLoadPhotos()")
        // A cached list skips the asset read, so every later caller gets the same list instance; a
        // failed parse leaves the cache null, so the next call tries again.
        photoLists?.let {
            return Load.Success(it)
        }
        try {
            val assets = context.applicationContext.assets
            assets.open(PHOTO_DATA_FILENAME).use { stream ->
                JsonReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                    val listType: Type = object : TypeToken<List<Photo>>(){}.type
                    val list: List<Photo> = Gson().fromJson(reader, listType)
                    photoLists = list
                    return Load.Success(list)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
        }
        // Reached only when opening or parsing the asset throws; the error is logged but not
        // cached.
        return Load.Error()
    }
}
