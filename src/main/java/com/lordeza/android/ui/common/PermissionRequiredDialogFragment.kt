/*
 * Non-cancelable alert dialog with a title, a message and two buttons, all passed as string
 * resource ids. show packs the ids and a request code into the fragment arguments and adds the
 * fragment under its class simple name as tag. onCreate unpacks them and onCreateDialog builds the
 * AlertDialog, so arguments must be set before the fragment is created. The button listeners
 * report the request code to the hosting activity, and dismissByRequestCode uses the same code to
 * close only the matching dialog.
 */
package com.lordeza.android.ui.common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

class PermissionRequiredDialogFragment : NonCancelableDialogFragment() {

    companion object {

        /**
         * Private keys with public read-only accessors; show writes through the accessors and
         * onCreate reads the constants, both the same strings.
         */
        private val ARG_ID_KEY = "arg.id"
        private val ARG_TITLE_KEY = "arg.title"
        private val ARG_MESSAGE_KEY = "arg.message"
        private val ARG_POS_BUTTON_KEY = "arg.pos_button"
        private val ARG_NEG_BUTTON_KEY = "arg.neg_button"

        val argIdKey: String
            get() = ARG_ID_KEY

        val argPosButtonKey: String
            get() = ARG_POS_BUTTON_KEY

        val argMessageKey: String
            get() = ARG_MESSAGE_KEY

        val argNegButtonKey: String
            get() = ARG_NEG_BUTTON_KEY

        val argTitleKey: String
            get() = ARG_TITLE_KEY

        fun show(fm: FragmentManager, id: Int, titleRes: Int, messageRes: Int, posButtonRes: Int, negButtonRes: Int) {
            val f = PermissionRequiredDialogFragment()
            val bundle = Bundle().apply {
                putInt(PermissionRequiredDialogFragment.argIdKey, id)
                putInt(PermissionRequiredDialogFragment.argTitleKey, titleRes)
                putInt(PermissionRequiredDialogFragment.argMessageKey, messageRes)
                putInt(PermissionRequiredDialogFragment.argPosButtonKey, posButtonRes)
                putInt(PermissionRequiredDialogFragment.argNegButtonKey, negButtonRes)
            }
            f.arguments = bundle
            // Every instance uses the same tag, so findFragmentByTag in dismissByRequestCode
            // returns just one of them.
            f.show(fm, PermissionRequiredDialogFragment::class.java.simpleName)
        }

        fun dismissByRequestCode(fm: FragmentManager, requestCode: Int) {
            val fragment = fm.findFragmentByTag(PermissionRequiredDialogFragment::class.java.simpleName)
            if (fragment is PermissionRequiredDialogFragment) {
                val f = fragment as PermissionRequiredDialogFragment
                // A dialog with a different code under the same tag is left open.
                if (f.requestCode == requestCode) {
                    f.dismiss()
                }
            }
        }
    }

    /**
     * Internal so the button listeners can read it; it is 0 until onCreate runs.
     */
    internal var requestCode: Int = 0
    private var titleRes: Int? = null
    private var messageRes: Int? = null
    private var posButtonRes: Int? = null
    private var negButtonRes: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Fragments built without show have no arguments and fail here.
        if (arguments == null) {
            throw IllegalStateException("Arguments is not provided")
        }
        // Bundle.getInt returns 0 for a missing key, so an absent id gives request code 0.
        requestCode = arguments.getInt(PermissionRequiredDialogFragment.ARG_ID_KEY)
        titleRes = arguments.getInt(PermissionRequiredDialogFragment.ARG_TITLE_KEY)
        messageRes = arguments.getInt(PermissionRequiredDialogFragment.ARG_MESSAGE_KEY)
        posButtonRes = arguments.getInt(PermissionRequiredDialogFragment.ARG_POS_BUTTON_KEY)
        negButtonRes = arguments.getInt(PermissionRequiredDialogFragment.ARG_NEG_BUTTON_KEY)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls onCreate before onCreateDialog, so the resource ids are non-null
        // here.
        val context = context!!
        val builder = AlertDialog.Builder(context)
        builder.setTitle(titleRes!!)
        builder.setMessage(messageRes!!)
        builder.setPositiveButton(posButtonRes!!, PositiveButtonListener(this))
        builder.setNegativeButton(negButtonRes!!, NegativeButtonListener(this))
        builder.setCancelable(false)
        // The fragment's own flag is set as well because DialogFragment applies it to the dialog.
        // Back and outside taps are then ignored, and only the two buttons close it.
        isCancelable = false
        return builder.create()
    }
}
