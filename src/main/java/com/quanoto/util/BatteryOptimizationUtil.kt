package com.quanoto.util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.quanoto.R

object BatteryOptimizationUtil {
    /**
     * A dialog that leads to the system setting that lets alarms run while the device sleeps, or
     * null when the app is already exempt or the system has no such setting.
     */
    @SuppressLint("BatteryLife")
    fun getBatteryOptimizationDialog(context: Context): AlertDialog? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) return null
        return AlertDialog.Builder(context)
            .setMessage(R.string.battery_optimization_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.packageName))
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
