/*
 * Shows one photo from a list loaded by the view model. The user can zoom it with a seek bar, draw
 * on it, add text and save the result as a JPEG. onCreateView reads photoId from the navigation
 * arguments, wires the controls in setupUI, then observes the view model's load state. That
 * observer drives the refresh spinner and seek bar. NotLoaded starts a list fetch, Loading keeps
 * the spinner on, Success downloads the chosen photo with Picasso into the editor's source image,
 * and Error shows a toast. Typed text comes back from DialogTextFragment through onActivityResult
 * under REQUEST_CODE_TEXT.
 */
package com.fenrarix.photoeditor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenrarix.photoeditor.databinding.DetailFragmentBinding
import com.fenrarix.photoeditor.utils.Load
import com.fenrarix.photoeditor.viewModel.DetailViewModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ja.burhanrashid52.photoeditor.PhotoEditor
import java.io.File
import java.util.UUID

/**
 * A fragment for displaying a photo in detail screen.
 */
class DetailFragment : Fragment() {

    /**
     * REQUEST_CODE_TEXT tags the text dialog's result so onActivityResult can recognise it, and
     * DIALOG_TEXT is that dialog's fragment-manager tag.
     */
    companion object {
        internal val TAG = DetailFragment::class.java.simpleName
        private const val REQUEST_CODE_TEXT = 0
        private const val DIALOG_TEXT = "DialogText"
    }

    /**
     * Assigned in setupUI during onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoEditor: PhotoEditor

    lateinit var viewModel: DetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model and its loaded list survive
        // configuration changes.
        viewModel = ViewModelProvider(this).get(DetailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DetailFragmentBinding.inflate(inflater, container, false).apply {
            // Ties data-binding updates to the view's lifecycle rather than the fragment's, so
            // bindings stop once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        Log.d(TAG, "onCreateView()")

        // A missing photoId becomes 0 (see fromBundle). requireArguments throws if the fragment
        // was created with no arguments at all.
        val args = DetailFragmentArgs.fromBundle(requireArguments())
        val photoId = args.photoId

        setupUI(binding)
        subscribeViewModel(binding, photoId)
        return binding.root

    }

    private fun setupUI(binding: DetailFragmentBinding) {

        // Starts in the loading look: spinner on, and seek bar disabled below until a photo has
        // downloaded.
        binding.refresh.also {
            it.isRefreshing = true
            it.isEnabled = true
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Scale is 1 + progress/100, so progress 0 gives 1.0x and 50 gives 1.5x.
                // Multiplying by 1.0f first makes the division floating-point; integer division
                // would jump in whole steps.
                binding.imageView.scaleX = 1.0f + 1.0f * progress / 100
                binding.imageView.scaleY = 1.0f + 1.0f * progress / 100
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekBar.also {
            it.isEnabled = false
        }

        // Builds the editor over binding.imageView, whose source image is filled later. Pinch
        // gestures also resize added text.
        photoEditor = PhotoEditor.Builder(requireContext(), binding.imageView)
                .setPinchTextScalable(true)
                .build()

        binding.brushButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Flips brush mode. Because of != true, a null reading counts as off, so the click
                // turns drawing on.
                photoEditor.setBrushDrawingMode(photoEditor.brushDrawableMode != true)
            }
        })
        binding.textButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val dialog = DialogTextFragment()
                // The dialog does not return through the system. It calls this fragment's
                // onActivityResult directly with REQUEST_CODE_TEXT.
                dialog.setTargetFragment(this@DetailFragment, REQUEST_CODE_TEXT)
                dialog.show(parentFragmentManager, DIALOG_TEXT)
            }
        })
        binding.saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                savePic()
            }
        })

    }

    private fun savePic() {
        // From KitKat on, no permission is checked, because the file goes to the app-specific
        // external files directory. Only older versions need WRITE_EXTERNAL_STORAGE granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ||
                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // Gives a path like <external files>/Pictures/girl_<uuid>.jpg. The random UUID keeps
            // each save from overwriting an earlier one.
            val filename = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "girl_" + UUID.randomUUID()
                    .toString() + ".jpg"
            Log.i(TAG, "Path: $filename")
            // The save runs asynchronously. Its listener shows a toast for success or failure.
            photoEditor.saveAsFile(filename, object : PhotoEditor.OnSaveListener {
                override fun onSuccess(imagePath: String) {
                    makeToast(getString(R.string.saved))
                }

                override fun onFailure(exception: Exception) {
                    makeToast(getString(R.string.error_message))
                }
            })

        } else {
            makeToast(getString(R.string.set_permission))
        }
    }

    private fun subscribeViewModel(binding: DetailFragmentBinding, photoId: Int) {
        Log.d(TAG, "subscribeViewModel()")
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.load.observe(viewLifecycleOwner, Observer { load ->
            when (load) {
                is Load.Success -> {
                    // photoId is used directly as an index into the loaded list, so it must lie
                    // within it. The image goes into the editor's source view so drawings and text
                    // sit above it.
                    Picasso.get().load(load.photoLists[photoId].url).into(binding.imageView.source, object : Callback {
                        // After a successful download, pull-to-refresh is stopped and disabled and
                        // zooming is allowed.
                        override fun onSuccess() {
                            Log.i(TAG, "subscribeViewModel() Photo Download onSuccess()")
                            binding.refresh.also {
                                it.isRefreshing = false
                                it.isEnabled = false
                            }
                            binding.seekBar.also {
                                it.isEnabled = true
                            }
                        }

                        // A failed photo download turns the spinner off and keeps zoom disabled.
                        // Unlike Load.Error, it shows no toast.
                        override fun onError(e: Exception) {
                            Log.i(TAG, "subscribeViewModel() Photo Download error")
                            binding.refresh.also {
                                it.isRefreshing = false
                                it.isEnabled = false
                            }
                            binding.seekBar.also {
                                it.isEnabled = false
                            }
                        }
                    })
                }
                is Load.Error -> {
                    onError()
                    binding.refresh.also {
                        it.isRefreshing = false
                        it.isEnabled = false
                    }
                    binding.seekBar.also {
                        it.isEnabled = false
                    }
                }
                is Load.Loading -> {
                    onLoading()
                    binding.refresh.also {
                        it.isRefreshing = true
                        it.isEnabled = true
                    }
                    binding.seekBar.also {
                        it.isEnabled = false
                    }
                }
                // Only this state starts a fetch. The observer runs again for each state the view
                // model posts after that.
                Load.NotLoaded -> {
                    viewModel.loadPhotoList(requireContext())
                }
            }
        })
    }

    internal fun onLoading() {
        Log.d(TAG, "onLoading()")
    }

    internal fun onError() {
        makeToast(getString(R.string.error_message))
        Log.d(TAG, "onError()")
    }

    private fun makeToast(line: String) {
        Toast.makeText(context, line, Toast.LENGTH_SHORT).show()
    }


    /**
     * DialogTextFragment calls this directly. Any result other than RESULT_OK, and any other
     * request code, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_TEXT) {
            Log.i(TAG, "onActivityResult()")
            val text = data?.getStringExtra(DialogTextFragment.EXTRA_TEXT)
            // Null or empty text adds nothing. Otherwise the editor places the text on the photo
            // in white.
            if (!text.isNullOrEmpty()) {
                photoEditor.addText(text, Color.WHITE)
            }

        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop()")
    }

}
