/*
 * Converts the current user's DTO into a User through the DTO package's map function.
 */
package app.di.messaging

import com.lordeza.android.api.dto.UserDto
import com.lordeza.android.api.dto.map
import app.model.User
import rx.functions.Func1

object UserDtoMapper : Func1<UserDto, User> {

    override fun call(dto: UserDto) = map(dto)
}
