package app.complaint

import app.api.ComplaintApi
import app.auth.AuthResult
import app.auth2.AuthRepository
import app.model.User
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import i.Observable
import i.a.b.AndroidSchedulers
import i.f.Schedulers

class ComplaintServiceImpl : ComplaintService {

    /**
     * All four fields must be set before submitComplaint. Otherwise Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var api: ComplaintApi
    lateinit var authService: AuthRepository
    lateinit var locationService: LocationService
    lateinit var gson: Gson

    override fun submitComplaint(userToComplaint: User, category: String?, reasonCode: String?, complaintText: String): Observable<AuthResult> {

        // The complaint is sent per location from observeLocation at HIGH accuracy.
        return locationService
                .observeLocation(LocationService.Accuracy.HIGH)
                .d(ComplaintSubmitter(this, userToComplaint, category, reasonCode, complaintText))
                .f(ComplaintLocationErrorMapper(this))
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
    }
}
