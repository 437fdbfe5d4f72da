/*
 * Wraps a Country with a Context to supply what a country list row displays: dial code, ISO code,
 * a localized name label and a flag drawable id. Each value is computed again on every read.
 */
package com.lordeza.android.ui.signin

import android.content.Context
import android.content.res.Resources
import app.model.Country

@Suppress("MemberVisibilityCanBePrivate")
internal class CountryCodeItem(val countryCode: Country, private val context: Context) {

    private val packageName: String = context.packageName

    private val resources: Resources = context.resources

    val dialCode: String
        get() = "+${countryCode.value}"


    val countryIso: String
        get() = countryCode.countryCode


    val countryName: String
        get() {
            val resourceId = resources.getIdentifier("country_code__${countryCode.countryCode}", "string", packageName)
            // For country code "fr" this reads string country_code__fr and appends " (FR)".
            return "${resources.getString(resourceId)} (${countryCode.countryCode.toUpperCase()})"
        }


    val flagId: Int
        get() = countryCode.getFlagId(context)
}
