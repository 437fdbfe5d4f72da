/*
 * Hosts SplashPresenter and turns its requests into dialogs or navigation. The presenter decides
 * when to wait for location, when to report Play services problems and when to move on. This
 * activity shows the waiting dialog, an error dialog or the Play services resolution dialog, and
 * on openSubjects it starts SubjectsActivity and finishes itself. A granted permission result is
 * forwarded to the presenter.
 */
package com.lordeza.android.ui.splash

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.GoogleApiAvailability
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ErrorDialogFragment
import com.lordeza.android.ui.common.FragmentStateListener
import com.lordeza.android.ui.subject.SubjectsActivity

class SplashActivity : BasePresenterActivity<SplashPresenter>(), SplashView, FragmentStateListener {

    companion object {

        private val TAG = SplashActivity::class.java.simpleName
        /**
         * Each dialog gets its own request code so that their results can be told apart.
         */
        private var playServicesRequestCode = 100
        private var errorDialogRequestCode = 300
        private var waitingDialogRequestCode = 420
    }

    override fun openSubjects() {
        startActivity(Intent(this, SubjectsActivity::class.java))
        finish()
    }

    override fun onFragmentAdded(currentSize: Int, fragment: androidx.fragment.app.DialogFragment) {
        finish()
    }

    override fun onFragmentRemoved(currentSize: Int, fragment: androidx.fragment.app.DialogFragment) {
        finish()
    }

    override fun showWaitingForLocation() {
        CommonProcessDialogFragment.show(supportFragmentManager,
            waitingDialogRequestCode, R.string.splash__label__waiting_for_location
        )
    }

    override fun showPlayServicesUnavailable(errorCode: Int) {
        ErrorDialogFragment.show(supportFragmentManager,
            errorDialogRequestCode,
            R.string.splash__error__play_services_is_not_available, R.string.splash__button__close
        )
    }

    override fun showPlayServicesErrorDialog(errorCode: Int) {
        // Lets the user resolve a fixable Play services problem through the system dialog for the
        // given error code.
        GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode,
            playServicesRequestCode
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The activity passes itself as both view and permission manager, and applicationContext
        // must implement AppComponent or the cast throws ClassCastException.
        setPresenter(SplashPresenter(applicationContext as AppComponent, this, this))
    }

    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, and 0 is PackageManager.PERMISSION_GRANTED. An
            // empty array counts as not granted.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                presenter.onPermissionGranted()
            }
            super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}
