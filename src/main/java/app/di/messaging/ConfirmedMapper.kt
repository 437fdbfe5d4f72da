/*
 * Maps a user to its confirmed flag; a null flag throws, which makes the stream fail.
 */
package app.di.messaging

import app.model.User
import rx.functions.Func1

object ConfirmedMapper : Func1<User, Boolean> {

    override fun call(user: User) = user.isConfirmed!!
}
