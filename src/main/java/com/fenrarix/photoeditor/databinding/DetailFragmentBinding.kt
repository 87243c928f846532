/*
 * Inflates detail_fragment and looks up the refresh spinner, zoom seek bar, PhotoEditorView and
 * the brush, text and save buttons. The private constructor leaves inflate as the only way to
 * build it.
 */
package com.fenrarix.photoeditor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenrarix.photoeditor.R
import ja.burhanrashid52.photoeditor.PhotoEditorView

class DetailFragmentBinding private constructor(root: View) : LayoutBinding(root) {
    /**
     * Each lookup runs in the constructor. A layout that lacks one of these ids therefore fails
     * here with a NullPointerException, not on first use.
     */
    val refresh: SwipeRefreshLayout = root.findViewById(R.id.refresh)
    val seekBar: SeekBar = root.findViewById(R.id.seek_bar)
    val imageView: PhotoEditorView = root.findViewById(R.id.image_view)
    val brushButton: Button = root.findViewById(R.id.brush_button)
    val textButton: Button = root.findViewById(R.id.text_button)
    val saveButton: Button = root.findViewById(R.id.save_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): DetailFragmentBinding =
            DetailFragmentBinding(inflater.inflate(R.layout.detail_fragment, root, attachToRoot))
    }
}
