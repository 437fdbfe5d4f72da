package app.country

import android.content.Context
import app.model.Country
import com.google.gson.Gson
import java.io.InputStreamReader
import java.util.Locale

class CountryCodeRepositoryImpl(appContext: Context, gson: Gson) : CountryCodeRepository {

    private val countryCodes: List<Country>

    init {
        // Load into memory a list of country codes
        val res = appContext.resources
        // If res/raw/codes is missing, getIdentifier returns 0. openRawResource then throws, and
        // construction fails.
        val rawId = res.getIdentifier("codes", "raw", appContext.packageName)
        val inputStream = res.openRawResource(rawId)

        val inputStreamReader = InputStreamReader(inputStream)

        countryCodes = gson.fromJson(
                inputStreamReader,
                CountryCodeListType().type
        )
    }

    override fun getCountryCodes(): List<Country> = countryCodes

    override fun findCountryCode(locale: Locale): Country {

        val userCountry = Locale.getDefault().country.toLowerCase()
        // Compares the lowercased default-locale country, e.g. "FR" becomes "fr". With no match,
        // returns Country("fr", 33), never null.
        return countryCodes.firstOrNull { it.countryCode == userCountry } ?: Country("fr", 33)
    }
}
