/*
 * Runs every subject operation through the same pipeline. It waits for a high-precision location,
 * then sends the request with those coordinates through the auth repository's error handling. It
 * converts DTOs to models with map and replaces any failure with the Observable returned by
 * mapError. Requests run on the io scheduler and results arrive on the Android main thread. All
 * five lateinit fields must be assigned before any method is called, otherwise access throws.
 */
package app.di.account

import app.api.SearchService
import app.api.SubjectService
import app.auth.AuthResult
import app.auth2.AuthRepository
import app.error.mapError
import app.model.Group
import app.model.Subject
import app.model.SubjectSearchResult
import com.google.gson.Gson
import com.lordeza.android.api.dto.SubjectCreateDto
import com.lordeza.android.api.dto.map
import com.lordeza.android.service.location.LocationService
import rx.Observable

class SubjectRepositoryImpl : SubjectRepository {
    /**
     * Used for the list, single, create and join requests; searchApi handles only search.
     */
    lateinit var api: SubjectService
    lateinit var authService: AuthRepository
    lateinit var locationService: LocationService
    lateinit var gson: Gson
    lateinit var searchApi: SearchService

    /**
     * flatMap runs once per location emission, so each new location from observeLocation sends
     * another request and emits another list.
     */
    override fun getSubjects(): Observable<List<Subject>> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .flatMap { coordinates ->
                    authService.withAuthErrorHandling(api.getSubjects(coordinates.latitude, coordinates.longitude)
                            .map { it.results }
                            .map { it.map { subject -> map(subject) } }
                    ).subscribeOn(rx.schedulers.Schedulers.io())
                }
                .onErrorResumeNext { e -> mapError(gson, e) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getSubject(id: String): Observable<Subject?> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .flatMap { coordinates ->
                    authService.withAuthErrorHandling(api.getSubject(id, coordinates.latitude, coordinates.longitude)
                            .map { map(it) }
                    ).subscribeOn(rx.schedulers.Schedulers.io())
                }
                .onErrorResumeNext { e -> mapError(gson, e) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun createSubject(title: String, desc: String, groups: ArrayList<Group>): Observable<*> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .flatMap { coordinates ->
                    authService.withAuthErrorHandling(
                            api.createSubject(coordinates.latitude, coordinates.longitude, SubjectCreateDto(
                                    null,
                                    title,
                                    desc,
                                    groups.map { it.identifier }
                            )).map { null }
                    ).subscribeOn(rx.schedulers.Schedulers.io())
                }
                .onErrorResumeNext { e -> mapError(gson, e) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Joining is sent as a bookmark request carrying the optional code and the forceRefresh flag,
     * with no model mapping step.
     */
    override fun joinSubject(id: String, forceRefresh: Boolean, code: String?): Observable<AuthResult?> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .flatMap { coordinates ->
                    authService.withAuthErrorHandling(
                            api.bookmarkSubject(id, coordinates.latitude, coordinates.longitude, code, forceRefresh)
                    ).subscribeOn(rx.schedulers.Schedulers.io())
                }
                .onErrorResumeNext { e -> mapError(gson, e) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Same pipeline as getSubjects, but against searchApi, with the query text sent alongside the
     * coordinates.
     */
    override fun searchSubjects(text: String): Observable<List<SubjectSearchResult>> {
        return locationService.observeLocation(LocationService.LocationPrecision.HIGH)
                .flatMap { coordinates ->
                    authService.withAuthErrorHandling(searchApi.searchSubjects(coordinates.latitude, coordinates.longitude, text)
                            .map { it.results }
                            .map { it.map { subject -> map(subject) } }
                    ).subscribeOn(rx.schedulers.Schedulers.io())
                }
                .onErrorResumeNext { e -> mapError(gson, e) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }
}
