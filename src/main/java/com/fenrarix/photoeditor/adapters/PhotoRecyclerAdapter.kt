package com.fenrarix.photoeditor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import com.fenrarix.photoeditor.data.Photo
import com.fenrarix.photoeditor.databinding.PhotoItemBinding
import com.fenrarix.photoeditor.utils.PhotoCallback

/**
 * PhotoCallback decides which rows changed between submitted lists; the activity is handed to
 * every holder so clicks can show ads.
 */
class PhotoRecyclerAdapter(private val activity: FragmentActivity) :
    ListAdapter<Photo, PhotoRecyclerViewHolder>(PhotoCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoRecyclerViewHolder {
        val binding = PhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoRecyclerViewHolder(binding, activity)
    }

    /**
     * getItem reads from the list most recently applied by submitList.
     */
    override fun onBindViewHolder(holder: PhotoRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

}
