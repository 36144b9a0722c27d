/*
 * Robolectric tests that walk the home tiles, the drawer and the screens they lead to. Each test
 * starts from loginAs and then opens one activity directly. It waits with waitFor until a list, a
 * stored preference or a dialog shows the expected data, then clicks rows or views and reads the
 * intent that the click recorded. Robolectric only records started intents and never launches
 * them, so each next screen is opened by hand with that intent, and results of started-for-result
 * screens are handed back with receiveResult. The helpers text, screen and tapRow turn views and
 * intents into short strings, so a whole run of taps can be checked with one list assertion.
 */
package com.norletia.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.view.activities.DrawerListActivity
import com.norletia.view.activities.HelpDeskActivity
import com.norletia.view.activities.commonWebViewActivity.CommonViewActivity
import com.norletia.view.activities.drawer.AlphaLinksActivity
import com.norletia.view.activities.drawer.MuSocialMediaActivity
import com.norletia.view.activities.drawer.messageAlert.MessageAlertActivity
import com.norletia.view.activities.drawer.messageAlert.MessageAlertDetailActivity
import com.norletia.view.activities.drawer.newsTicker.NewsTickerActivity
import com.norletia.view.activities.drawer.newsTicker.NewsTickerDetailActivity
import com.norletia.view.activities.drawer.photos.PhotosActivity
import com.norletia.view.activities.home.HomeActivity
import com.norletia.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.norletia.view.activities.home.directories.DirectoryActivity
import com.norletia.view.activities.home.directories.DirectoryDetailActivity
import com.norletia.view.activities.home.scan.ScannerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * Relies on AppTest for login, opening activities, waiting and list access; each test calls
 * loginAs before it opens any screen.
 */
class HomeScreensTest : AppTest() {
    /**
     * Throws a NullPointerException when id is not in the activity's current layout; the trim lets
     * padded text still match the expected strings.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString().trim()

    /** "Screen" or "Screen:webViewType" of a started intent. */
    private fun screen(i: Intent) =
        i.component!!.className.substringAfterLast('.') + (i.getStringExtra("webViewType")?.let { ":$it" } ?: "")

