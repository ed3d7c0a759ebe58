package com.quanoto

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.quanoto.database.DBHelper
import com.quanoto.database.EventDAO
import com.quanoto.dialog.CreateEventDialog
import com.quanoto.util.AdmobHelper
import com.quanoto.util.PlayBillingClient
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Helpers shared by the tests: a fresh process state, waiting, and off-main-thread DAO calls. */
object TestSupport {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Robolectric keeps static fields between tests; each test starts as a new process would. */
    fun resetProcess() {
        for (cls in listOf(DBHelper::class.java, AdmobHelper::class.java, PlayBillingClient::class.java)) {
            val field = cls.getDeclaredField("mInstance").apply { isAccessible = true }
            (field.get(null) as? DBHelper)?.db?.close()
            field.set(null, null)
        }
        // Android names the main process after the package; Robolectric leaves it unset, and
        // WorkManager runs work only in the main process.
        app.applicationInfo.processName = app.packageName
        val config = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    fun <T> dao(block: (EventDAO) -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching { block(DBHelper.getInstance(app)!!.db.eventDAO()) } }
        thread.start()
        thread.join()
        return result!!.getOrThrow()
    }

    /** Runs the main looper (and the app's background threads) until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun startMain(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** Opens the new event dialog from the main screen's action; its view. */
    fun openNewEventDialog(activity: MainActivity): View {
        shadowOf(activity).clickMenuItem(R.id.action_add_event)
        var dialog: DialogFragment? = null
        waitFor("the new event dialog") {
            dialog = activity.supportFragmentManager.findFragmentByTag(CreateEventDialog::class.java.name) as? DialogFragment
            dialog?.view != null
        }
        return dialog!!.requireView()
    }

    /** The rows a list shows now, laid out as on a phone screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun textsOf(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

}
