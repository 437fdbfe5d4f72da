package app.di.messaging

import com.lordeza.android.api.dto.UserDto
import com.lordeza.android.api.dto.map
import app.model.User
import io.reactivex.functions.Function

/**
 * Converts the current-user response into the User model.
 */
object UserDtoMapper : Function<UserDto, User> {

    override fun apply(dto: UserDto) = dto.map()
}
