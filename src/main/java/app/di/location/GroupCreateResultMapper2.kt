/*
 * Ignores the create-request response and always yields null, so the stream's items carry no data.
 */
package app.di.location

import com.lordeza.android.api.dto.GroupCreateDto
import rx.functions.Func1

internal object GroupCreateResultMapper2 : Func1<GroupCreateDto, Void?> {
    override fun call(response: GroupCreateDto) = map(response)

    fun map(response: GroupCreateDto): Void? {
        return null
    }
}
