/*
 * Holds the photo-list loading state for a detail screen and fetches the list off the main thread
 * through Model.
 */
package com.fenrarix.photoeditor.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrarix.photoeditor.data.Model
import com.fenrarix.photoeditor.data.Photo
import com.fenrarix.photoeditor.utils.Load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailViewModel : ViewModel() {
    companion object {
        private const val TAG = "DetailViewModel"
    }

    /**
     * Starts as NotLoaded, so an observer gets a state before any load is requested.
     */
    val load: MutableLiveData<Load> = MutableLiveData(Load.NotLoaded)
    private var photoLists: List<Photo>? = null

    init {
        Log.d(TAG, "init()")
    }

    fun loadPhotoList(context: Context) {
        // Runs on the IO dispatcher because Model reads the asset synchronously; postValue is
        // needed because setValue must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            load.postValue(Load.Loading())
            // If both posts land before the main thread dispatches, LiveData delivers only this
            // result, so observers may never see Loading.
            load.postValue(Model.getLoadPhotos(context))
        }
    }
}
