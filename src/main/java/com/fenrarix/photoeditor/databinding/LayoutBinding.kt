package com.fenrarix.photoeditor.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Base of the binding classes in this package. They are written by hand in the shape of the code
 * that the data binding compiler generates from the layouts, as that compiler needs the Android
 * Gradle plugin. A layout without variables has no bindings to execute.
 */
abstract class LayoutBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
