/*
 * Looks up country entries, either a single one by locale or the full list.
 */
package app.country

import app.model.Country
import java.util.Locale

interface CountryCodeRepository {

    fun findCountryCode(locale: Locale): Country?

    fun getCountryCodes(): List<Country>
}
