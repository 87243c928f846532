/*
 * Builds the list-to-detail navigation action, carrying the photo id under the "photoId" argument
 * key; instances come only from the companion factory, with 0 as the default id.
 */
package com.fenrarix.photoeditor

import android.os.Bundle
import androidx.navigation.NavDirections

class PhotoListFragmentDirections private constructor() {
  private data class ActionToDetailFragment(val photoId: Int = 0) : NavDirections {
    override val actionId: Int = R.id.action_to_detail_fragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("photoId", this.photoId)
      return result
    }
  }

  companion object {
    public fun actionToDetailFragment(photoId: Int = 0): NavDirections =
        ActionToDetailFragment(photoId)
  }
}
