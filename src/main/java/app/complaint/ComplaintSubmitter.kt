/*
 * Sends one complaint for a given location. It builds the DTO from the captured user, category,
 * reason and text, then calls the complaint API and passes that call through the auth repository's
 * error handling. Each success becomes an empty AuthResult, and errors go to ComplaintErrorMapper.
 */
package app.complaint

import app.auth.AuthResult
import app.model.Point
import app.model.User
import com.lordeza.android.api.dto.ComplaintCreateDto
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class ComplaintSubmitter(
        val repository: ComplaintServiceImpl,
        private val user: User,
        private val category: String?,
        private val reasonCode: String?,
        private val complaintText: String
) : Func1<Point, Observable<AuthResult>> {

    override fun call(point: Point): Observable<AuthResult> {

        return submit(point)
    }

    private fun submit(point: Point): Observable<AuthResult> {

        // category and reasonCode may be null and pass unchanged into subjectId and messageId.
        val dto = ComplaintCreateDto(
                userToComplaintId = user.id,
                subjectId = category,
                messageId = reasonCode,
                report = complaintText
        )

        val call = repository.api.createComplaint(point.latitude, point.longitude, dto)
        // The raw API observable goes through withAuthErrorHandling before the mapping and error
        // recovery below are attached.
        val callWithRetry = repository.authService.withAuthErrorHandling(call)

        return callWithRetry
                .map(EmptyResultMapper)
                .onErrorResumeNext(ComplaintErrorMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
