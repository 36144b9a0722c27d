/*
 * Checks the events screens: the upcoming and past tabs, the event detail with its attendee count
 * and Going action, the paged full attendee list, sharing, and how refused or unknown events
 * appear. The helpers take a View instead of an Activity. They reach each tab's fragment view
 * through the EventsViewPager adapter, and the detail screens through their decor view. Expected
 * dates come from day(), so they follow the current date on every run.
 */
package com.norletia.events

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.events.EventItem
import com.norletia.view.activities.home.events.AllAttendiesActivity
import com.norletia.view.activities.home.events.EventDetailActivity
import com.norletia.view.activities.home.events.EventsActivity
import com.norletia.view.adapter.eventsAdapters.EventsViewPager
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class EventsTest : AppTest() {
    /**
     * Gives an ISO date offset from today, formatted yyyy-MM-dd by LocalDate.toString. For
     * example, day(3) is three days ahead and day(-4) is four days back.
     */
    private fun day(offset: Long) = LocalDate.now().plusDays(offset).toString()

    private fun tab(a: Activity, pos: Int): View? =
        (a.findViewById<ViewPager>(R.id.mViewPager).adapter as EventsViewPager).getFragment(pos).view

    private fun list(v: View): RecyclerView = v.findViewById(R.id.mRecyclerview)

    /**
     * Returns -1 for a view that does not exist yet, so a count comparison stays false instead of
     * throwing on null.
     */
    private fun count(v: View?) = v?.let { list(it).adapter!!.itemCount } ?: -1

    private fun names(v: View) = (0 until count(v)).map { rowTexts(list(v), it)[0] }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Opens the detail screen directly with a minimal EventItem for that id, without going through
     * the list.
     */
    private fun detail(id: Int) = open(EventDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
        EventDetailActivity::class.java).putExtra("model", EventItem(id, "Event $id")))

    @Test
    fun tabsListTheirOwnEvents() {
        loginAs()
        val a = open(EventsActivity::class.java)
        val tabs = a.findViewById<TabLayout>(R.id.mTabLayout)
        assertEquals(listOf("UpComing", "Past"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // All three lists must be filled before rows are read: upcoming, past and ads.
        waitFor("events and ads") { count(tab(a, 0)) == 3 && count(tab(a, 1)) == 3 && a.findViewById<RecyclerView>(R.id.mRecyclerAdver).adapter!!.itemCount == 3 }
        // Each row shows the name, the date and the time range.
        assertEquals(listOf("Spring Gala", day(3), "18:00 - 23:00"), rowTexts(list(tab(a, 0)!!), 0))
        assertEquals(listOf("Spring Gala", "Career Night", "Summer Picnic"), names(tab(a, 0)!!))
        assertEquals(listOf("Chapter Meeting", day(-4), "19:00 - 21:00"), rowTexts(list(tab(a, 1)!!), 0))
        assertEquals(listOf("Chapter Meeting", "Service Saturday", "Winter Banquet"), names(tab(a, 1)!!))
    }

    @Test
    fun eventDetailGoingViewAllAndShare() {
        loginAs()
        // 23 more going (Jane and Ray again), so the detail shows the first five and "view all" pages.
        repeat(23) { i -> store().add("attendees", JsonObject().apply { addProperty("event_id", 4); addProperty("user_id", listOf(2, 4)[i % 2]) }) }
        val a = open(EventsActivity::class.java)
        waitFor("upcoming") { count(tab(a, 0)) == 3 }
        clickRow(list(tab(a, 0)!!), 0)
        val d = open(EventDetailActivity::class.java, started(a))
        val root = d.window.decorView
        assertEquals(listOf("Spring Gala", day(3), "18:00 - 23:00", "Formal gala with live music."),
            listOf(R.id.eventName, R.id.mDate, R.id.mTime, R.id.mDescription).map { text(root, it) })
        // 25 going means the 23 rows added above plus two that were already stored.
        waitFor("attendees") { text(root, R.id.noOfPeople) == "25 Going" }
        // The detail list shows only five attendees, even with 25 going.
        assertEquals(5, count(root))
        // Going adds the logged-in user. The count reaches 26, a toast confirms it, and that user
        // moves to the top while the list stays at five.
        d.findViewById<View>(R.id.mGoing).performClick()
        waitFor("going") { text(root, R.id.noOfPeople) == "26 Going" }
        assertEquals("You are going to this event.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Ada Stone", "5"), listOf(names(root)[0], count(root).toString()))
        d.findViewById<View>(R.id.mViewAll).performClick()
        val all = open(AllAttendiesActivity::class.java, started(d)).window.decorView
        assertEquals("Spring Gala", text(all, R.id.mToolbarText))
        // The full list loads in pages of 20. The first page shows 20, and one scroll loads the
        // remaining 6.
        waitFor("page 1") { count(all) == 20 }
        scrollDown(list(all))
        waitFor("page 2") { count(all) == 26 }
        assertEquals(listOf("Ada Stone", "Jane Doe"), listOf(0, 25).map { rowTexts(list(all), it)[0] })
        // A scroll past the last page adds nothing, so the count stays at 26.
        scrollDown(list(all))
        settle()
        assertEquals(26, count(all))
        d.findViewById<View>(R.id.mShare).performClick()
        val shared = started(d).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text is BASE_EVENT_SHARE_URL with the event id appended, which is 4 here.
        assertEquals(ApiUtils.BASE_EVENT_SHARE_URL + "4", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun refusedOrFailedRepliesShowTheirTexts() {
        val a = open(EventsActivity::class.java) // no token: the server refuses
        // Each refused tab shows its own empty text, and the list is hidden.
        waitFor("empty tabs") { (0..1).all { tab(a, it)?.findViewById<View>(R.id.noDataFoundText)?.visibility == View.VISIBLE } }
        assertEquals(listOf("No upcoming events", "No past events"), (0..1).map { text(tab(a, it)!!, R.id.noDataFoundText) })
        assertEquals(View.GONE, list(tab(a, 0)!!).visibility)
        loginAs()
        // Event 99 does not exist. The attendee count reads 0, and Going shows the server's
        // not-found message as a toast.
        val d = detail(99)
        waitFor("none going") { text(d.window.decorView, R.id.noOfPeople) == "0 Going" }
        d.findViewById<View>(R.id.mGoing).performClick()
        waitFor("not found") { ShadowToast.getTextOfLatestToast() == "Event not found." }
    }
}
