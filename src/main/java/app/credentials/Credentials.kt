package app.credentials

data class Credentials(val login: String?,
                       val passwd: String?,
                       val apiToken: String,
                       val isAnonymous: Boolean) {

    val token get() = apiToken

    // The anonymous default token goes in the query; a user's JWT goes in the header.
    val isTokenInQuery get() = isAnonymous
}
