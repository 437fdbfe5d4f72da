/*
 * Defines the group operations the UI calls, each returning an RxJava Observable: listing, reading
 * and creating groups, handling join requests, changing the picture, following and joining. Three
 * of the four listing calls take nullable paging arguments, and loadGroups gives every argument a
 * null default so callers pass only what they need.
 */
package app.di.location

import android.net.Uri
import app.auth.AuthResult
import app.model.Group
import app.model.GroupRequest
import app.model.GroupUser
import app.model.Point
import rx.Observable

@Suppress("TooManyFunctions", "FunctionParameterNaming")
interface GroupService {
    fun listGroupRequests(groupId: String, search: String?,
                           pageSize: Int?, page: Int?) : Observable<List<GroupUser>>
    fun loadGroups(active: Boolean? = null, search: String? = null,
                   pageSize: Int? = null, page: Int? = null) : Observable<List<Group>>
    /**
     * An Observable<Nothing> result carries no usable value, so callers act only on completion or
     * error.
     */
    fun deleteGroup(groupId: String) : Observable<Nothing>
    fun getGroup(id: String) : Observable<Group>
    fun listGroupMembers(groupId: String, search: String?,
                          pageSize: Int?, page: Int?) : Observable<List<GroupRequest>>
    fun createGroup(title: String, description: String?, points: ArrayList<Point>,
                     kind: String, groupPictureUri: Uri?): Observable<Nothing>
    fun respondToGroupRequest(groupId: String, accept: Boolean) : Observable<AuthResult>
    fun updateRequestStatus(requestId: String, status: String) : Observable<AuthResult>
    fun updateGroupPicture(groupId: String, groupPictureUri: Uri?): Observable<AuthResult>
    /**
     * Unlike the other listing calls, start and limit here are non-null.
     */
    fun listGroups(filter: String?, start: Int, limit: Int): Observable<List<Group>>
    fun followGroup(groupId: String, follow: Boolean): Observable<AuthResult>
    fun joinGroup(groupId: String): Observable<Void?>
}
