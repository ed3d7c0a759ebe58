/*
 * Downloads the current country's event list from a web API inside a WorkManager job and replaces
 * the stored admin events with it. doWork calls loadHolidaysDataFromWebAPI, which tries the first
 * Retrofit service and calls loadHolidaysDataFromSecondWebAPI after an unsuccessful response or
 * any exception. Whichever service succeeds passes its list to addEventsToDB. Both services share
 * one lenient Gson instance. doWork then reports the outcome, posts an AlarmSchedulerService start
 * to the main thread and clears mContext, so database writes must finish before that point.
 */
package com.quanoto.sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.util.Constants
import com.quanoto.util.CustomizationHelper
import com.quanoto.web.CalendarAPI
import com.quanoto.web.EventGsonModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UpdateHolidaysWorker(context: Context, workerParams: WorkerParameters):
    Worker(context, workerParams) {

    companion object {
        const val TAG = "UpdateHolidaysWorker"
    }

    /**
     * Nullable so doWork can drop it at the end of a run; addEventsToDB writes nothing once it is
     * null.
     */
    private var mContext: Context? = context

    /**
     * Lenient mode lets both services accept JSON that strict Gson parsing would reject.
     */
    private val mGson: Gson = GsonBuilder()
        .setLenient()
        .create()

    private val mRetrofit1: Retrofit = Retrofit.Builder()
        .baseUrl("https://events-primary.example/www/api/")
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()

    private val mRetrofit2: Retrofit = Retrofit.Builder()
        .baseUrl("https://events-backup.example/api/")
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()

    private val mCalendarAPI1 = mRetrofit1.create(CalendarAPI::class.java)
    private val mCalendarAPI2 = mRetrofit2.create(CalendarAPI::class.java)

    override fun doWork(): Result {
        Log.d(TAG, "doWork")

        val result = loadHolidaysDataFromWebAPI()

        // Only a success Result counts as a fetched status; failure from both services reports
        // false.
        val fetchStatus = result == Result.success()
        CustomizationHelper.onFetchAdminEventsStatus(mContext, fetchStatus)

        val contextTmp = mContext

        if (contextTmp != null) {
            // contextTmp keeps the context for the posted block, because mContext is set to null
            // before that block runs on the main looper.
            Handler(Looper.getMainLooper()).post {
                AlarmSchedulerService.startService(contextTmp)
            }
        }
        mContext = null

        return result
    }

    private fun loadHolidaysDataFromWebAPI(): Result {
        Log.d(TAG, "loadHolidaysDataFromWebAPI")
        val eventsCall = mCalendarAPI1.sendEventsRequest(Constants.currentCountry.country)
        try {
            // execute blocks the calling thread, which works here because Worker.doWork runs off
            // the main thread.
            val response1: Response<List<EventGsonModel>> = eventsCall.execute()

            // Any failure on the first server falls back to the second one
            return if (response1.isSuccessful) {
                Log.d(TAG, "response1 - successful")
                val gsonEvents: List<EventGsonModel>? = response1.body()
                addEventsToDB(gsonEvents)
                Result.success()
            } else {
                Log.e(TAG, "Response to eventsTry1 was unsuccessful: ${response1.errorBody()?.string()}")
                loadHolidaysDataFromSecondWebAPI()
            }

        } catch (e: Exception) {
            System.out.print(e.message)
            return loadHolidaysDataFromSecondWebAPI()
        }
    }

    private fun loadHolidaysDataFromSecondWebAPI(): Result {
        val eventsCall = mCalendarAPI2.sendEventsRequest(country = Constants.currentCountry.country)
        try {

            val response2: Response<List<EventGsonModel>> = eventsCall.execute()

            return if (response2.isSuccessful) {
                Log.d(TAG, "response2 - successful")
                val gsonEvents: List<EventGsonModel>? = response2.body()
                addEventsToDB(gsonEvents)
                Result.success()
            } else {
                Log.e(TAG, "Response to eventsTry2 was unsuccessful: ${response2.errorBody()?.string()}")
                // Failure on the second service ends the chain, and the worker returns failure.
                Result.failure()
            }

        } catch (e: Exception) {
            System.out.print(e.message)
            return Result.failure()
        }
    }

    /**
     * A null list leaves the stored events untouched, but a non-null list, even an empty one,
     * first deletes all admin events, so an empty body clears them.
     */
    private fun addEventsToDB(eventList: List<EventGsonModel>?) {
        val context = mContext
        if (context != null) {
            val dbHelper = DBHelper.getInstance(context)
            val eventDAO = dbHelper?.db?.eventDAO()
            if (eventList != null) {
                eventDAO?.deleteAllAdminEvents()
                val events: MutableList<EventEntity> = ArrayList()
                for (gsonEventModel in eventList) {
                    // Entries for which EventEntity.from returns null are skipped, and the rest
                    // are still imported.
                    val adminEvent = EventEntity.from(gsonEventModel)
                    if (adminEvent != null) {
                        events.add(adminEvent)
                    }
                }
                eventDAO?.insertAll(events)
            }
        }
    }
}
