package app.credentials

data class Credentials(val login: String?,
                       val passwd: String?,
                       val apiToken: String,
                       val isAnonymous: Boolean)
