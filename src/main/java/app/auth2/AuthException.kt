package app.auth2

/**
 * Thrown where a job needs a signed-in user and there is none.
 */
class AuthException(message: String? = null) : Exception(message)
