package com.lordeza.android.ui.signin

import app.model.Country

/**
 * A listener for notifying listeners of country code selection events.
 */
interface CountryCodeListener {

    /**
     * Notified which country code was selected.
     *
     * @param code The selected code.
     */
    fun onCountryCodeSelected(code: Country)
}
