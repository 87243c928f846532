/*
 * Shows an alert dialog with a text field and returns the typed text to its target fragment. On OK
 * it puts the text in an intent under EXTRA_TEXT, calls the target's onActivityResult with
 * RESULT_OK and the target request code, then dismisses. The caller must set a target with
 * setTargetFragment before showing it.
 */
package com.fenrarix.photoeditor

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenrarix.photoeditor.databinding.DialogTextEditorBinding

class DialogTextFragment : DialogFragment() {

    companion object {
        val EXTRA_TEXT = "com.fenrarix.photoeditor.text"
        private val TAG = DialogTextFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogTextEditorBinding.inflate(LayoutInflater.from(requireContext()))
        binding.okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With no target set, pressing OK does nothing and the dialog stays open.
                if (targetFragment == null) {
                    return
                }
                Log.i(TAG,"OnClick OK button")
                val intent = Intent().putExtra(EXTRA_TEXT, binding.editText.text.toString())
                targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
        })
        return AlertDialog.Builder(requireActivity())
                .setView(binding.root)
                .create()
    }
}
