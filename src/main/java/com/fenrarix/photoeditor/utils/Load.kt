/*
 * Loading states a view model publishes; only Success carries the photo list.
 */
package com.fenrarix.photoeditor.utils

import com.fenrarix.photoeditor.data.Photo

sealed class Load {
    class Success(val photoLists: List<Photo>) : Load()
    class Error : Load()
    class Loading : Load()
    object NotLoaded : Load()
}
