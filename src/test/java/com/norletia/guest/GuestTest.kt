/*
 * Covers the guest path: entering as a guest and storing the device token, the guest home tiles,
 * the paged guest message list and its detail, and the contact form with its validation, refusals
 * and connection failures. submit fills the four contact fields in order and clears earlier errors
 * before pressing send, so each check sees only that attempt's errors. checkFixedTiles confirms
 * the two tiles for contact and VIP partners, which the home list shows whether or not features
 * load. None of these tests log in; content is added through store().
 */
package com.norletia.guest

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import apistub.str
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.view.activities.drawer.messageAlert.MessageAlertDetailActivity
import com.norletia.view.activities.guest.GuestActivity
import com.norletia.view.activities.guest.GuestHomeActivity
import com.norletia.view.activities.guest.contactUs.ContactUsActivity
import com.norletia.view.activities.guest.message.GuestMessageActivity
import com.norletia.view.activities.home.vipPartners.VipPartnerActivity
import com.norletia.view.activities.userDetail.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GuestTest : AppTest() {
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * The field order is name, email, phone, message. submit's values and the error cases' indexes
     * both follow it.
     */
    private fun fields(a: Activity) = listOf(R.id.mEditName, R.id.mEditEmail, R.id.mEditContactNo, R.id.mEditMsg).map { a.findViewById<EditText>(it) }

    private fun submit(a: Activity, vararg values: String) {
        // Errors are cleared first, so a stale error left by the previous case cannot affect the
        // next check.
        fields(a).forEachIndexed { i, field -> field.setText(values[i]); field.error = null }
        click(a, R.id.mSubmit)
    }

    /**
     * Passes type through as an intent extra; a stored contact carries it as role_type.
     */
    private fun contactUs(type: String) = open(ContactUsActivity::class.java, intentFor(ContactUsActivity::class.java, "type" to type))

    private fun checkFixedTiles(home: Activity) {
        // Row 0 must start ContactUsActivity with type "guest", and row 1 must start
        // VipPartnerActivity.
        clickRow(list(home), 0)
        val contact = nextStarted(home)!!
        assertEquals(ContactUsActivity::class.java.name, contact.component!!.className)
        assertEquals("guest", contact.getStringExtra("type"))
        clickRow(list(home), 1)
        assertEquals(VipPartnerActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun exploreAsGuestRegistersTokenAndLoginOpensLogin() {
        val guest = open(GuestActivity::class.java)
        // Idles the main looper so that pending start-up work runs before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        click(guest, R.id.mExploreAsGuest)
        waitFor("guest home") { shadowOf(guest).peekNextStartedActivity() != null }
        assertEquals(GuestHomeActivity::class.java.name, started(guest).component!!.className)
        // After entering as a guest, the device's messaging token must be stored in guest_devices.
        assertNotNull(store().findBy("guest_devices", "device_token", FirebaseMessaging.getInstance().token.result))
        val other = open(GuestActivity::class.java)
        click(other, R.id.mLoginRegisterLay)
        assertEquals(LoginActivity::class.java.name, started(other).component!!.className)
    }

    @Test
    fun guestHomeShowsFixedTilesThenFeatures() {
        val home = open(GuestHomeActivity::class.java)
        waitFor("features") { count(home) == 5 }
        // The two fixed tiles come first, then the three features. Each row has a single text.
        assertEquals(listOf("Contact Us", "Vip Partners", "About the Chapter", "Events Calendar", "Join Us"), (0..4).flatMap { rowTexts(list(home), it) })
        checkFixedTiles(home)
        click(home, R.id.mMessageImg)
        assertEquals(GuestMessageActivity::class.java.name, started(home).component!!.className)
        // Clearing guest_features leaves only the two fixed tiles. The empty text shows, yet the
        // list still counts 2.
        store().list("guest_features").asList().clear()
        val empty = open(GuestHomeActivity::class.java)
        waitFor("no features") { empty.findViewById<View>(R.id.noDataFoundText).visibility == View.VISIBLE }
        assertEquals(2, count(empty))
        checkFixedTiles(empty)
        // Back and Login/Register both end the guest visit.
        for ((id, next) in listOf(R.id.mBackImg to GuestActivity::class.java, R.id.mLoginRegisterLay to LoginActivity::class.java)) {
            // The guest flag is set again before each click, so each button is checked on its own
            // for clearing it.
            PrefData.setBooleanPrefs(empty, "key_is_guest", true)
            click(empty, id)
            assertEquals(next.name to false, started(empty).component!!.className to PrefData.getBooleanPrefs(empty, "key_is_guest"))
        }
    }

    @Test
    fun guestMessagesPageRefreshAndOpenDetail() {
        // Adds notes 23 to 60, which is 38 rows. With the 22 already stored, that makes 60
        // messages, or three full pages of 20.
        for (i in 23..60) store().add("guest_messages", JsonObject().apply { addProperty("name", "Note $i"); addProperty("created_at", "2001-01-01 00:00:00") })
        val a = open(GuestMessageActivity::class.java)
        waitFor("page 1") { count(a) == 20 }
        assertEquals("Annual report", rowTexts(list(a), 0)[0])
        // Two scroll frames before the reply ask for page 2 once.
        repeat(2) { scrollDown(list(a), 50) }
        waitFor("page 2") { count(a) >= 40 }
        // settle lets any extra page request finish, so the assertion proves the count stays at
        // 40.
        settle()
        assertEquals(40, count(a))
        scrollDown(list(a))
        waitFor("page 3") { count(a) == 60 }
        scrollDown(list(a))
        // A scroll after the last page leaves the progress bar hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.mProgressBar).visibility)
        // Refresh drops the list back to the first 20.
        pullToRefresh(a)
        waitFor("page 1 again") { count(a) == 20 }
        clickRow(list(a), 1)
        // Row 1 starts the message detail screen, which shows the name and full text of that
        // message.
        val detail = open(MessageAlertDetailActivity::class.java, nextStarted(a))
        waitFor("detail") { text(detail, R.id.mNameText) == "Volunteer fair" }
        assertEquals("Volunteer fair: details for guests of the chapter.", text(detail, R.id.mMessageDetailText))
    }

    @Test
    fun contactFormIsStoredClearedAndThanked() {
        val a = contactUs("guest")
        submit(a, "Ann Guest", "ann@example.com", "5551234", "Hello there")
        waitFor("thanks") { dialogTexts().contains("Thanks, for contacting us") }
        // Exactly one contact is stored. It holds the form's values and the type extra as
        // role_type.
        val stored = store().objects("contacts").single()
        assertEquals(listOf("Ann Guest", "ann@example.com", "5551234", "Hello there", "guest"),
            listOf("name", "email", "phone", "message", "role_type").map { stored.str(it) })
        // All four fields are empty again after success.
        assertEquals(listOf("", "", "", ""), fields(a).map { it.text.toString() })
    }

    @Test
    fun unreachableServerShowsDialogAndRetrySendsContact() {
        val a = contactUs("guest")
        // Nothing is stored while the server is down. The dialog's retry afterwards sends the same
        // contact exactly once.
        whileServerDown {
            submit(a, "Ann Guest", "ann@example.com", "5551234", "Hello there")
            waitFor("dialog") { dialogTexts().contains(a.getString(R.string.no_internet_connection)) }
            assertTrue(store().objects("contacts").isEmpty())
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mOkClick).performClick()
        waitFor("thanks") { dialogTexts().contains("Thanks, for contacting us") }
        assertEquals("Hello there", store().objects("contacts").single().str("message"))
    }

    @Test
    fun contactFieldErrorsInOrderSendNothing() {
        val a = contactUs("user")
        val cases = listOf(
            Triple(listOf("", "", "", ""), 0, R.string.error_name),
            Triple(listOf("Ann", "", "", ""), 1, R.string.error_email),
            Triple(listOf("Ann", "ann@", "", ""), 1, R.string.error_invalid_email),
            Triple(listOf("Ann", "ann@example.com", "", ""), 2, R.string.error_contact_no),
            Triple(listOf("Ann", "ann@example.com", "555", ""), 3, R.string.error_msg)
        )
        for ((values, field, error) in cases) {
            submit(a, *values.toTypedArray())
            // The expected list is null everywhere except the field under test. For example, the
            // second case puts error_email at index 1.
            val expected = MutableList<String?>(4) { null }.also { it[field] = a.getString(error) }
            assertEquals(expected, fields(a).map { it.error?.toString() })
        }
        // settle gives any stray send a chance to arrive before the test checks that nothing was
        // stored.
        settle()
        assertTrue(store().objects("contacts").isEmpty())
    }

    @Test
    fun serverRefusalsShowTheirText() {
        // An unknown message id shows the messages empty text.
        val missing = open(MessageAlertDetailActivity::class.java, intentFor(MessageAlertDetailActivity::class.java, "id" to "999", "type" to "guest"))
        waitFor("no message") { text(missing, R.id.noDataFoundText) == "No messages found" }
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.noDataFoundText).visibility)
        val a = contactUs("guest")
        // The server rejects this address. Its message shows, no progress dialog stays open, and
        // the form keeps its values.
        submit(a, "Ann", "ann@example.c", "555", "Hi")
        waitFor("refusal") { dialogTexts().contains("The email must be a valid email address.") }
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
        assertEquals("Ann", fields(a)[0].text.toString())
        assertTrue(store().objects("contacts").isEmpty())
    }

    @Test
    fun offlineShowsDialogSendsNothingAndRetries() {
        // The active network info is cleared so that each screen shows the offline dialog.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val offline = { a: Activity -> assertTrue(dialogTexts().contains(a.getString(R.string.no_internet_connection))) }
        val guest = open(GuestActivity::class.java)
        click(guest, R.id.mExploreAsGuest)
        offline(guest)
        val contact = contactUs("guest")
        submit(contact, "Ann", "ann@example.com", "555", "Hi")
        offline(contact)
        val messages = open(GuestMessageActivity::class.java)
        offline(messages)
        shadowOf(manager).setActiveNetworkInfo(online)
        // Only the latest dialog, the one from the messages screen, is retried. The messages load,
        // while the guest entry and the contact are never sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mOkClick).performClick()
        waitFor("messages") { count(messages) == 20 }
        // The guest screen never moved on, so no activity was started from it.
        assertNull(nextStarted(guest))
        assertTrue(store().objects("guest_devices").isEmpty() && store().objects("contacts").isEmpty())
    }
}
