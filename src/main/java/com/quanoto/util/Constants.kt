package com.quanoto.util

import java.util.Locale

object Constants {
    // The device's country; its ISO code picks the holidays to fetch.
    val currentCountry: Locale
        get() = Locale.getDefault()
}
