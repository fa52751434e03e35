/*
 * Decides whether a view is an EditText whose input type should be treated as sensitive; any other
 * view is never sensitive.
 */
package com.amplitude

import android.text.InputType
import android.view.View
import android.widget.EditText

internal object InputTypeChecker {
    fun isSensitiveEditText(view: View): Boolean {
        if (view is EditText) {
            // The class test compares the masked class exactly. Each variation test passes on any
            // shared bit, so a value that overlaps one of these flags also counts as sensitive.
            val inputType = view.inputType
            // Phone input and any set password, URI or e-mail variation bits count as sensitive
            if ((inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE ||
                (inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0 ||
                (inputType and InputType.TYPE_TEXT_VARIATION_URI) != 0 ||
                (inputType and InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) != 0 ||
                (inputType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != 0 ||
                (inputType and InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) != 0 ||
                (inputType and InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) != 0
            ) {
                return true
            }
        }
        return false
    }
}
