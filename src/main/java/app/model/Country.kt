/*
 * A country code paired with an integer value, read from the short JSON keys ct and cl.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Country(
    @SerializedName("ct")
    val countryCode: String,
    @SerializedName("cl")
    val value: Int
)
