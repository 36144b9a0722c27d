// Stand-in for the SClick library: check(tag) is false when the same tag was checked less than 500 ms before (a double tap), true otherwise.
package hk.ids.gws.android.sclick

import android.os.SystemClock

object SClick {

    private const val INTERVAL_MS = 500L

    private val mLastChecks = HashMap<String, Long>()
    private var mApplication: Any? = null

    @JvmStatic
    @Synchronized
    fun check(tag: String): Boolean {
        // The times belong to the running application, so a newly started one begins with none.
        val application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null)
        if (application !== mApplication) {
            mLastChecks.clear()
            mApplication = application
        }
        val now = SystemClock.elapsedRealtime()
        val last = mLastChecks.put(tag, now)
        return last == null || now - last >= INTERVAL_MS
    }
}
