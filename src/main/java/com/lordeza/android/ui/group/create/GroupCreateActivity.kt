/*
 * Hosts the group-creation screen and implements GroupCreateView, so the presenter can drive a
 * form fragment and a map fragment that are found through fixed fragment tags. Each call that
 * touches a fragment looks it up by tag at that moment. When the fragment is absent, the observe
 * methods return an error Observable and the command methods throw IllegalStateException. A
 * support ActionMode carries undo and done actions for drawing the area: its menu items are stored
 * when it is created, clicks go to presenter.undoLastPoint and finishArea, and closing it calls
 * presenter.cancelEditing. Accepting the confirmation dialog starts presenter.subscribeValidation.
 */
package com.lordeza.android.ui.group.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.view.ActionMode
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.snackbar.Snackbar
import com.lordeza.android.app.R
import app.model.Point
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonConfirmationDialogCallback
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ConfirmationDialogFragment
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.signin.SignInActivity
import app.image.Navigator
import app.image.bindView
import rx.Observable
import java.util.ArrayList
import java.util.Date

class GroupCreateActivity : BasePresenterActivity<GroupCreatePresenter>(),
        GroupCreateView, ActionMode.Callback,
        CommonConfirmationDialogCallback {

    /**
     * Set by startActionMode; while it is still null, finishActionMode does nothing.
     */
    private var actionMode: ActionMode? = null
    /**
     * Assigned in onCreateActionMode; setUndoEnabled and setDoneEnabled dereference these with !!,
     * so those calls must come after the action menu has been created.
     */
    private var undoMenuItem: MenuItem? = null
    private var doneMenuItem: MenuItem? = null

    /**
     * Public read access to the presenter held by BasePresenterActivity.
     */
    val currentPresenter: GroupCreatePresenter
        get() = presenter

    /**
     * Snackbars from showSnackbar and showErrorMessage are attached to this layout.
     */
    val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.group_create__coordinator_layout)

    override fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * startSupportActionMode may return null; with this activity as the callback,
     * onCreateActionMode and then onPrepareActionMode run before the mode shows.
     */
    override fun startActionMode() {
        actionMode = startSupportActionMode(this)
    }

    /**
     * The activity is the CommonConfirmationDialogCallback, so its accept handler receives the
     * user's answer and starts validation.
     */
    override fun showConfirmationDialog() {
        ConfirmationDialogFragment.show(supportFragmentManager,
                confirmationDialogRequestCode,
                R.string.group_create__label__confirmation_dialog_content)
    }

    override fun observeTitle(): Observable<ProcessDialogArgs> {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        // Returning an error Observable instead of throwing hands a missing form to the
        // subscriber's error path, which is not the same as the command methods, which throw.
        return if (fragment is GroupCreateFormFragment) {
            fragment.descriptionInputEvents()
        } else {
            Observable.error(IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName))
        }
    }

    /**
     * Dismisses by the same request code that showSavingDialog uses, so the two codes must stay
     * equal or the dialog is never closed.
     */
    override fun hideProgressDialog() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, processDialogRequestCode)
    }

    /**
     * Returning false cancels the action mode; null arguments are rejected before any menu is
     * inflated.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (mode == null) return false
        if (menu == null) return false

        mode.menuInflater.inflate(R.menu.menu_group_create_action_mode, menu)

        // Both items must exist in menu_group_create_action_mode, or the later !! dereferences
        // fail.
        undoMenuItem = menu.findItem(R.id.group_create__action__undo)
        doneMenuItem = menu.findItem(R.id.group_create__action__done)

        // The status bar turns black while the mode is shown, and onDestroyActionMode restores
        // colorPrimaryDark.
        Navigator.setStatusBarColor(this, R.color.bg_status_bar_black)

        return true
    }

    /**
     * Runs after creation and again whenever the mode is invalidated, so each run resets undo and
     * done to disabled until the presenter enables them.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.setTitle(R.string.group_create__label__am_select_group_ares)
        setUndoEnabled(false)
        setDoneEnabled(false)

        return true
    }

    /**
     * A null resource id shows nothing.
     */
    override fun showSnackbar(stringResId: Int?) {
        if (stringResId != null) {
            Snackbar.make(mCoordinatorLayout, stringResId, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showFormError(stringResId: Int?) {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        // Unlike the observe methods, a missing form here throws synchronously on the caller's
        // thread.
        if (fragment is GroupCreateFormFragment) {
            fragment.setDescriptionError(stringResId)
        } else {
            throw IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName)
        }
    }

    /**
     * Tints the icon tomato when enabled and textIconsDisabled otherwise, then toggles the item;
     * for example, setUndoEnabled(false) greys the icon and the item stops sending clicks to
     * onActionItemClicked.
     */
    override fun setUndoEnabled(isEnable: Boolean) {
        val colorResId = if (isEnable) {
            R.color.tomato
        } else {
            R.color.textIconsDisabled
        }

        // ResourcesCompat resolves the color against the activity theme on every API level.
        val color = androidx.core.content.res.ResourcesCompat.getColor(resources, colorResId, theme)

        androidx.core.graphics.drawable.DrawableCompat.setTint(undoMenuItem!!.icon, color)

        undoMenuItem!!.isEnabled = isEnable
    }

    override fun observeGroupType(): Observable<GroupCreateView.GroupType> {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        return if (fragment is GroupCreateFormFragment) {
            fragment.groupTypeChanges()
        } else {
            Observable.error(IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName))
        }
    }

    override fun showErrorMessage(error: String) {
        // The saving dialog is dismissed before the error snackbar appears.
        hideProgressDialog()

        Snackbar.make(mCoordinatorLayout, error, Snackbar.LENGTH_LONG).show()
    }

    override fun setPhotoPreview(uri: Uri?) {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        if (fragment is GroupCreateFormFragment) {
            fragment.showAvatar(uri)
        } else {
            throw IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName)
        }
    }

    override fun showSavingDialog() {
        CommonProcessDialogFragment.show(supportFragmentManager,
                processDialogRequestCode,
                R.string.group_create__label__saving)
    }

    override fun observeDescription(): Observable<ProcessDialogArgs> {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        return if (fragment is GroupCreateFormFragment) {
            fragment.titleInputEvents()
        } else {
            Observable.error(IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the form is added into group_create__content below.
        setContentView(R.layout.activity_group_create)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Initializes the Maps SDK with the application context, so map helper factories work even
        // before a map is ready.
        MapsInitializer.initialize(applicationContext)

        // The activity fills both constructor arguments, and the presenter is in place before the
        // form fragment is added.
        setPresenter(GroupCreatePresenter(this, this))

        // The form fragment is registered under formFragmentTag, and every form lookup in this
        // class depends on that tag.
        // A recreated activity gets its form back from saved state.
        if (savedInstanceState == null)
        supportFragmentManager
                .beginTransaction()
                .add(
                        R.id.group_create__content,
                        GroupCreateFormFragment(),
                        formFragmentTag)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home closes the activity when the back stack is empty (the form shows). The item is
                // always consumed.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Like showErrorMessage, each navigation method hides the progress dialog before leaving this
     * screen.
     */
    override fun startConfirmationNeeds() {
        hideProgressDialog()

        val intent = Intent(this, ConfirmationNeedsActivity::class.java)
        startActivity(intent)
    }

    override fun setDoneEnabled(isEnable: Boolean) {
        val colorResId = if (isEnable) {
            R.color.tomato
        } else {
            R.color.textIconsDisabled
        }

        val color = androidx.core.content.res.ResourcesCompat.getColor(resources, colorResId, theme)

        androidx.core.graphics.drawable.DrawableCompat.setTint(doneMenuItem!!.icon, color)

        doneMenuItem!!.isEnabled = isEnable
    }

    override fun startSignIn() {
        hideProgressDialog()

        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
    }

    override fun setPhoto(avatarUri: Uri?) {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        if (fragment is GroupCreateFormFragment) {
            fragment.openAvatarEditor(avatarUri)
        } else {
            throw IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName)
        }
    }

    override fun addAreaPoint(point: Point, zoom: Float) {
        // The map calls look up mapFragmentTag and throw if no GroupCreateMapFragment is attached
        // under it, so they are valid only while the map is shown.
        val fragment = supportFragmentManager.findFragmentByTag(mapFragmentTag)

        if (fragment is GroupCreateMapFragment) {
            fragment.setInitialCamera(point, zoom)
        } else {
            throw IllegalStateException("Fail to find " + GroupCreateMapFragment::class.java.simpleName)
        }
    }

    override fun showFieldError(stringResId: Int?) {
        val fragment = supportFragmentManager.findFragmentByTag(formFragmentTag)

        if (fragment is GroupCreateFormFragment) {
            fragment.setTitleError(stringResId)
        } else {
            throw IllegalStateException("Fail to find " + GroupCreateFormFragment::class.java.simpleName)
        }
    }

    override fun setAreaPoints(areaPoints: ArrayList<Point>, isClose: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag(mapFragmentTag)

        if (fragment is GroupCreateMapFragment) {
            fragment.drawArea(areaPoints, isClose)
        } else {
            throw IllegalStateException("Fail to find " + GroupCreateMapFragment::class.java.simpleName)
        }
    }

    /**
     * Only the undo and done items are consumed; any other item, or a null item, returns false so
     * the default handling applies.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        if (null != item) {
            if (item.itemId == R.id.group_create__action__undo) {
                presenter.undoLastPoint()

                return true
            } else if (item.itemId == R.id.group_create__action__done) {
                presenter.finishArea()

                return true
            }
        }

        return false
    }

    override fun showBannedDialog(bannedTillDate: Date, adminEmail: String) {
        hideProgressDialog()

        Navigator.showBannedDialog(this, bannedTillDate, adminEmail)
    }

    override fun onConfirmationAccepted(requestCode: Int, dialogFragment: ConfirmationDialogFragment) {
        // The request code is not checked, so any confirmation accepted through this callback
        // starts validation.
        presenter.subscribeValidation()
    }

    override fun onConfirmationCancelled(requestCode: Int, dialogFragment: ConfirmationDialogFragment) {
        // do nothing
    }

    /**
     * RESULT_OK is set only on success; with false, the activity finishes with any result set
     * earlier, which defaults to RESULT_CANCELED.
     */
    override fun finishWithResult(isResultOk: Boolean) {
        if (isResultOk) {
            setResult(Activity.RESULT_OK)
        }

        finish()
    }

    /**
     * Runs however the mode ends, for example through the back button or finishActionMode, so
     * cancelEditing is called every time area editing closes.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        presenter.cancelEditing()

        Navigator.setStatusBarColor(this, R.color.colorPrimaryDark)
    }

    companion object {
        /**
         * The show and dismiss calls of each dialog must use the same code.
         */
        private const val processDialogRequestCode = 100
        private const val confirmationDialogRequestCode = 200
        /**
         * The form lookups all depend on this tag, which must match the tag given in onCreate;
         * addAreaPoint and setAreaPoints look up mapFragmentTag instead.
         */
        private const val formFragmentTag = "GroupCreateForm"
        val mapFragmentTag = "GroupCreateMap"
    }
}
