package com.quanoto.util

import java.util.concurrent.atomic.AtomicInteger

/** A new id for each posted notification, so one does not replace another. */
object NotificationID {
    private val mLastId = AtomicInteger(0)

    fun getID(): Int = mLastId.incrementAndGet()
}
