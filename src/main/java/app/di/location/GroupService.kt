package app.di.location

import android.net.Uri
import app.auth.AuthResult
import app.model.Group
import app.model.GroupRequest
import app.model.GroupUser
import app.model.Point
import i.h_2

@Suppress("TooManyFunctions", "FunctionParameterNaming")
interface GroupService {
    /**
     * Search and paging arguments are nullable; null values are passed to the API unchanged.
     */
    fun listGroupRequests(groupId: String, search: String?,
                           pageSize: Int?, page: Int?) : h_2<List<GroupUser>>
    /**
     * With every default left at null, no active, search or paging filter is applied.
     */
    fun loadGroups(active: Boolean? = null, search: String? = null,
                   pageSize: Int? = null, page: Int? = null) : h_2<List<Group>>
    fun deleteGroup(groupId: String) : h_2<Nothing>
    fun getGroup(id: String) : h_2<Group>
    fun listGroupMembers(groupId: String, search: String?,
                          pageSize: Int?, page: Int?) : h_2<List<GroupRequest>>
    fun createGroup(title: String, description: String?, points: ArrayList<Point>,
                     kind: String, groupPictureUri: Uri?): h_2<Nothing>
    /**
     * accept picks between the accepted and rejected statuses, while updateRequestStatus sends any
     * status string.
     */
    fun respondToGroupRequest(groupId: String, accept: Boolean) : h_2<AuthResult>
    fun updateRequestStatus(requestId: String, status: String) : h_2<AuthResult>
    fun updateGroupPicture(groupId: String, groupPictureUri: Uri?): h_2<AuthResult>
}
