/*
 * Declares the commands a sign-in screen accepts: messages by id with string arguments, errors,
 * progress, phone and country display, sign-up and code navigation, saving the phone, and closing.
 */
package com.lordeza.android.ui.signin

import app.model.Country

interface SignInView {

    fun showMessage(messageId: Int, vararg args: String)

    fun showError(error: Throwable)

    fun showProgress()

    fun hideProgress()

    fun showPhone(phone: String)

    fun showCountryCode(code: Country)

    fun openSignUp(code: String, phone: String)

    fun navigateToCode(entityId: String)

    fun savePhoneNumber(phone: String)

    fun showCountryCodes(codes: List<Country>)

    fun close()
}
