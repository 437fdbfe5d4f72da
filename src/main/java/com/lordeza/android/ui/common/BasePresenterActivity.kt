/*
 * Base activity that owns one presenter, forwards its own lifecycle callbacks to it, and on every
 * start checks location. When location services are off it shows a non-cancelable dialog. When
 * they are on but permission is missing it requests fine and coarse location, and a denial shows a
 * second dialog. The two dialogs report button presses back through
 * PermissionRequiredDialogCallback with request codes 11 and 10. The activity either finishes or
 * opens a settings screen. Subclasses must call setPresenter before the first lifecycle callback
 * that reaches getPresenter. They also get helpers for toolbar setup, reactive text input and
 * input errors.
 */
package com.lordeza.android.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.io.streams.FileUtils
import app.io.streams.NotificationHelper
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.R
import com.lordeza.android.ui.splash.PermissionManager
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import rx.Observable

abstract class BasePresenterActivity<P : BasePresenter> : AppCompatActivity(),
    PermissionManager,
    PermissionRequiredDialogCallback {

    /**
     * Both permissions must be granted; having only one still counts as not granted.
     */
    @SuppressLint("InlinedApi")
    override fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * Read by subclasses, or through permissionRequestCode; permission results with other codes
         * go to super.
         */
        val PERMISSION_REQUEST_CODE = 111
        val permissionRequestCode: Int
            get() = PERMISSION_REQUEST_CODE

        /**
         * These two codes identify the dialogs, not permission requests: 10 marks the
         * permission-denied dialog and 11 the location-off dialog, and they come back in
         * onPositiveClick and onNegativeClick.
         */
        private val LOCATION_REQUIRED_REQUEST_CODE = 10

        private val LOCATION_DISABLED_REQUEST_CODE = 11
    }

    /**
     * Null until the subclass calls setPresenter; every forwarded lifecycle call goes through
     * getPresenter and fails if it is still null.
     */
    private var presenterOrNull: P? = null

    private var savedState: Bundle? = null

    /**
     * Starts false, so isStarted reads true from construction until the first onStop, not only
     * after onStart.
     */
    private var stopped = false

    protected val isStarted: Boolean
        get() = !stopped

    /**
     * Throws NullPointerException if no presenter has been set yet.
     */
    fun getPresenter(): P {
        return presenterOrNull!!
    }

    /**
     * The outgoing presenter is stopped and destroyed before it is replaced. The new one only gets
     * onCreate here, so onStart and onResume reach it with the activity's next callbacks.
     */
    protected fun setPresenter(presenter: P) {
        this.presenterOrNull?.onStop()
        this.presenterOrNull?.onDestroy()

        this.presenterOrNull = presenter

        // savedState is filled in onCreate after super.onCreate, so calling setPresenter before
        // that hands the presenter null instead of the restored bundle.
        presenter.onCreate(savedState)
    }

    /**
     * The presenter under the property form that subclasses use.
     */
    var presenter: P
        /**
         * The explicit JvmName values keep this property's accessors from clashing on the JVM with
         * the getPresenter and setPresenter functions above.
         */
        @JvmName("presenterValue") get() = getPresenter()
        @JvmName("presenterAssign") protected set(value) = setPresenter(value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onDestroy() {
        // The presenter is torn down before the framework destroys the activity.
        getPresenter().onDestroy()
        super.onDestroy()
    }

    /**
     * Any dialog's close button ends the activity, whatever the request code.
     */
    override fun onNegativeClick(requestCode: Int) {
        finish()
    }

    /**
     * Request codes other than 10 and 11 are ignored.
     */
    override fun onPositiveClick(requestCode: Int) {
        if (requestCode == LOCATION_REQUIRED_REQUEST_CODE) {
            NotificationHelper.openAppSettings(this)
        } else if (requestCode == LOCATION_DISABLED_REQUEST_CODE) {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up/home button behaves like back by finishing this activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The activity pauses first and then the presenter, the reverse of onStop's order.
        getPresenter().onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Exactly two results are expected, in the same order as the request: fine first, then
            // coarse. An empty result array, or a grant of coarse only ([DENIED, GRANTED]), shows
            // the required dialog.
            if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Location permission is granted
            } else {
                // Location permission is denied
                showLocationRequiredDialog()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getPresenter().onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
        // This check runs again on every start, so returning from settings dismisses a dialog
        // whose cause is gone. When location is off, the permission check is skipped entirely.
        if (isLocationEnabled()) {
            dismissLocationDisabledDialog()
            if (isLocationPermissionGranted()) {
                dismissLocationRequiredDialog()
            } else {
                requestLocationPermissions()
            }
        } else {
            showLocationDisabledDialog()
        }
        // The presenter starts last, after the location checks, and does so whether or not any
        // dialog is showing.
        getPresenter().onStart()
    }

    override fun onStop() {
        // The flag is set before the presenter stops, so isStarted is already false during the
        // presenter's onStop.
        stopped = true
        getPresenter().onStop()
        super.onStop()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Binding must follow inflation so that the ButterKnife-annotated views exist.
        ButterKnife.bind(this)

        // Layouts without a view with id toolbar are allowed; no action bar is set for them.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
    }

    @SuppressLint("CheckResult")
    protected fun observeTextInput(input: TextInputEditText): Observable<ProcessDialogArgs> {
        // Both RxBinding sources emit their current value on subscribe, so skip(1) drops that
        // value. Focus events pass only when focus is lost (false). Typing "ab" and then leaving
        // the field emits ("a", false), ("ab", false), ("ab", true).
        return Observable.merge(
            RxTextView.textChangeEvents(input).skip(1)
                .map(TextChangeMapper),
            RxView.focusChanges(input).skip(1)
                .filter(InvertBooleanFunction)
                .map(TextValueMapper(input)))
    }

    protected fun showInputError(textLayout: TextInputLayout, @StringRes messageRes: Int?, vararg formatArgs: String) {
        // A null message clears and disables the error. Otherwise the string resource is formatted
        // with formatArgs.
        if (messageRes != null) {
            textLayout.isErrorEnabled = true
            textLayout.error = getString(messageRes, *formatArgs)
        } else {
            textLayout.isErrorEnabled = false
            textLayout.error = null
        }
    }

    /**
     * Open so subclasses can change the request; the answer arrives in onRequestPermissionsResult
     * under code 111.
     */
    open fun requestLocationPermissions() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), PERMISSION_REQUEST_CODE)
    }

    /**
     * Both dialog kinds share one fragment tag, so the helper dismisses only when the tagged
     * fragment carries the matching code.
     */
    private fun dismissLocationDisabledDialog() {
        PermissionRequiredDialogFragment.dismissByRequestCode(supportFragmentManager, LOCATION_DISABLED_REQUEST_CODE)
    }

    private fun dismissLocationRequiredDialog() {
        PermissionRequiredDialogFragment.dismissByRequestCode(supportFragmentManager, LOCATION_REQUIRED_REQUEST_CODE)
    }

    private fun isLocationEnabled(): Boolean {
        // The cast assumes getSystemService returns a LocationManager for LOCATION_SERVICE.
        return FileUtils.isLocationEnabled(getSystemService(LOCATION_SERVICE) as LocationManager)
    }

    private fun showLocationDisabledDialog() {
        PermissionRequiredDialogFragment.show(
            supportFragmentManager,
            LOCATION_DISABLED_REQUEST_CODE,
            R.string.location_disabled_dialog__label__title,
            R.string.location_disabled_dialog__label__message,
            R.string.location_disabled_dialog__button__open_settings,
            R.string.location_disabled_dialog__button__close)
    }

    private fun showLocationRequiredDialog() {
        PermissionRequiredDialogFragment.show(
            supportFragmentManager,
            LOCATION_REQUIRED_REQUEST_CODE,
            R.string.location_required_dialog__label__title,
            R.string.location_required_dialog__label__message,
            R.string.location_required_dialog__button__open_settings,
            R.string.location_required_dialog__button__close)
    }
}
