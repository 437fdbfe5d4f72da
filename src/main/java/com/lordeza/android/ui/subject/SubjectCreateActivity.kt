/*
 * Screen for entering a subject's title, groups and description, driven by a
 * SubjectCreatePresenter through the SubjectView callbacks. showSubjects opens
 * GroupsSelectionActivity with request code 200, and onActivityResult returns the chosen groups to
 * the presenter through setGroups. The save menu item mirrors saveEnabled, which the presenter
 * toggles, and tapping it calls presenter.submit. showProgress opens the saving dialog;
 * showEmptyState, showPermissionError and showError dismiss it first, both sides using
 * progressDialogId.
 */
package com.lordeza.android.ui.subject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.lordeza.android.app.R
import app.error.ConnectionError
import app.error.RequestError
import app.model.Group
import app.image.Navigator
import app.image.bindView
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.InvertBooleanFunction
import com.lordeza.android.ui.group.GroupsSelectionActivity
import com.lordeza.android.ui.signin.SignInActivity
import rx.Observable
import java.util.ArrayList

class SubjectCreateActivity : BasePresenterActivity<SubjectCreatePresenter>(), SubjectView {

    override val refreshEvents: Observable<ProcessDialogArgs>
        get() = observeTextInput(mDescInput)
    private val mTitleInputLayout: TextInputLayout by bindView(R.id.subject_create__input__title_layout)
    internal val mTitleInput: TextInputEditText by bindView(R.id.subject_create__input__title)
    private val mGroupsInputLayout: TextInputLayout by bindView(R.id.subject_create__input__groups_layout)
    private val mGroupsInput: TextInputEditText by bindView(R.id.subject_create__input__groups)
    private val mDescInputLayout: TextInputLayout by bindView(R.id.subject_create__input__desc_layout)
    private val mDescInput: TextInputEditText by bindView(R.id.subject_create__input__desc)
    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.subject_create__coordinator_layout)
    /**
     * Read by onCreateOptionsMenu. setSaveEnabled stores it and then invalidates the menu so the save
     * item is rebuilt.
     */
    private var saveEnabled: Boolean = false

    override fun showTitleError(error: Int?) {
        setFieldError(mTitleInputLayout, error)
    }

    override fun showGroupsError(error: Int?) {
        setFieldError(mGroupsInputLayout, error)
    }

    override fun setSaveEnabled(saveEnabled: Boolean) {
        this.saveEnabled = saveEnabled
        invalidateOptionsMenu()
    }

    override fun close() {
        finish()
    }

    override fun showEmptyState() {
        showProgressDialog()
        startActivity(Intent(this, SignInActivity::class.java))
    }

    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, progressDialogId, R.string.subject_create__label__saving)
    }

    /**
     * skip(1) drops the value RxBinding emits right on subscribe (the current text and the current
     * focus state), so only changes made after subscription reach the mappers.
     */
    override val closeEvents: Observable<ProcessDialogArgs>
        get() = Observable.merge(
                RxTextView.textChanges(mTitleInput).skip(1).map(ToViewModelMapper),
                RxView.focusChanges(mTitleInput).skip(1).filter(InvertBooleanFunction).map(TitleTextMapper(this))
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 200 matches the request code in showSubjects; a cancelled selection, a null intent or
        // another request goes to super instead.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            // Unchecked cast; the key must match the one GroupsSelectionActivity puts in its
            // result.
            val extra = data.getSerializableExtra("result.selected_groups") as ArrayList<Group>
            presenter.setGroups(extra)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The bound views are looked up by id in this layout, so it must be set before the click
        // listener below touches mGroupsInput.
        setContentView(R.layout.activity_subject_create)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mGroupsInput.setOnClickListener(CreateClickListener(this))
        presenter = SubjectCreatePresenter(this, this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_subject_create, menu)
        // Both assertions throw if the menu is null or the menu resource has no action_save item.
        val iconItem = menu!!.findItem(R.id.action_save)!!
        // For example, saveEnabled true tints the icon tomato and enables it; false tints it
        // textIconsDisabled and disables it, so taps are ignored.
        DrawableCompat.setTint(iconItem.icon, ResourcesCompat.getColor(resources, if (saveEnabled) R.color.tomato else R.color.textIconsDisabled, theme))
        iconItem.isEnabled = saveEnabled
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true for the save item marks the click as handled; every other item, including
        // home/up, goes to super.
        return if (item.itemId != R.id.action_save) {
            super.onOptionsItemSelected(item)
        } else {
            presenter.submit()
            true
        }
    }

    override fun showPermissionError() {
        showProgressDialog()
        startActivity(Intent(this, ConfirmationNeedsActivity::class.java))
    }

    override fun showTitle(groupsString: String) {
        mGroupsInput.setText(groupsString)
    }

    override fun showSubjects(currentGroups: ArrayList<Group>) {
        val intent = Intent(this, GroupsSelectionActivity::class.java)
        intent.putExtra("arg.selected_groups", currentGroups)
        startActivityForResult(intent, 200)
    }

    override fun showError(error: Throwable) {
        showProgressDialog()
        if (error is ConnectionError) {
            Navigator.showConnectionError(this)
        } else {
            if (error is RequestError) {
                // The ban dialog needs both a date and an email; a banned error missing either
                // falls through to the generic snackbar.
                if (error.isBanned() && error.extractDate() != null && error.extractEmail() != null) {
                    Navigator.showBannedDialog(this, error.extractDate()!!, error.extractEmail()!!)
                    return
                }
            }
            Snackbar.make(mCoordinatorLayout, R.string.subject_create__error__fail_to_create_subject, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * A non-null value is a string resource id shown under the field; null clears the text and
     * turns error display off again.
     */
    private fun setFieldError(layout: TextInputLayout, integer: Int?) {
        if (integer != null) {
            layout.error = getString(integer)
            layout.isErrorEnabled = true
            return
        }
        layout.error = null
        layout.isErrorEnabled = false
    }

    /**
     * Closes the dialog that showProgress opened; dismissing uses the same fragment id, so both
     * must keep using progressDialogId.
     */
    private fun showProgressDialog() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, progressDialogId)
    }

    companion object {
        private const val progressDialogId = 100
    }
}
