/*
 * Implements the group operations against the remote group API, and every method starts from the
 * device's current high-precision location. In most methods a flatMap turns each location fix into
 * an API call that carries its latitude and longitude, wraps that call with AuthRepository's auth
 * error handling, and maps the response DTOs to app models. Most chains pass errors from either
 * step to mapError with Gson, subscribe on the IO scheduler and deliver results on the Android
 * main thread. The four lateinit collaborators must be assigned before any method runs.
 */
package app.di.location

import android.net.Uri
import app.auth.AuthResult
import app.auth2.AuthRepository
import app.error.mapError
import app.model.Group
import app.model.GroupRequest
import app.model.GroupUser
import app.model.Point
import app.model.Polygon
import com.google.gson.Gson
import com.lordeza.android.api.dto.map
import com.lordeza.android.api.dto.mapGroupUser
import com.lordeza.android.api.dto.mapGroupRequest
import com.lordeza.android.service.location.LocationService
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Observable
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

@Suppress("TooManyFunctions")
class GroupServiceImpl : GroupService {
    /**
     * This class never assigns these fields itself, so they must be set from outside, and reading
     * one before that throws UninitializedPropertyAccessException.
     */
    lateinit var authService: AuthRepository
    /**
     * The remote API from app.api, which is a different type from the GroupService interface this
     * class implements.
     */
    lateinit var api: app.api.GroupService
    lateinit var locationService: LocationService
    /**
     * Given to mapError whenever a chain's error is mapped.
     */
    lateinit var gson: Gson

    // Builds the EWKT polygon (SRID 4326) the API expects; each point is written as "lng lat".
    private fun formatPolygon(polygon: Polygon): String {
        // Forcing '.' as the decimal separator keeps the text the same on every device locale,
        // including locales whose default separator is ','.
        val decimalFormatSymbols = DecimalFormatSymbols.getInstance()
        decimalFormatSymbols.setDecimalSeparator('.')
        decimalFormatSymbols.groupingSeparator = ','
        // '#' makes the integer digit optional and sixteen fixed decimals follow, so longitude
        // 13.4 prints as 13.4000000000000000 and 0.25 prints as .2500000000000000 with no leading
        // zero.
        val decimalFormat = DecimalFormat("#.0000000000000000", decimalFormatSymbols)

        val polygonBuilder = StringBuilder()
        for (point in polygon.points) {
            val latitude = point.lat
            val longitude = point.lng
            // A separator goes before every point but the first, so two points give "lng1 lat1,
            // lng2 lat2". Points keep their list order and none are added.
            if (polygonBuilder.isNotEmpty()) polygonBuilder.append(", ")
            polygonBuilder.append(decimalFormat.format(longitude) + " " + decimalFormat.format(latitude))
        }
        // An empty point list yields SRID=4326;POLYGON (()).
        return "SRID=4326;POLYGON ((" +
                polygonBuilder +
                "))"
    }

