/*
 * Pads the child's bottom by the visible height of any Snackbar in the same CoordinatorLayout.
 */
package com.lordeza.android.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

class ChatContentBehavior(context: Context?, attr: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attr){
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if(dependency is Snackbar.SnackbarLayout){
            // Example: height 120 and translationY 0 give -120, so the bottom padding is 120. As
            // the bar slides down to 120 the value reaches 0; min keeps the result at or below 0.
            val translationY = Math.min(0F, dependency.translationY - dependency.height)
            child.setPadding(child.paddingLeft,
                child.paddingTop,
                child.paddingRight,
                -translationY.toInt())
            return true
        }
        return false
    }
}
