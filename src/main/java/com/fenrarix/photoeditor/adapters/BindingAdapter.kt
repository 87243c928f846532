/*
 * Adds two data-binding image attributes backed by Picasso; a null or empty value is ignored,
 * leaving the view's current image.
 */
package com.fenrarix.photoeditor.adapters

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso

const val TAG = "BindingAdapter"
@BindingAdapter("imageFromSrc")
fun bindImageFromAssets(view: ImageView, imageSrc: String?) {
    imageSrc?.let {
        if (imageSrc.isNotEmpty()) {
            Picasso.get().run {
                // Parsed into a Uri here, whereas imageFromUrl hands Picasso the raw string.
                load(Uri.parse(imageSrc))
                    .into(view)
            }
        }
    }
}
@BindingAdapter("imageFromUrl")
fun bindImageFromUrl(view: ImageView, imageUrl: String?) {
    imageUrl?.let {
        if(imageUrl.isNotEmpty()){
            Picasso.get().run {
                load(imageUrl)
                    .into(view)
            }
        }
    }
}
