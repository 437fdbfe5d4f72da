/*
 * Holds a single token string in an immutable data class.
 */
package com.lordeza.android.api.dto

data class AuthTokenDto(val token: String)
