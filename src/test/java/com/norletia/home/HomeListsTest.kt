/*
 * Exercises list behaviour shared by home and drawer screens. It covers paging that stops at the
 * last page, refresh that returns to page one, searches that empty the list and then restore it,
 * and the offline dialog's retry. Each test logs in first. The helpers read the empty-state text
 * and type into the search box.
 */
package com.norletia.home

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norletia.AppTest
import com.norletia.R
import com.norletia.view.activities.drawer.AlphaLinksActivity
import com.norletia.view.activities.drawer.messageAlert.MessageAlertActivity
import com.norletia.view.activities.drawer.photos.PhotosActivity
import com.norletia.view.activities.home.directories.DirectoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeListsTest : AppTest() {
    private fun noData(a: Activity): TextView = a.findViewById(R.id.noDataFoundText)

    private fun search(a: Activity, text: String) = a.findViewById<EditText>(R.id.mSearchEdit).setText(text)

    @Test
    fun pagingStopsAtLastPageAndRefreshRestarts() {
        loginAs()
        val photos = open(PhotosActivity::class.java)
        // There are 25 photos: 20 on page 1 and 5 on page 2. A third scroll adds nothing.
        waitFor("photos page 1") { count(photos) == 20 }
        scrollDown(list(photos))
        waitFor("photos page 2") { count(photos) == 25 }
        scrollDown(list(photos))
        settle()
        assertEquals(25, count(photos))
        assertEquals(View.VISIBLE, list(photos).visibility)
        // Photos removed on the server meanwhile: page 2 comes back empty and page 1 stays.
        val fewer = open(PhotosActivity::class.java)
        waitFor("photos again") { count(fewer) == 20 }
        // Removing five photos leaves 20, exactly one page, so page 2 comes back empty.
        store().list("photos").asList().subList(0, 5).clear()
        scrollDown(list(fewer))
        settle()
        // An empty later page must neither drop rows nor hide the list.
        assertEquals(listOf(20, View.VISIBLE), listOf(count(fewer), list(fewer).visibility))
        val messages = open(MessageAlertActivity::class.java)
        waitFor("messages page 1") { count(messages) == 20 }
        scrollDown(list(messages))
        // There are 22 messages, so page 2 holds two rows and row 21 is the last one.
        waitFor("messages page 2") { count(messages) == 22 }
        assertEquals("Meeting moved to Thursday", rowTexts(list(messages), 21)[0])
        pullToRefresh(messages)
        // Refresh restarts at page 1 with the first message at the top again.
        waitFor("page 1 again") { count(messages) == 20 }
        assertEquals("Year in review", rowTexts(list(messages), 0)[0])
    }

    @Test
    fun emptyResultsShowNoDataText() {
        loginAs()
        val alpha = open(AlphaLinksActivity::class.java)
        waitFor("links") { count(alpha) == 12 }
        search(alpha, "zzz")
        // The alpha-links empty text shows and the list hides. Clearing the search brings back all
        // 12 links and hides the text again.
        waitFor("no links") { noData(alpha).text.toString() == "No alpha links found" && noData(alpha).visibility == View.VISIBLE }
        assertEquals(View.GONE, list(alpha).visibility)
        search(alpha, "")
        waitFor("links again") { count(alpha) == 12 && noData(alpha).visibility == View.GONE }
        assertEquals(View.VISIBLE, list(alpha).visibility)
        val directory = open(DirectoryActivity::class.java)
        waitFor("directory") { count(directory) == 20 }
        search(directory, "zzz")
        // A directory search with no match empties the adapter and shows the directory empty text.
        waitFor("no entries") { noData(directory).text.toString() == "No directory entries found" && count(directory) == 0 }
        assertEquals(View.GONE, list(directory).visibility)
    }

    @Test
    fun offlineDialogRetriesThroughNetworkListener() {
        loginAs()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val a = open(MessageAlertActivity::class.java)
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing && dialogTexts().contains(a.getString(R.string.no_internet_connection)))
        // While still offline, retry only shows a new dialog instance instead of reusing the first
        // one.
        first.findViewById<View>(R.id.mOkClick).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertNotSame(first, second)
        assertTrue(second.isShowing)
        shadowOf(manager).setActiveNetworkInfo(online)
        // Once the network is restored, retry closes the dialog and page 1 loads.
        second.findViewById<View>(R.id.mOkClick).performClick()
        assertFalse(second.isShowing)
        waitFor("messages") { count(a) == 20 }
        assertEquals("Year in review", rowTexts(list(a), 0)[0])
    }
}
