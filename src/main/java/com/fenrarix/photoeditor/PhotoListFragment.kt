/*
 * Shows the photo list and drives its loading from the view model's load state. The view model is
 * created once per fragment in onCreate, while the binding, adapter and observer are rebuilt with
 * each new view. Observing a NotLoaded state asks the view model to load. Later Success, Error or
 * Loading states fill the adapter, show an error toast or only log.
 */
package com.fenrarix.photoeditor

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenrarix.photoeditor.adapters.PhotoRecyclerAdapter
import com.fenrarix.photoeditor.databinding.PhotoListFragmentBinding
import com.fenrarix.photoeditor.utils.Load
import com.fenrarix.photoeditor.viewModel.PhotoViewModel

class PhotoListFragment : Fragment() {

    companion object {
        private const val TAG = "PhotoListFragment"
    }

    private lateinit var root: View
    private lateinit var viewModel: PhotoViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance and its state survive view recreation and
        // configuration changes.
        viewModel = ViewModelProvider(this).get(PhotoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = PhotoListFragmentBinding.inflate(inflater, container, false)

        root = binding.root

        // Lets bound LiveData in the layout update only while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        val activity = requireActivity()

        val photoRecyclerAdapter = PhotoRecyclerAdapter(activity)

        binding.movieRecycler.adapter = photoRecyclerAdapter

        // This must run after root is set, because the NotLoaded branch reads root.context.
        subscribeUi(photoRecyclerAdapter)

        return root
    }


    private fun subscribeUi(adapter: PhotoRecyclerAdapter) {
        // Tied to the view lifecycle, so a recreated view does not stack a second observer on the
        // same LiveData.
        viewModel.load.observe(viewLifecycleOwner, Observer { load ->
            when (load) {
                is Load.Success -> {
                    val photoList = load.photoLists
                    adapter.submitList(photoList)
                    onLoadSuccess()
                }
                is Load.Error -> onLoadError()
                is Load.Loading -> onLoadLoading()
                Load.NotLoaded -> viewModel.loadPhotoList(root.context)
            }
        })
    }

    private fun onLoadSuccess() {
        Log.i(TAG, "onLoadSuccess()")
    }

    private fun onLoadError() {
        val errorMessage = getString(R.string.error_message)
        makeToast(errorMessage)

        Log.i(TAG, "onLoadError()")
    }

    private fun onLoadLoading() {
        Log.i(TAG, "onLoadLoading()")
    }

    private fun makeToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

}
