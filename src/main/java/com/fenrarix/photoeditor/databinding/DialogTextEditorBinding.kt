/*
 * Inflates dialog_text_editor with no parent and unattached, for use as dialog content, and
 * exposes its text field and OK button, which the tests fill in and click.
 */
package com.fenrarix.photoeditor.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.fenrarix.photoeditor.R

class DialogTextEditorBinding private constructor(root: View) : LayoutBinding(root) {
    val editText: EditText = root.findViewById(R.id.edit_text)
    val okButton: Button = root.findViewById(R.id.ok_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogTextEditorBinding =
            DialogTextEditorBinding(inflater.inflate(R.layout.dialog_text_editor, null, false))
    }
}
