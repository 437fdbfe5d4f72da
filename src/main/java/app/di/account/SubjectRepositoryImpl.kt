package app.di.account

import app.api.SearchService
import app.api.SubjectService
import app.auth.AuthResult
import app.auth2.AuthRepository
import app.di.error.mapError
import app.model.Group
import app.model.Subject
import app.model.SubjectSearchResult
import com.google.gson.Gson
import com.lordeza.android.api.dto.SubjectCreateDto
import com.lordeza.android.api.dto.map
import com.lordeza.android.service.location.LocationService
import i.h_2

/**
 * All five lateinit fields must be set before any call.
 */
class SubjectRepositoryImpl : SubjectRepository {
    lateinit var api: SubjectService
    lateinit var authService: AuthRepository
    lateinit var locationService: LocationService
    lateinit var gson: Gson
    lateinit var searchApi: SearchService

    /**
     * Every method here follows the same steps. It reads a high-precision location, sends that
     * latitude and longitude with the request, and wraps the request in withAuthErrorHandling.
     * Errors pass through mapError with gson.
     */
    override fun getSubjects(): h_2<List<Subject>> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .d { coordinates ->
                    authService.withAuthErrorHandling(api.getSubjects(coordinates.latitude, coordinates.longitude)
                            .e { it.results }
                            .e { it.map { subject -> map(subject) } }
                    ).b(i.f.a_2.b())
                }
                .f { e -> mapError(gson, e) }
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
    }

    override fun getSubject(id: String): h_2<Subject?> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .d { coordinates ->
                    authService.withAuthErrorHandling(api.getSubject(id, coordinates.latitude, coordinates.longitude)
                            .e { map(it) }
                    ).b(i.f.a_2.b())
                }
                .f { e -> mapError(gson, e) }
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
    }

    /**
     * Sends a null first field, and each group only by its identifier. The reply is replaced by
     * null, so callers get no created subject.
     */
    override fun createSubject(title: String, desc: String, groups: ArrayList<Group>): h_2<*> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .d { coordinates ->
                    authService.withAuthErrorHandling(
                            api.createSubject(coordinates.latitude, coordinates.longitude, SubjectCreateDto(
                                    null,
                                    title,
                                    desc,
                                    groups.map { it.identifier }
                            )).e { null }
                    ).b(i.f.a_2.b())
                }
                .f { e -> mapError(gson, e) }
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
    }

    /**
     * Joining calls bookmarkSubject and passes code and forceRefresh through unchanged.
     */
    override fun joinSubject(id: String, forceRefresh: Boolean, code: String?): h_2<AuthResult?> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .d { coordinates ->
                    authService.withAuthErrorHandling(
                            api.bookmarkSubject(id, coordinates.latitude, coordinates.longitude, code, forceRefresh)
                    ).b(i.f.a_2.b())
                }
                .f { e -> mapError(gson, e) }
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
    }

    /**
     * Uses searchApi, not api, and maps each result like getSubjects does.
     */
    override fun searchSubjects(text: String): h_2<List<SubjectSearchResult>> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .d { coordinates ->
                    authService.withAuthErrorHandling(searchApi.searchSubjects(coordinates.latitude, coordinates.longitude, text)
                            .e { it.results }
                            .e { it.map { subject -> map(subject) } }
                    ).b(i.f.a_2.b())
                }
                .f { e -> mapError(gson, e) }
                .b(i.f.a_2.b())
                .a(i.a.b.a_2.a())
    }
}
