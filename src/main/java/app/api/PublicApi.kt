package app.api

/**
 * Marks a service interface that ApiClient creates without the auth interceptors.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PublicApi
