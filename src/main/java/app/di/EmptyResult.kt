package app.di

/**
 * The empty result of a call, under the name the friends and push code use.
 */
typealias EmptyResult = app.auth.AuthResult
