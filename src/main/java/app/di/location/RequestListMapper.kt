/*
 * Converts a list of request DTOs to GroupRequest models one by one with mapGroupRequest, keeping
 * their order and count.
 */
package app.di.location

import app.model.GroupRequest
import com.lordeza.android.api.dto.GroupRequestsDto
import com.lordeza.android.api.dto.mapGroupRequest
import rx.functions.Func1

internal object RequestListMapper : Func1<List<GroupRequestsDto>, List<GroupRequest>> {

    override fun call(requests: List<GroupRequestsDto>): List<GroupRequest> {
        return mapRequests(requests)
    }

    /**
     * An empty input returns an empty list, and mapGroupRequest runs once for each element.
     */
    fun mapRequests(requests: List<GroupRequestsDto>): List<GroupRequest> {

        // Return the transformed response
        return requests.map { mapGroupRequest(it) }
    }
}
