package app.auth

/**
 * The empty result of a call that succeeds without a body of interest.
 */
class AuthResult
