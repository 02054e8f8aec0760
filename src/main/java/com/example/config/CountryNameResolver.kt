/*
 * Maps region codes to localized country display names taken from string resources. A null or
 * blank code and "global" both yield the USA name, and known codes yield their own resource
 * string. Unknown codes come back unchanged. For the two shared regions, the parity of the author
 * id's hash picks one of two countries, so the same author id always gets the same country.
 * countryName only adapts a nullable author id before delegating, and localizedCountryLabel
 * repeats the same mapping.
 */
package com.example.config

import com.example.config.R

object CountryNameResolver {

    /**
     * Returns the object itself, for callers that expect an accessor rather than the object
     * reference.
     */
    val instance: CountryNameResolver
        get() = this

    /**
     * A null author id is passed on as an empty string, so the parity branches still get a
     * non-null value to hash.
     */
    fun countryName(name: String?, authorId: String?): String = localizedCountryName(name, authorId ?: "")

    /**
     * Codes are matched exactly and case-sensitively, so "India" reaches the else branch and is
     * returned as "India".
     */
    fun localizedCountryName(name: String?, authorId: String): String = when {
        name.isNullOrBlank() -> ActivityStackManager.appContext.resources.getString(R.string.country_usa)

        name == "global" -> ActivityStackManager.appContext.resources.getString(R.string.country_usa)

        name == "SaudiArabia" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_saudi_arabia)

        name == "africa" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_east_africa)

        name == "india" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_india)

        name == "indonesia" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_indonesia)

        name == "eastAsia" -> {
            // Uses the parity of String.hashCode: "ab" hashes to 3105, which is odd, so it gets
            // the Korea name. A negative odd hash leaves remainder -1, which also takes the else
            // branch.
            if (authorId.hashCode() % 2 == 0)
                ActivityStackManager.appContext.resources.getString(R.string.country_east_asia_japan)
            else
                ActivityStackManager.appContext.resources.getString(R.string.country_east_asia_korea)
        }

        name == "globalBlackHair" -> {
            // Same parity rule as the eastAsia branch: an even hash gives Italy and an odd hash
            // gives Russia.
            if (authorId.hashCode() % 2 == 0)
                ActivityStackManager.appContext.resources.getString(R.string.country_italy)
            else
                ActivityStackManager.appContext.resources.getString(R.string.country_russia)
        }

        name == "brazil" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_brazil)

        else -> name
    }


    /**
     * Has the same branches as localizedCountryName and returns the same result for the same
     * inputs, so a change to either function must be mirrored in the other.
     */
    fun localizedCountryLabel(name: String?, authorId: String): String = when {
        name.isNullOrBlank() -> ActivityStackManager.appContext.resources.getString(R.string.country_usa)

        name == "global" -> ActivityStackManager.appContext.resources.getString(R.string.country_usa)

        name == "SaudiArabia" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_saudi_arabia)

        name == "africa" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_east_africa)

        name == "india" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_india)

        name == "indonesia" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_indonesia)

        name == "eastAsia" -> {
            if (authorId.hashCode() % 2 == 0)
                ActivityStackManager.appContext.resources.getString(R.string.country_east_asia_japan)
            else
                ActivityStackManager.appContext.resources.getString(R.string.country_east_asia_korea)
        }

        name == "globalBlackHair" -> {
            if (authorId.hashCode() % 2 == 0)
                ActivityStackManager.appContext.resources.getString(R.string.country_italy)
            else
                ActivityStackManager.appContext.resources.getString(R.string.country_russia)
        }

        name == "brazil" ->
            ActivityStackManager.appContext.resources.getString(R.string.country_brazil)

        else -> name
    }
}
