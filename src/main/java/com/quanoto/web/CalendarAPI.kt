package com.quanoto.web

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The holiday web API: the holidays of a country (ISO code). */
interface CalendarAPI {
    @GET("events")
    fun sendEventsRequest(@Query("country") country: String?): Call<List<EventGsonModel>>
}
