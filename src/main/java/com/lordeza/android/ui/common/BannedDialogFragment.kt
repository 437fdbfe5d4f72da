package com.lordeza.android.ui.common

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.lordeza.android.app.R
import java.text.DateFormat
import java.util.Date

/*
* Dialog that describes and handles situation when user account is banned for some time.
* Can be instantiated through it's static `show(FragmentManager, Int, Date, String)` method.
*
* Has two buttons in footer area - `Contact` and `Close`.
* Close - dismisses dialog and do not do anything;
* Contact - launches send email client application;
*/
class BannedDialogFragment : NonCancelableDialogFragment() {
    private var bannedId: Int? = null
    private var bannedTill: Date? = null
    private var contactEmail: String? = null

    /**
     * All three argument keys are required; a missing bundle or key throws here. The arguments are
     * kept across recreation, so the fields are rebuilt each time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args == null ||
            !(args.containsKey(argId) && args.containsKey(argBannedTill) && args.containsKey(argContactEmail))) {
            throw IllegalStateException("You must provide banned till date and contact email through fragment arguments")
        }
        bannedId = args.getInt(argId)
        // This cast throws if the value stored under argBannedTill is not a Date.
        bannedTill = args.getSerializable(argBannedTill) as Date
        contactEmail = args.getString(argContactEmail)
    }

    override
    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.common__error__dialog__label__title)
        builder.setMessage(buildMessage())
        builder.setPositiveButton(R.string.banned__button__contact, ContactClickListener(this))
        builder.setNegativeButton(R.string.banned__button__close, DismissClickListener(this))
        return builder.create()
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses the device's default locale and date-time style. bannedTill is set in onCreate, which
     * runs before onCreateDialog.
     */
    private fun buildMessage(): String {
        val dateFormatter = DateFormat.getDateTimeInstance()
        return getString(R.string.banned__label__message,
            dateFormatter.format(bannedTill!!),
            contactEmail
        )
    }

    /**
     * EXTRA_EMAIL takes an array of addresses. The chooser lets the user pick any app that handles
     * ACTION_SEND.
     */
    private fun launchEmailIntent() {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "plain/text"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Village ban")
        startActivity(Intent.createChooser(emailIntent, "Send email"))
    }

    companion object {
        val argId = "arg.id"
        val argBannedTill = "arg.banned_till"
        val argContactEmail = "arg.contact_email"

        /**
         * Lets ContactClickListener reach the private launchEmailIntent.
         */
        internal fun sendContactEmail(fragment: BannedDialogFragment) {
            fragment.launchEmailIntent()
        }

        /**
         * Creates and shows a new instance of [BannedDialogFragment] with provided parameters.
         * Does nothing when fragment instance with same ID is already showing.
         *
         * @param fm fragment manger object
         * @param id fragment ID
         * @param bannedTill date till when user account is banned
         */
        fun show(fm: FragmentManager, id: Int, bannedTill: Date, contactEmail: String) {
            // Only the fragment under the class-name tag is checked. A different id still adds
            // another dialog under the same tag.
            if (isAlreadyShowing(fm, id)) {
                return
            }
            val fragment = newInstance(id, bannedTill, contactEmail)
            fragment.show(fm, BannedDialogFragment::class.java.simpleName)
        }

        private fun isAlreadyShowing(fm: FragmentManager, id: Int): Boolean {
            val fragment = fm.findFragmentByTag(BannedDialogFragment::class.java.simpleName)
            if (fragment is BannedDialogFragment) {
                // bannedId stays null until that fragment's onCreate has run, so a freshly added
                // instance never counts as showing.
                val bannedId = fragment.bannedId
                return bannedId != null && bannedId == id
            }
            return false
        }

        /**
         * Date is Serializable, so it can be stored in the argument bundle.
         */
        private fun newInstance(id: Int, bannedTill: Date, contactEmail: String): BannedDialogFragment {
            val args = Bundle()
            args.putInt(argId, id)
            args.putSerializable(argBannedTill, bannedTill)
            args.putString(argContactEmail, contactEmail)

            val fragment = BannedDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
