/*
 * Binds one photo to a list row and makes the row's card clickable. A click shows an interstitial
 * ad when one is ready, then navigates to the detail screen for that photo.
 */
package com.fenrarix.photoeditor.adapters

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fenrarix.photoeditor.INTERSTITIAL_ID
import com.fenrarix.photoeditor.PhotoListFragmentDirections
import com.fenrarix.photoeditor.data.Photo
import com.fenrarix.photoeditor.databinding.PhotoItemBinding
import com.unity3d.ads.UnityAds

class PhotoRecyclerViewHolder(
    private val binding: PhotoItemBinding,
    private val activity: FragmentActivity
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(photo: Photo) {
        binding.photo = photo
        // Set on every bind, replacing the previous listener, so a recycled row opens the photo it
        // now shows.
        binding.cardContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (UnityAds.isReady(INTERSTITIAL_ID)) {
                    UnityAds.show(activity)
                }
                // Navigation runs whether or not the ad was shown.
                navigateToPhoto(photo, view)
            }
        })
    }

    private fun navigateToPhoto(photo: Photo, view: View) {
        val direction = PhotoListFragmentDirections.actionToDetailFragment(photo.id)
        view.findNavController().navigate(direction)
    }
}
