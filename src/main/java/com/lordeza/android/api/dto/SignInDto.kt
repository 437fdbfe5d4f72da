/*
 * Username and password pair, both required, for a credentials sign-in request.
 */
package com.lordeza.android.api.dto

data class SignInDto(
    val username: String,
    val password: String
)
