/*
 * Binds one photo row. Setting photo marks the binding dirty and asks for a rebind.
 * executeBindings later clears the flag and hands the photo's thumbnail string to
 * bindImageFromAssets.
 */
package com.fenrarix.photoeditor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenrarix.photoeditor.R
import com.fenrarix.photoeditor.adapters.bindImageFromAssets
import com.fenrarix.photoeditor.data.Photo

/**
 * Binds the row's `photo` variable: its thumbnail reaches the image through the
 * `imageFromSrc` binding adapter when the pending bindings execute.
 */
class PhotoItemBinding private constructor(root: View) : LayoutBinding(root) {
    val cardContainer: FrameLayout = root.findViewById(R.id.card_container)
    val thumbnail: ImageView = root.findViewById(R.id.thumbnail)
    private var dirty = false

    var photo: Photo? = null
        set(value) {
            field = value
            // Set before requestRebind, so hasPendingBindings reports true until executeBindings
            // has run.
            dirty = true
            requestRebind()
        }

    override fun hasPendingBindings(): Boolean = dirty

    override fun executeBindings() {
        dirty = false
        // A null photo passes null. The tests check that the adapter then leaves the current image
        // in place, as it also does for an empty string.
        bindImageFromAssets(thumbnail, photo?.thumbnail)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): PhotoItemBinding =
            PhotoItemBinding(inflater.inflate(R.layout.photo_item, root, attachToRoot))
    }
}
