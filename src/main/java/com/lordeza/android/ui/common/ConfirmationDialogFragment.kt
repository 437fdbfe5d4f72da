/*
 * Shows a message with OK and Cancel buttons and reports the user's choice, along with the
 * caller's id, to the host activity when it implements CommonConfirmationDialogCallback. show
 * stores the id and the message resource in the fragment arguments, onCreate reads them back, and
 * the click listeners read the id through getMessageId. A show call whose id matches the fragment
 * already found under the shared tag does nothing.
 */
package com.lordeza.android.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.lordeza.android.app.R

/**
 * Dialog that represents OK/Cancel buttons.
 * Can be instantiated through it's static `show(FragmentManager, Int, Int)` method.
 */
class ConfirmationDialogFragment: NonCancelableDialogFragment() {
    /**
     * Holds the id passed to show, read in onCreate; isAlreadyShowing compares against it to skip
     * duplicates.
     */
    private var messageId: Int = 0
    private var message: String = ""

    override
    fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Reports a cancel with the same id the Cancel button uses, so the host handles both the
        // same way.
        if(activity is CommonConfirmationDialogCallback) {
            (activity as CommonConfirmationDialogCallback).onConfirmationCancelled(messageId, this)
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // newInstance writes both keys, so a fragment created other than through show fails here.
        if (args == null ||
            !(args.containsKey(ARG_ID) && args.containsKey(ARG_MESSAGE))) {
            throw IllegalStateException("You must provide message text through fragment arguments")
        }
        messageId = args.getInt(ARG_ID)
        // ARG_MESSAGE holds a string resource id, resolved to text here so that onCreateDialog can
        // pass it straight to the builder.
        message = getString(args.getInt(ARG_MESSAGE))
    }

    override
    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.common__label__wait_dialog_title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common__label__ok, ConfirmClickListener(this))
        builder.setNegativeButton(R.string.common__label__cancel, CancelClickListener(this))
        return builder.create()
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val ARG_ID = "arg.id"
        val ARG_MESSAGE = "arg.message"

        internal fun getMessageId(fragment: ConfirmationDialogFragment): Int {
            return fragment.messageId
        }

        /**
         * Creates and shows a new instance of [ConfirmationDialogFragment] with provided parameters.
         * Does nothing when fragment instance with same ID is already showing.
         *
         * @param fm fragment manger object
         * @param id fragment ID
         * @param messageRes text message resource id that will be shown to user
         */
        fun show(fm: FragmentManager, id: Int, messageRes: Int) {
            if (isAlreadyShowing(fm, id)) {
                return
            }
            val fragment = newInstance(id, messageRes)
            fragment.show(fm, ConfirmationDialogFragment::class.java.simpleName)
        }

        private fun isAlreadyShowing(fm: FragmentManager, id: Int): Boolean {
            val fragment = fm.findFragmentByTag(ConfirmationDialogFragment::class.java.simpleName)
            // Only a fragment under this class's tag with an equal id counts. For example, showing
            // id 3 while id 7 is up adds a second dialog under the same tag.
            return fragment is ConfirmationDialogFragment && fragment.messageId == id
        }

        private fun newInstance(id: Int, messageRes: Int): ConfirmationDialogFragment {
            val args = Bundle()
            args.putInt(ARG_ID, id)
            args.putInt(ARG_MESSAGE, messageRes)

            val fragment = ConfirmationDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
