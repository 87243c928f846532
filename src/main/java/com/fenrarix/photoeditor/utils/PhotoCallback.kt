/*
 * Tells DiffUtil how to match and compare photos when a list updates.
 */
package com.fenrarix.photoeditor.utils

import androidx.recyclerview.widget.DiffUtil
import com.fenrarix.photoeditor.data.Photo

class PhotoCallback : DiffUtil.ItemCallback<Photo>() {
    override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses the same id test as areItemsTheSame, so changes to the url or thumbnail alone are not
     * reported as content changes.
     */
    override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean {
        return oldItem.id == newItem.id
    }
}
