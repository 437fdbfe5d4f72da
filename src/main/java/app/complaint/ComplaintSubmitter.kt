package app.complaint

import app.auth.AuthResult
import app.model.Point
import app.model.User
import com.lordeza.android.api.dto.ComplaintCreateDto
import i.Observable
import i.a.b.AndroidSchedulers
import i.b.Function
import i.f.Schedulers

/**
 * One instance per complaint. Each emitted point builds its own DTO and its own createComplaint
 * call.
 */
internal class ComplaintSubmitter(
        val repository: ComplaintServiceImpl,
        private val user: User,
        private val category: String?,
        private val reasonCode: String?,
        private val complaintText: String
) : Function<Point, Observable<AuthResult>> {

    override fun a(point: Point): Observable<AuthResult> {

        return submit(point)
    }

    private fun submit(point: Point): Observable<AuthResult> {

        val dto = ComplaintCreateDto(
                userId = user.id,
                category = category,
                reasonCode = reasonCode,
                description = complaintText
        )

        val call = repository.api.createComplaint(point.latitude, point.longitude, dto)
        // Wrapped before any mapping, so withAuthErrorHandling gets the unmodified API call rather
        // than the mapped result.
        val callWithRetry = repository.authService.withAuthErrorHandling(call)

        return callWithRetry
                .e(EmptyResultMapper)
                .f(ComplaintErrorMapper(this))
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
    }
}
