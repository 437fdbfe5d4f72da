/*
 * Adapts a plain (View) -> Unit function, such as ItemClickHandler, to View.OnClickListener.
 */
package com.lordeza.android.ui.group

import android.view.View

internal class FunctionClickListener(private val listener: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) = listener(view)
}