    @Suppress("LongMethod")
    override fun createGroup(title: String, description: String?, points: ArrayList<Point>,
                              kind: String, groupPictureUri: Uri?): Observable<Nothing> {
        // The outer chain fetches the location, and for each fix an inner chain does the upload
        // with its own error mapping and schedulers.
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap {
            var pictureFile: MultipartBody.Part? = null
            // Each text field is wrapped as a multipart/form-data RequestBody, the form
            // api.createGroup takes for its parts.
            val namePart = RequestBody.create(MediaType.parse("multipart/form-data"), title)
            // A null description gives a null part rather than an empty one.
            val descPart = description?.let { d -> RequestBody.create(MediaType.parse("multipart/form-data"), d) }
            val polygon = formatPolygon(Polygon(points))
            val polygonPart = RequestBody.create(MediaType.parse("multipart/form-data"), polygon)
            val notifTypePart = RequestBody.create(MediaType.parse("multipart/form-data"), kind)
            // Without a Uri the picture part stays null. With one, the file is read from the Uri's
            // path and sent under the form name "picture" with the file's own name.
            if (groupPictureUri != null) {
                val file = File(groupPictureUri.path)
                val groupPictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                pictureFile = MultipartBody.Part.createFormData("picture", file.name, groupPictureBody)
            }
            // The response is mapped to null, so subscribers learn only whether the call succeeded
            // or failed.
            authService.withAuthErrorHandling(api.createGroup(
                it.latitude, it.longitude,
                namePart,
                descPart,
                polygonPart,
                notifTypePart,
                pictureFile
            ).map<Nothing> { null })
                .onErrorResumeNext { throwable -> mapError(gson, throwable) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun listGroupRequests(groupId: String, search: String?,
                                    pageSize: Int?, page: Int?): Observable<List<GroupUser>> {
        // Asks the request endpoint for status "accepted" and maps each result to a GroupUser. The
        // pageSize argument is sent as offset and page is sent as limit.
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap {
            authService.withAuthErrorHandling(
                api.getGroupRequests(groupId, search, "accepted",
                    lat = it.latitude, lon = it.longitude, offset = pageSize, limit = page)
                    .map { b -> b.results }
                    .map { i -> i.map { d -> mapGroupUser(d) } }
            ).onErrorResumeNext { throwable -> mapError(gson, throwable) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun loadGroups(active: Boolean?, search: String?,
                            pageSize: Int?, page: Int?): Observable<List<Group>> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap {
            // The API filters on active groups only when it gets the literal "True".
            var activeVal: String? = null
            // Both null and false leave activeVal null, so neither sends an active filter.
            if (active == true) {
                activeVal = "True"
            }
            // Unlike most methods here, this inner chain sets only the IO scheduler and leaves
            // error mapping to the outer chain.
            authService.withAuthErrorHandling(
                api.getGroups(it.latitude, it.longitude, activeVal,
                    search, pageSize, page)
                    .map { b -> b.results }
                    .map { i -> i.map { d -> map(d) } }
            ).subscribeOn(Schedulers.io())
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Leaving is sent as a request update with status "left" through updateGroupRequest, and the
     * response is mapped to null.
     */
    override fun deleteGroup(groupId: String): Observable<Nothing> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap { groupJoinResponseResult ->
            authService.withAuthErrorHandling(
                api.updateGroupRequest(groupId, groupJoinResponseResult.latitude,
                    groupJoinResponseResult.longitude, RequestBody.create(MediaType.parse("multipart/form-data"), "left")).map<Nothing> { null })
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the id with the current latitude and longitude and converts the single response to a
     * Group with map.
     */
    override fun getGroup(id: String): Observable<Group> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
            .flatMap { authService.withAuthErrorHandling(
                api.getGroup(id, it.latitude, it.longitude)
                    .map { b -> map(b) }
            )}
            .onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same endpoint as listGroupRequests but with status "sent", mapping each result to a
     * GroupRequest. As there, pageSize is sent as offset and page as limit.
     */
    override fun listGroupMembers(groupId: String, search: String?,
                                   pageSize: Int?, page: Int?): Observable<List<GroupRequest>> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
            .flatMap {
                authService.withAuthErrorHandling(
                    api.getGroupRequests(groupId, search, "sent",
                        lat = it.latitude, lon = it.longitude, offset = pageSize, limit = page)
                        .map { b -> b.results }
                        .map { i -> i.map { d -> mapGroupRequest(d) } }
                )
            }
            .onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * true sends "accepted" and false sends "rejected". groupId fills the slot that
     * updateRequestStatus fills with a request id, and any success becomes a new empty AuthResult.
     */
    override fun respondToGroupRequest(groupId: String, accept: Boolean): Observable<AuthResult> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap { requestStatusResult ->
            authService.withAuthErrorHandling(api.updateGroupRequest(groupId,
                requestStatusResult.latitude, requestStatusResult.longitude, RequestBody.create(MediaType.parse("multipart/form-data"), if (accept) {
                    "accepted"
                } else "rejected")))
                .map { AuthResult() }
                .onErrorResumeNext { throwable -> mapError(gson, throwable) }
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The status string goes to the API unchanged, with no check on its value.
     */
    override fun updateRequestStatus(requestId: String, status: String): Observable<AuthResult> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap {
            val statusPart = RequestBody.create(MediaType.parse("multipart/form-data"), status)
            authService.withAuthErrorHandling(api.updateGroupRequest(requestId,
                it.latitude, it.longitude, statusPart))
                .map { AuthResult() }
                .onErrorResumeNext { throwable -> mapError(gson, throwable) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateGroupPicture(groupId: String, groupPictureUri: Uri?): Observable<AuthResult> {
        return locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).flatMap {
            var pictureFile: MultipartBody.Part? = null
            // A null Uri leaves pictureFile null and the update is still sent.
            if (groupPictureUri != null) {
                val file = File(groupPictureUri.path)
                val groupPictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                pictureFile = MultipartBody.Part.createFormData("picture", file.name, groupPictureBody)
            }
            // Only the picture part is sent here, so nothing else is changed.
            authService.withAuthErrorHandling(api.updateGroup(groupId,
                it.latitude, it.longitude, pictureFile))
                .map { AuthResult() }
                .onErrorResumeNext { throwable -> mapError(gson, throwable) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.onErrorResumeNext { throwable -> mapError(gson, throwable) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // loadGroups sends its pageSize as the offset and its page as the limit.
    override fun listGroups(filter: String?, start: Int, limit: Int): Observable<List<Group>> =
        loadGroups(search = filter, pageSize = start, page = limit)

    /**
     * Each location fix is handed to GroupFollow, built with this service, the group id and the
     * flag. This chain adds no error mapping or schedulers of its own.
     */
    override fun followGroup(groupId: String, follow: Boolean): Observable<AuthResult> =
        locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
            .flatMap(GroupFollow(this, groupId, follow))

    /**
     * Each location fix is handed to GroupJoin, built with this service and the group id. As with
     * followGroup, this chain adds no error mapping or schedulers.
     */
    override fun joinGroup(groupId: String): Observable<Void?> =
        locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
            .flatMap(GroupJoin(this, groupId))
}
