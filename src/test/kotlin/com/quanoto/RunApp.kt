/*
 * Runs a real launch path: the launch activity is built from the manifest, and the activity it
 * starts is built next. The run waits for the holiday sync work to finish and then reloads the
 * selected day. Only after that are the screenshot and the printed view tree taken, so both show
 * the synced data. The process name is set before any WorkManager use.
 */
package com.quanoto

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quanoto.sync.UpdateHolidaysWorker
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, inside Robolectric's
 * simulated Android, follows it to the main screen and writes that screen as a PNG and as text.
 * Not a test (surefire's name patterns leave it out): `mvn -q -Prun`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Android names the main process after the package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        // The same intent a home screen sends; without a MAIN/LAUNCHER entry, error() throws and
        // the run fails.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no MAIN/LAUNCHER activity")
        // The class is loaded by name, and asSubclass throws ClassCastException if it is not an
        // Activity.
        val launch = Robolectric.buildActivity(Class.forName(intent.component!!.className)
            .asSubclass(Activity::class.java), intent).setup().get()
        var next: android.content.Intent? = null
        // Robolectric only records startActivity calls, so the run polls for the recorded intent
        // and builds that activity itself.
        TestSupport.waitFor("the main screen to be started") {
            next = shadowOf(launch).nextStartedActivity
            next != null
        }
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className)
            .asSubclass(Activity::class.java), next).setup().get()
        var sync: WorkInfo.State? = null
        TestSupport.waitFor("the holiday sync") {
            // singleOrNull gives null while no work, or more than one, is registered under this
            // name, so polling goes on. Finished covers succeeded, failed and cancelled.
            sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UpdateHolidaysWorker.TAG).get().singleOrNull()?.state
            sync?.isFinished == true
        }
        (main as MainActivity).selectDate(main.mSelectedDate)
        TestSupport.waitFor("the main screen to draw") { main.window.decorView.width > 0 }
        val root = main.window.decorView
        // The @Config qualifiers give a 360 by 640 dp screen, which at xhdpi's factor of two is
        // 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The run.screenshot system property overrides the path; mkdirs creates any missing
        // folders.
        val file = File(System.getProperty("run.screenshot", "target/run/screen.png"))
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality value of 100 is ignored.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${intent.component!!.flattenToShortString()}, then ${next!!.component!!.flattenToShortString()}")
        println("Holiday sync: $sync")
        print(describe(root))
        println("Screen: ${file.absolutePath}")
    }

    /**
     * Lists views depth first, indenting two spaces per level, with a TextView's text in quotes. A
     * hidden or gone view drops its whole subtree.
     */
    private fun describe(view: View, depth: Int = 0): String = buildString {
        if (view.visibility != View.VISIBLE) return@buildString
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text).append('"')
        append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) append(describe(view.getChildAt(i), depth + 1))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Runs this one test through JUnit from a main method; the exit code is 0 only if it
            // passed.
            val result = JUnitCore().run(RunApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
