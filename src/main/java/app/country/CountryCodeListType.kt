/*
 * A Gson TypeToken that keeps List<Country>'s element type despite generic erasure.
 */
package app.country

import app.model.Country
import com.google.gson.reflect.TypeToken

class CountryCodeListType internal constructor() : TypeToken<List<Country>>()
