/*
 * Looks up a country's flag drawable named img_flag_ plus its country code, getting 0 when no such
 * drawable exists.
 */
@file:JvmName("CountryCodeFlagsKt")

package com.lordeza.android.ui.signin

import android.content.Context
import app.model.Country

fun Country.getFlagId(ctx: Context): Int {
    return ctx.resources.getIdentifier(
        "img_flag_${this.countryCode}",
        "drawable",
        ctx.packageName
    )
}
