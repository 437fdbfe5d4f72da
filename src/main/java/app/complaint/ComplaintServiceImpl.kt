/*
 * Submits a complaint by observing a high-precision location and handing each emitted point to
 * ComplaintSubmitter. Any error from the location stream or the submission ends in
 * ComplaintLocationErrorMapper.
 */
package app.complaint

import app.auth.AuthResult
import app.auth2.AuthRepository
import app.model.User
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ComplaintServiceImpl : ComplaintService {

    /**
     * All four fields must be set before submitComplaint runs, because reading an unset lateinit
     * property throws.
     */
    lateinit var api: app.api.ComplaintService
    lateinit var authService: AuthRepository
    lateinit var locationService: LocationService
    lateinit var gson: Gson

    override fun submitComplaint(userToComplaint: User, category: String?, reasonCode: String?, complaintText: String): Observable<AuthResult> {

        // flatMap starts a separate submission for every point the location stream emits.
        return locationService
                .observeLocation(LocationService.LocationPrecision.HIGH)
                .flatMap(ComplaintSubmitter(this, userToComplaint, category, reasonCode, complaintText))
                .onErrorResumeNext(ComplaintLocationErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
