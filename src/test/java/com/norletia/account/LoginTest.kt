/*
 * Drives the login, forgot-password and signup screens against a store that AppTest resets before
 * each test. The helpers fill fields by id, tap the screen's buttons and either read the error set
 * on an EditText or wait for the text of the latest dialog. Validation tests tap again and again
 * with more fields filled, which exposes each check in the order the screen runs them. The network
 * paths then check what the server answers and what ends up in PrefData.
 */
package com.norletia.account

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.view.activities.home.HomeActivity
import com.norletia.view.activities.userDetail.ForgotPasswordActivity
import com.norletia.view.activities.userDetail.LoginActivity
import com.norletia.view.activities.userDetail.SignupActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginTest : AppTest() {
    /**
     * Each pair is a view id and the text to put in it. Fields that are not named keep their
     * current text.
     */
    private fun fill(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { a.findViewById<EditText>(it.first).setText(it.second) }

    /**
     * Returns null when the field shows no error, so an assertEquals against an expected message
     * fails.
     */
    private fun error(a: Activity, id: Int) = a.findViewById<EditText>(id).error?.toString()

    /**
     * Returns right after the click. Any reply comes back asynchronously, so callers wait with
     * waitFor or dialogTexts.
     */
    private fun login(email: String, password: String): LoginActivity {
        val activity = open(LoginActivity::class.java)
        fill(activity, R.id.mEmailEdit to email, R.id.mPwdEdit to password)
        activity.findViewById<View>(R.id.mLoginLay).performClick()
        return activity
    }

    /** Taps [id] on the login screen and opens the screen it starts. */
    private fun <T : Activity> fromLogin(id: Int, type: Class<T>): T {
        val login = open(LoginActivity::class.java)
        login.findViewById<View>(id).performClick()
        // Robolectric's nextStartedActivity takes the intent off the queue of started activities.
        // The !! fails the test if the tap started nothing.
        val intent = nextStarted(login)!!
        assertEquals(type.name, intent.component!!.className)
        // The screen is opened with the very intent the login screen built, so any extras it added
        // carry over.
        return open(type, intent)
    }

    /**
     * Taps the OK control in whichever dialog was shown last, so the expected dialog must already
     * be showing.
     */
    private fun okDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.mOkClick).performClick()

    @Test
    fun memberLogsInToHome() {
        val activity = login("member@example.com", "secret123")
        var next: Intent? = null
        waitFor("home") { next = nextStarted(activity); next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        // The empty-string default makes a missing token show up as a failed isNotEmpty check
        // rather than as a null.
        assertTrue(PrefData.getStringPrefs(activity, "key_bearer_token", "")!!.isNotEmpty())
        assertEquals("member@example.com", PrefData.getUserDetailModel(activity, "key_user_detail_model")!!.email)
    }

    @Test
    fun loginRefusals() {
        // With both fields empty, only the email error is checked. The taps that follow show the
        // order of the checks: empty email, then bad email format, then empty password.
        val a = login("", "")
        assertEquals(a.getString(R.string.error_email), error(a, R.id.mEmailEdit))
        fill(a, R.id.mEmailEdit to "member@example")
        a.findViewById<View>(R.id.mLoginLay).performClick()
        assertEquals(a.getString(R.string.error_invalid_email), error(a, R.id.mEmailEdit))
        fill(a, R.id.mEmailEdit to "member@example.com")
        a.findViewById<View>(R.id.mLoginLay).performClick()
        assertEquals(a.getString(R.string.error_password), error(a, R.id.mPwdEdit))
        // No dialog at all means validation stopped every tap before any request or progress
        // dialog.
        assertNull("nothing sent", ShadowDialog.getLatestDialog())

        // The returned activity is not kept, because dialogTexts reads the latest dialog from any
        // activity.
        login("member@example.com", "wrong")
        waitFor("invalid_email") { dialogTexts().contains(a.getString(R.string.invalid_email)) }
        login("pending@example.com", "secret123")
        // This message comes verbatim from the server's reply for the pending account, not from
        // the app's strings.
        waitFor("server's message") { dialogTexts().contains("Please contact admin to activate your account") }

        // With no active network, the no-connection dialog shows up at once, which is why the next
        // line checks it without waitFor.
        shadowOf(a.application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = login("member@example.com", "secret123")
        assertTrue(dialogTexts().contains(a.getString(R.string.no_internet_connection)))
        // Two seconds of looper time let any delayed work run before the check that no screen was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(nextStarted(offline))
    }

    @Test
    fun adStripShowsAdsAndOpensLink() {
        val list = open(LoginActivity::class.java).findViewById<RecyclerView>(R.id.mRecyclerAdver)
        // Ads arrive asynchronously, and the test expects exactly three from the reset store.
        waitFor("ads") { list.adapter!!.itemCount == 3 }
        // clickRow lays the list out first so that the view holder for row 1, the second ad,
        // exists.
        clickRow(list, 1)
        // The RecyclerView's context is the LoginActivity, which is the activity that launches the
        // link.
        val intent = nextStarted(list.context as Activity)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://shop.example/gear", intent.dataString)
    }

    @Test
    fun forgotPassword() {
        val a = fromLogin(R.id.mForgotPasswordText, ForgotPasswordActivity::class.java)
        fill(a, R.id.mEmailEdit to "nobody@example.com")
        a.findViewById<View>(R.id.mSubmit).performClick()
        // An unknown email is refused with the password_error string.
        waitFor("password_error") { dialogTexts().contains(a.getString(R.string.password_error)) }
        okDialog()
        assertNull(nextStarted(a))
        // After a refusal, OK leaves the screen open and starts nothing. After success, OK returns
        // to login and finishes the screen.
        assertFalse(a.isFinishing)
        fill(a, R.id.mEmailEdit to "member@example.com")
        a.findViewById<View>(R.id.mSubmit).performClick()
        waitFor("reset link") { dialogTexts().contains(a.getString(R.string.password_rest_link)) }
        okDialog()
        assertEquals(LoginActivity::class.java.name, nextStarted(a)!!.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun signupStoresAccountOnce() {
        val a = fromLogin(R.id.mSignUpLay, SignupActivity::class.java)
        // The pairs follow the order of the checks, so dropping the tail of this array leaves the
        // next field empty.
        val form = arrayOf(R.id.mUsernameEdit to "Lee", R.id.mLastName to "Park", R.id.mEmailEdit to "lee@example.com",
            R.id.mPwdEdit to "pass1234", R.id.mConfirmPwdEdit to "pass1234", R.id.mAlphaIDEdit to "A-2001", R.id.mAddress to "9 Bay Rd")
        // Before each click, one second of main-looper time passes so that work posted by the
        // previous tap has run.
        fun tap() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            a.findViewById<View>(R.id.mRequestLay).performClick()
        }
        val errors = listOf(R.id.mUsernameEdit to R.string.error_first_name, R.id.mLastName to R.string.last_name,
            R.id.mEmailEdit to R.string.error_email, R.id.mPwdEdit to R.string.error_password,
            R.id.mConfirmPwdEdit to R.string.error_confirm_password)
        // Pass i fills the first i fields and expects the error on field i. For example, i = 2
        // fills first and last name, so the email error appears. The last-name error uses the
        // last_name string.
        errors.forEachIndexed { i, (id, text) ->
            fill(a, *form.take(i).toTypedArray())
            tap()
            assertEquals(a.getString(text), error(a, id))
        }
        // The bad email is caught before the password mismatch. Once the email is fixed, the
        // mismatch error comes next.
        fill(a, R.id.mEmailEdit to "lee@example", R.id.mConfirmPwdEdit to "other")
        tap()
        assertEquals(a.getString(R.string.error_invalid_email), error(a, R.id.mEmailEdit))
        fill(a, R.id.mEmailEdit to "lee@example.com")
        tap()
        assertEquals(a.getString(R.string.error_match_password), error(a, R.id.mConfirmPwdEdit))
        // copyOfRange(0, 6) refills every field except the address, which puts the matching
        // confirm password back, so only the address error is left.
        fill(a, *form.copyOfRange(0, 6))
        tap()
        assertEquals(a.getString(R.string.address), error(a, R.id.mAddress))
        assertNull("nothing sent", ShadowDialog.getLatestDialog())

        fill(a, *form)
        tap()
        waitFor("server's message") { dialogTexts().contains("Your request has been sent. Please contact admin to activate your account") }
        // The first submission is accepted, and the form is cleared.
        assertEquals("", a.findViewById<EditText>(R.id.mEmailEdit).text.toString())
        fill(a, *form)
        tap()
        // Sending the same email again is refused, so the store keeps the account only once.
        waitFor("email_already_existed") { dialogTexts().contains(a.getString(R.string.email_already_existed)) }
    }
}
