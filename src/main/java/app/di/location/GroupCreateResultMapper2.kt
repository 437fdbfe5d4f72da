package app.di.location

import com.lordeza.android.api.dto.GroupCreateDto
import io.reactivex.functions.Function

internal object GroupCreateResultMapper2 : Function<GroupCreateDto, Void?> {
    override fun apply(response: GroupCreateDto) = map(response)

    /**
     * Discards the created group data, so every success maps to null.
     */
    fun map(response: GroupCreateDto): Void? {
        return null
    }
}
