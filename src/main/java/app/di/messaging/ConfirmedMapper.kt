package app.di.messaging

import app.model.User
import io.reactivex.functions.Function

/**
 * Requires isConfirmed to be non-null; a null value throws.
 */
object ConfirmedMapper : Function<User, Boolean> {

    override fun apply(user: User) = user.isConfirmed!!
}
