package com.lordeza.android.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.lordeza.android.app.R

/**
 * Dialog that represents error with message and action button.
 * Can be instantiated through it's static `show(FragmentManager, Int, Int, Int)` method.
 *
 * Has single button in footer area - which notifies the [FragmentStateListener] activity and dismisses dialog.
 */
class ErrorDialogFragment: NonCancelableDialogFragment() {
    private var errorId: Int = 0
    private var message: String = ""
    private var buttonText: String = ""

    override
    /**
     * The host is notified with errorId only when it implements FragmentStateListener.
     * Otherwise nothing is reported.
     */
    fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        if (activity is FragmentStateListener) {
            (activity as FragmentStateListener).onFragmentRemoved(errorId, this)
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // All three keys are required, or this throws. Both strings are resolved here, so
        // onCreateDialog uses ready text.
        if (args == null ||
            !(args.containsKey(ARG_ID) && args.containsKey(ARG_MESSAGE) && args.containsKey(ARG_BUTTON_TEXT))) {
            throw IllegalStateException("You must provide message and button text through fragment arguments")
        }
        errorId = args.getInt(ARG_ID)
        message = getString(args.getInt(ARG_MESSAGE))
        buttonText = getString(args.getInt(ARG_BUTTON_TEXT))
    }

    override
    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.common__error__dialog__label__title)
        builder.setMessage(message)
        // This is the only button. The host is notified through ErrorButtonClickListener.
        builder.setPositiveButton(buttonText, ErrorButtonClickListener(this))
        return builder.create()
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val ARG_ID = "arg.id"
        val ARG_MESSAGE = "arg.message"
        val ARG_BUTTON_TEXT = "arg.buttonText"

        /**
         * Lets ErrorButtonClickListener read the private errorId.
         */
        internal fun getErrorId(fragment: ErrorDialogFragment): Int {
            return fragment.errorId
        }

        /**
         * Creates and shows a new instance of [ErrorDialogFragment] with provided parameters.
         * Does nothing when fragment instance with same ID is already showing.
         *
         * @param fm fragment manger object
         * @param id fragment ID
         * @param messageRes error text message resource id that will be shown to user
         * @param buttonRes action button text message resource id that will be shown to user
         */
        fun show(fm: FragmentManager, id: Int, messageRes: Int, buttonRes: Int) {
            if (isAlreadyShowing(fm, id)) {
                return
            }
            val fragment = newInstance(id, messageRes, buttonRes)
            // show can throw, for example IllegalStateException after the host's state is saved.
            // The failure is only logged, and no dialog appears.
            try {
                fragment.show(fm, ErrorDialogFragment::class.java.simpleName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun isAlreadyShowing(fm: FragmentManager, id: Int): Boolean {
            // Only the fragment under the class-name tag is compared against id.
            val fragment = fm.findFragmentByTag(ErrorDialogFragment::class.java.simpleName)
            return fragment is ErrorDialogFragment && fragment.errorId == id
        }

        private fun newInstance(id: Int, messageRes: Int, buttonRes: Int): ErrorDialogFragment {
            val args = Bundle()
            args.putInt(ARG_ID, id)
            args.putInt(ARG_MESSAGE, messageRes)
            args.putInt(ARG_BUTTON_TEXT, buttonRes)

            val fragment = ErrorDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
