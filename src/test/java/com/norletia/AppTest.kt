package com.norletia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apistub.StubApiServer
import apistub.StubStore
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.sharedPreferences.PrefData
import java.time.Duration
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** One stand-in server for the whole run, shared by every test (ApiUtils reads its address once). */
object TestServer {
    val server: StubApiServer by lazy {
        // Retrofit picks its platform once: as on a device, its callbacks then come on the main looper.
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        retrofit2.Retrofit.Builder()
        System.setProperty("java.vm.name", vm)
        // A fixed port, so a test can stop the stand-in and start it again at the same address.
        StubApiServer(java.net.ServerSocket(0).use { it.localPort }).start().also {
            System.setProperty("norletia.api.url", it.chapterBaseUrl)
            System.setProperty("norletia.owner.url", it.ownerBaseUrl)
        }
    }
}

/** Base of the screen tests: a fresh stand-in store for each test, and helpers to wait and look. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server: StubApiServer get() = TestServer.server

    @Before
    fun resetServer() {
        server.reset()
    }

    /** Runs the main looper until [condition] holds, while the stand-in answers on its own threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Logs in through the app's own API interface and stores the token and the user as LoginActivity does. */
    fun loginAs(email: String = "member@example.com", password: String = "secret123"): String {
        val context = RuntimeEnvironment.getApplication()
        val body = ApiUtils.apiService.loginApi(email, "token", "android", password).execute().body()!!
        PrefData.setStringPrefs(context, "key_bearer_token", body.data!!.token!!)
        PrefData.setUserDetailModel(context, "key_user_detail_model", body.data!!.user!!)
        return body.data!!.token!!
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun intentFor(type: Class<*>, vararg extras: Pair<String, String>): Intent =
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The next activity [activity] starts, once it has. */
    fun started(activity: Activity): Intent {
        var next: Intent? = null
        waitFor("started activity") { next = nextStarted(activity); next != null }
        return next!!
    }

    /** About a second for any request the screen may still send to come back. */
    fun settle() {
        var turns = 0
        waitFor("settle") { ++turns > 10 }
    }

    /** Runs [block] with the stand-in stopped, so requests fail to connect, and starts it again after. */
    fun <T> whileServerDown(block: () -> T): T {
        server.stop()
        try {
            return block()
        } finally {
            server.start()
        }
    }

    /** The stand-in's store, to set up or check its data. */
    fun store() = StubApiServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server) as StubStore

    fun list(activity: Activity, id: Int = R.id.mRecyclerview): RecyclerView = activity.findViewById(id)

    fun count(activity: Activity, id: Int = R.id.mRecyclerview) = list(activity, id).adapter!!.itemCount

    /** Lays the list out shorter than its rows and scrolls down [by] pixels (to its end by default). */
    fun scrollDown(list: RecyclerView, by: Int = 100000) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.scrollBy(0, by)
    }

    /** The pull-to-refresh gesture's end: the layout calls its listener. */
    fun pullToRefresh(activity: Activity) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(activity.findViewById(R.id.mSwipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Lays a list out so that its rows exist, and returns the texts of row [position]. */
    fun rowTexts(list: RecyclerView, position: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    fun clickRow(list: RecyclerView, position: Int) {
        rowTexts(list, position)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: emptyList()
}
