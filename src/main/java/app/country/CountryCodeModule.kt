/*
 * Binds CountryCodeRepositoryImpl as the CountryCodeRepository by returning the given instance.
 */
package app.country

class CountryCodeModule {

    fun provideCountryCodeRepository(impl: CountryCodeRepositoryImpl): CountryCodeRepository {

        return impl
    }
}
