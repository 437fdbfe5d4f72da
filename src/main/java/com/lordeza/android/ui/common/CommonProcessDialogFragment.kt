package com.lordeza.android.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lordeza.android.app.R

/**
 * Dialog with a spinner and a message, shown while a screen waits for work it started. The user
 * can't close it; the screen dismisses it with the request code it showed it with.
 */
class CommonProcessDialogFragment : NonCancelableDialogFragment() {

    @JvmField
    var messageLabel: TextView? = null

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_common_process, container, false)
        unbinder = ButterKnife.bind(this, view)
        messageLabel!!.setText(arguments!!.getInt(ARG_MESSAGE))
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    companion object {
        private val ARG_MESSAGE = "arg.message"

        /**
         * Does nothing while a dialog with the same request code is showing.
         */
        @JvmStatic
        @JvmOverloads
        fun show(fm: FragmentManager, requestCode: Int, messageRes: Int = R.string.common__label__one_moment) {
            if (fm.findFragmentByTag(tag(requestCode)) != null) {
                return
            }
            val fragment = CommonProcessDialogFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_MESSAGE, messageRes) }
            fragment.show(fm, tag(requestCode))
        }

        @JvmStatic
        fun dismiss(fm: FragmentManager, requestCode: Int) {
            (fm.findFragmentByTag(tag(requestCode)) as? CommonProcessDialogFragment)?.dismissAllowingStateLoss()
        }

        private fun tag(requestCode: Int) = CommonProcessDialogFragment::class.java.simpleName + requestCode
    }
}
