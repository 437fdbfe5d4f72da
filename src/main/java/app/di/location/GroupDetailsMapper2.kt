/*
 * Delegates the conversion of a group-details DTO to a Group to the dto package's map function.
 */
package app.di.location

import app.model.Group
import com.lordeza.android.api.dto.GroupDetailsDto
import rx.functions.Func1

internal object GroupDetailsMapper2 : Func1<GroupDetailsDto, Group> {

    override fun call(response: GroupDetailsDto): Group {

        return map(response)
    }

    fun map(response: GroupDetailsDto): Group {
        // The name is fully qualified because an unqualified map(response) here resolves to this
        // member and recurses.
        return com.lordeza.android.api.dto.map(response)
    }
}
