/*
 * Holds the photo-list loading state for the photo list screen and fetches it in the background
 * through the shared Model cache.
 */
package com.fenrarix.photoeditor.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrarix.photoeditor.data.Model
import com.fenrarix.photoeditor.data.Photo
import com.fenrarix.photoeditor.utils.Load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoViewModel : ViewModel() {
    companion object {
        private val TAG = PhotoViewModel::class.java.simpleName
    }

    /**
     * Initial NotLoaded tells observers that no load has been started yet.
     */
    val load = MutableLiveData<Load>(Load.NotLoaded)
    private var photoLists: List<Photo>? = null

    fun loadPhotoList(context: Context) {
        // The coroutine keeps the passed context until the load finishes, though Model only uses
        // its application context.
        viewModelScope.launch(Dispatchers.IO) {
            load.postValue(Load.Loading())
            // On a cache hit this posts Success right after Loading, so the two posts can merge
            // into one update.
            load.postValue(Model.getLoadPhotos(context))
        }
    }
}
