/*
 * Caps an EditText's length by replacing all its input filters with a single length filter.
 */
package app.image

import android.text.InputFilter
import android.widget.EditText

object TextHelper {

    fun setMaxLength(input: EditText, maxLength: Int) {
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
}