    /**
     * Clicks a child view of a row rather than the row itself, for rows whose click target is an
     * inner view such as mDetailLay or mImg.
     */
    private fun tapRow(list: RecyclerView, pos: Int, id: Int) {
        // The texts are discarded; the row is read before its holder is looked up, because
        // findViewHolderForAdapterPosition returns null for a position with no bound holder and
        // the !! below would then fail the test.
        rowTexts(list, pos)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun homeTilesRefreshAndScan() {
        loginAs()
        // A stale stored user, which the home refresh replaces
        PrefData.setUserDetailModel(RuntimeEnvironment.getApplication(), "key_user_detail_model", User())
        val home = open(HomeActivity::class.java)
        // The empty User stored above has no first name, so this holds only after the home refresh
        // has overwritten it. The configuration and owner configuration models, with their voting
        // and helpline parts, must also be stored by then.
        waitFor("user and configurations") {
            PrefData.getUserDetailModel(home, "key_user_detail_model")?.firstName == "Ada" &&
                PrefData.getConfigurationModel(home, "key_configuration_model")?.voting != null &&
                PrefData.getOwnerConfigurationModel(home, "key_owner_configuration_model")?.helpline != null
        }
        val tiles = list(home)
        // Keeps the started-for-result record of the tile that used request code 400, so the scan
        // result can later be delivered against that same intent.
        var scan: ShadowActivity.IntentForResult? = null
        val seen = (0 until count(home)).map { i ->
            val name = rowTexts(tiles, i)[0]
            clickRow(tiles, i)
            // getNextStartedActivityForResult takes the oldest recorded start off Robolectric's
            // queue, so each click's start is read once and is not seen again for the next tile.
            val next = shadowOf(home).nextStartedActivityForResult
            if (next.requestCode == 400) scan = next
            // Plain startActivity calls are recorded with request code -1, so only
            // started-for-result tiles get a suffix; the scan tile, for example, yields "Scan
            // QR>ScannerActivity#400".
            name + ">" + screen(next.intent) + (if (next.requestCode >= 0) "#${next.requestCode}" else "")
        }
        // Fixes both the order and the number of tiles: an extra tile or a reordered one fails
        // here.
        assertEquals(listOf("Menu>DrawerListActivity", "Events>EventsActivity", "Documents>DocumentActivity",
            "Payments>PaymentActivity", "Voting>CommonViewActivity:voting", "Scan QR>ScannerActivity#400",
            "VIP Partners>VipPartnerActivity", "Dwelling Live>CommonViewActivity:dwelling_live"), seen)
        // Fails with a NullPointerException if no tile started a screen for request code 400.
        val scanIntent = scan!!.intent
        val scanner = open(ScannerActivity::class.java, scanIntent)
        // Calls the scanner's decode callback directly with a QR result whose text is "4", so no
        // camera is involved; the raw bytes and result points are null.
        scanner.barcodeResult(BarcodeResult(Result("4", null, null, BarcodeFormat.QR_CODE), null))
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        // Acts as onActivityResult for the scan request, passing on the result code and intent the
        // scanner set; this first delivery for event 4 records attendance.
        shadowOf(home).receiveResult(scanIntent, shadowOf(scanner).resultCode, result)
        waitFor("attended") { dialogTexts().contains("Your attendance has been recorded.") }
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.mAlertImage).visibility)
        // The same event a second time, now with RESULT_OK given explicitly, must show the
        // already-attended message with the error image, so attendance is kept between deliveries.
        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, result)
        waitFor("already attended") { dialogTexts().contains("You have already attended this event.") }
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.mAlertErrorImage).visibility)
        // A result built by hand with code "99" under ScannerActivity.SCAN_RESULT checks the path
        // where the scanned event does not exist.
        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, Intent().putExtra(ScannerActivity.SCAN_RESULT, "99"))
        waitFor("unknown event") { dialogTexts().contains("Event not found.") }
    }

    @Test
    fun drawerHeaderAndItems() {
        loginAs()
        val d = open(DrawerListActivity::class.java)
        // The header joins the first and last name with a single space.
        assertEquals("Ada Stone", text(d, R.id.mNameText))
        assertEquals("member@example.com", text(d, R.id.mEmailText))
        val items = list(d, R.id.mDrawerRecyclerview)
        val seen = (0 until items.adapter!!.itemCount).map { i ->
            val name = rowTexts(items, i)[0]
            clickRow(items, i)
            val next = started(d)
            // Runs main-looper work posted up to one second ahead after each click, before the
            // next row is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // About and Helpline both open CommonViewActivity, so the webViewType suffix is what
            // tells them apart in the list below.
            name + ">" + screen(next)
        }
        assertEquals(listOf("About Us>CommonViewActivity:about", "Message Alerts>MessageAlertActivity",
            "Social Media>MuSocialMediaActivity", "Alpha Links>AlphaLinksActivity",
            "Helpline>CommonViewActivity:helpdesk", "Settings>SettingActivity"), seen)
    }

    @Test
    fun webViewsShowStoredTexts() {
        loginAs()
        val home = open(HomeActivity::class.java)
        // Opening HomeActivity serves here only to get both models stored; the web pages below are
        // opened afterwards.
        waitFor("configurations") {
            PrefData.getConfigurationModel(home, "key_configuration_model") != null &&
                PrefData.getOwnerConfigurationModel(home, "key_owner_configuration_model") != null
        }
        // Each pair is a webViewType and "toolbar title|part of the loaded HTML", split at '|'
        // below; for "helpdesk", the title must be "Helpline" and the HTML must contain
        // "555-0150".
        val pages = listOf("about" to "About Us|We are a chapter", "torch" to "The Torch|newsletter",
            "privacy" to "Privacy Policy|keep your details", "terms_condition" to "Terms and Conditions|in good faith",
            "voting" to "Voting|Elections open", "helpdesk" to "Helpline|555-0150")
        for ((type, expected) in pages) {
            val a = open(CommonViewActivity::class.java, intentFor(CommonViewActivity::class.java, "webViewType" to type))
            // These types load an HTML string through loadDataWithBaseURL, whose last call the
            // shadow records; if it never ran, .data throws a NullPointerException.
            val html = shadowOf(a.findViewById<WebView>(R.id.mWebView)).lastLoadDataWithBaseURL.data
            assertEquals(expected.substringBefore('|'), text(a, R.id.mToolbarText))
            // The type is passed as the assertion message, so a failing check names the page.
            assertTrue(type, html.contains(expected.substringAfter('|')))
        }
        // dwelling_live instead loads the url extra as an address, so the check moves from the
        // HTML to lastLoadedUrl.
        val live = open(CommonViewActivity::class.java, intentFor(CommonViewActivity::class.java,
            "webViewType" to "dwelling_live", "url" to "https://portal.example/"))
        assertEquals("Dwelling Live", text(live, R.id.mToolbarText))
        assertEquals("https://portal.example/", shadowOf(live.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
    }

    @Test
    fun messageAlertsOpenDetail() {
        loginAs()
        val a = open(MessageAlertActivity::class.java)
        // Waits for exactly 20 rows before reading row 0.
        waitFor("messages") { count(a) == 20 }
        // A row shows the title first and then the full details text.
        assertEquals(listOf("Year in review", "Year in review. Please read before the next meeting."), rowTexts(list(a), 0).take(2))
        clickRow(list(a), 0)
        // The intent recorded by the row click is used as it is to open the detail screen.
        val d = open(MessageAlertDetailActivity::class.java, started(a))
        // The detail texts are filled in after the screen opens, so the name is awaited before the
        // details are read.
        waitFor("detail") { text(d, R.id.mNameText) == "Year in review" }
        assertEquals("Year in review. Please read before the next meeting.", text(d, R.id.mMessageDetailText))
    }

    @Test
    fun socialLinkOpensInWebView() {
        loginAs()
        val a = open(MuSocialMediaActivity::class.java)
        waitFor("links") { count(a) == 4 }
        assertEquals(listOf("Facebook", "Instagram", "YouTube", "X"), (0..3).map { rowTexts(list(a), it)[0] })
        // Row 1 is the second link; its address must open in the app's own web view under the
        // fixed "Social Media" title.
        clickRow(list(a), 1)
        val web = open(CommonViewActivity::class.java, started(a))
        assertEquals("Social Media", text(web, R.id.mToolbarText))
        assertEquals("https://instagram.example/chapter", shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
    }

    @Test
    fun alphaLinksSearchAndOpen() {
        loginAs()
        val a = open(AlphaLinksActivity::class.java)
        waitFor("links") { count(a) == 12 }
        // Setting the text runs the search; the lowercase term still finds "Alpha Store", and the
        // list must shrink to that one row.
        a.findViewById<EditText>(R.id.mSearchEdit).setText("store")
        waitFor("search") { count(a) == 1 }
        assertEquals(listOf("Alpha Store", "https://alpha-store.example"), rowTexts(list(a), 0))
        clickRow(list(a), 0)
        // nextStarted gives null when nothing was started, and the !! turns that into a failing
        // test.
        val link = nextStarted(a)!!
        // The link leaves the app through ACTION_VIEW, with the address as the intent data,
        // instead of opening in CommonViewActivity.
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://alpha-store.example", link.dataString)
    }

    @Test
    fun newsOpenDetailAndShare() {
        loginAs()
        val a = open(NewsTickerActivity::class.java)
        waitFor("news") { count(a) == 5 }
        assertEquals(listOf("Summer programs", "15 May 2024"), rowTexts(list(a), 0).take(2))
        // The row reacts to a click on its inner mDetailLay, so tapRow is used here instead of
        // clickRow.
        tapRow(list(a), 0, R.id.mDetailLay)
        val d = open(NewsTickerDetailActivity::class.java, started(a))
        waitFor("detail") { text(d, R.id.mTitleText) == "Summer programs" }
        assertEquals("15 May 2024", text(d, R.id.mDateText))
        assertEquals("Sign-ups for summer programs are open.", text(d, R.id.mNewsDescriptionText))
        d.findViewById<View>(R.id.mShareImg).performClick()
        // Sharing goes through a chooser, and Intent.createChooser puts the real share intent
        // under EXTRA_INTENT, so it is unwrapped here.
        val shared = nextStarted(d)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the share base URL followed by the item's id, which is "5" for this
        // row.
        assertEquals(ApiUtils.BASE_NEWS_TICKER_SHARE_URL + "5", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun photoOpensInDialog() {
        loginAs()
        val a = open(PhotosActivity::class.java)
        waitFor("photos") { count(a) == 20 }
        // The click target is the image inside row 0, which opens the photo in a dialog.
        tapRow(list(a), 0, R.id.mImg)
        val photo = ShadowDialog.getLatestDialog().findViewById<android.widget.ImageView>(R.id.mImageview)
        // The image loads after the dialog opens, so both its visibility and a set drawable are
        // awaited.
        waitFor("photo") { photo.visibility == View.VISIBLE && photo.drawable != null }
        // Robolectric reports -1 for a drawable not created from a resource id, so the dialog
        // shows a loaded image rather than a placeholder or error resource.
        assertEquals(-1, shadowOf(photo.drawable).createdFromResId)
    }

    @Test
    fun helpfulNumberDials() {
        loginAs()
        for (i in 23..60) store().add("helpful_numbers", JsonObject().apply { addProperty("title", "Line $i"); addProperty("number", "55503$i") })
        val a = open(HelpDeskActivity::class.java)
        waitFor("numbers") { count(a) == 20 }
        // Two scroll frames before the reply ask for page 2 once.
        repeat(2) { scrollDown(list(a), 50) }
        // Page 2 brings the count to 40; a third page would bring it to 60.
        waitFor("page 2") { count(a) >= 40 }
        // Lets any further loading finish, so the count of exactly 40 below shows that page 2 was
        // added once and page 3 was not requested.
        settle()
        assertEquals(listOf(40, "Line 40"), listOf(count(a), rowTexts(list(a), 39)[0]))
        assertEquals(listOf("Police", "5550200"), rowTexts(list(a), 0))
        clickRow(list(a), 0)
        val dial = nextStarted(a)!!
        // ACTION_DIAL only fills in the dialer and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550200", dial.dataString)
    }

    @Test
    fun directorySearchDetailAndContacts() {
        loginAs()
        val a = open(DirectoryActivity::class.java)
        waitFor("directory") { count(a) == 20 }
        assertEquals(listOf("Bob Ray", "10 Market St"), rowTexts(list(a), 0))
        clickRow(list(a), 0)
        // The first entry opens a detail screen whose chat icon is hidden, unlike the entry found
        // by the search below.
        val bob = open(DirectoryDetailActivity::class.java, started(a))
        assertEquals(View.GONE, bob.findViewById<View>(R.id.mChatImg).visibility)
        // The search runs on the list screen, which is still open behind the detail screen opened
        // above.
        a.findViewById<EditText>(R.id.mSearchEdit).setText("Jane")
        waitFor("search") { count(a) == 1 }
        clickRow(list(a), 0)
        val d = open(DirectoryDetailActivity::class.java, started(a))
        assertEquals(listOf("Jane Doe", "Accountant", "12 Market St"),
            listOf(R.id.mNameText, R.id.mDescriptionText, R.id.mAddressText).map { text(d, it) })
        // Clicks phone, email and website in turn and records each started intent as "action
        // data".
        val contacts = listOf(R.id.mPhoneLay, R.id.mEmailLay, R.id.mWebsiteLay).map {
            d.findViewById<View>(it).performClick()
            nextStarted(d)!!.let { i -> "${i.action} ${i.dataString}" }
        }
        assertEquals(listOf("${Intent.ACTION_DIAL} tel:5550302", "${Intent.ACTION_SENDTO} mailto:jane@example.com",
            "${Intent.ACTION_VIEW} https://jane.example"), contacts)
        // The chat icon shown on this detail starts OneToOneChatActivity, with the entry's user id
        // passed as the string extra "target_id".
        d.findViewById<View>(R.id.mChatImg).performClick()
        val chat = nextStarted(d)!!
        assertEquals(OneToOneChatActivity::class.java.name, chat.component!!.className)
        assertEquals("2", chat.getStringExtra("target_id"))
    }
}
