/*
 * Inflates photo_list_fragment and keeps its one looked-up view, the RecyclerView with id
 * movie_recycler. The tests find it by the same id to wait for rows and tap them.
 */
package com.fenrarix.photoeditor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrarix.photoeditor.R

class PhotoListFragmentBinding private constructor(root: View) : LayoutBinding(root) {
    val movieRecycler: RecyclerView = root.findViewById(R.id.movie_recycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): PhotoListFragmentBinding =
            PhotoListFragmentBinding(inflater.inflate(R.layout.photo_list_fragment, root, attachToRoot))
    }
}
