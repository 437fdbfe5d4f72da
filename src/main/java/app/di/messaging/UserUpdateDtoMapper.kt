package app.di.messaging

import com.lordeza.android.api.dto.UserDto
import com.lordeza.android.api.dto.map
import app.model.User
import io.reactivex.functions.Function

/**
 * Converts the update response into the User model.
 */
object UserUpdateDtoMapper : Function<UserDto, User> {

    override fun apply(dto: UserDto) = dto.map()
}
