/*
 * Drives the document, payment, checkout and VIP partner screens under Robolectric, checking what
 * each list shows, which intent a tap starts, and how refusals and lost connections appear. Small
 * private helpers read row names, toolbar text, the last started intent's action and data, and the
 * web view's last loaded address, and build intents that carry a DocumentModel extra. Most tests
 * call loginAs first; the VIP notice test never logs in and the refusal test logs in only halfway
 * through. Each test waits on visible screen state before asserting, and some tests change backend
 * data through store() or server.
 */
package com.norletia.documents

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.model.homeModel.documentModel.DocumentModel
import com.norletia.view.activities.home.HomeActivity
import com.norletia.view.activities.home.documents.DocumentActivity
import com.norletia.view.activities.home.documents.DocumentCustomChromeActivity
import com.norletia.view.activities.home.documents.DocumentListActivity
import com.norletia.view.activities.home.documents.DocumentWebViewActivity
import com.norletia.view.activities.home.payment.PaymentActivity
import com.norletia.view.activities.home.payment.StripePaymentActivity
import com.norletia.view.activities.home.vipPartners.VipPartnerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DocumentsPaymentsTest : AppTest() {
    /**
     * Reads the first text of each row in the activity's main list, in display order, so three
     * rows give three names.
     */
    private fun names(a: Activity) = (0 until count(a)).map { rowTexts(list(a), it)[0] }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun link(a: Activity) = started(a).let { "${it.action} ${it.dataString}" }

    /**
     * Returns the last URL that the shadow recorded as loaded into the screen's mWebView. It stays
     * null until something loads, so the waits below keep comparing until a load happens.
     */
    private fun loaded(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl

    /**
     * Builds an explicit intent that carries the DocumentModel under the "model" extra.
     */
    private fun withModel(type: Class<*>, model: DocumentModel) =
        Intent(RuntimeEnvironment.getApplication(), type).putExtra("model", model)

    private fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * ViewPager keeps only the current page and its neighbours as children. A partner that is not
     * yet laid out gives null, so the tests wait on this after changing currentItem.
     */
    private fun page(pager: ViewPager, title: String): View? = (0 until pager.childCount).map { pager.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.mTitleText).text.toString() == title }

    @Test
    fun documentCategoryListsItsDocumentsWhichOpen() {
        loginAs()
        val a = open(DocumentActivity::class.java)
        // Both the category list and the ad list must be filled before any names are read.
        waitFor("categories and ads") { count(a) == 3 && count(a, R.id.mRecyclerAdver) == 3 }
        assertEquals(listOf("Bylaws", "Minutes", "Forms"), names(a))
        // Tapping the third category starts the list screen. Its intent is replayed into a new
        // activity, whose toolbar then shows the category name.
        clickRow(list(a), 2)
        val d = open(DocumentListActivity::class.java, started(a))
        assertEquals("Forms", text(d, R.id.mToolbarText))
        waitFor("documents") { count(d) == 2 }
        assertEquals(listOf("Reimbursement form", "Membership form"), names(d))
        clickRow(list(d), 0)
        val pdf = open(DocumentCustomChromeActivity::class.java, started(d))
        // A document whose file is a bare name opens as BASE_DOCUMENT_URL plus that name, through
        // a view intent.
        assertEquals("${Intent.ACTION_VIEW} ${ApiUtils.BASE_DOCUMENT_URL}reimbursement.pdf", link(pdf))
        // The filter "member" leaves only the membership form. Its file is a full address, so it
        // opens unchanged, without the base prefix.
        d.findViewById<EditText>(R.id.mSearchEdit).setText("member")
        waitFor("search") { count(d) == 1 }
        clickRow(list(d), 0)
        val address = open(DocumentCustomChromeActivity::class.java, started(d))
        assertEquals("${Intent.ACTION_VIEW} https://forms.example/membership", link(address))
        // The chrome screen finishes itself after it hands the address to the view intent.
        assertTrue(address.isFinishing)
    }

    @Test
    fun documentWebViewLoadsModelOrFetchedDocument() {
        loginAs()
        val model = DocumentModel().apply { name = "Bylaws 2024"; file = "bylaws-2024.pdf" }
        val w = open(DocumentWebViewActivity::class.java, withModel(DocumentWebViewActivity::class.java, model))
        // A model that carries a file name is shown in the embedded viewer address, with the
        // uploads path placed before the name.
        waitFor("pdf in viewer") {
            loaded(w) == "https://docs.google.com/gview?embedded=true&url=https://docs-host.example/public/uploads/document/bylaws-2024.pdf"
        }
        assertEquals("Bylaws 2024", text(w, R.id.mToolbarText))
        // When opened from a notification with only a target id, the screen fetches document 6 and
        // loads its address directly.
        val n = open(DocumentWebViewActivity::class.java, intentFor(DocumentWebViewActivity::class.java,
            "type" to "notificationService", "target_id" to "6"))
        waitFor("fetched address") { loaded(n) == "https://forms.example/membership" }
        tap(n, R.id.mShareImg)
        // Share wraps the address in a chooser. EXTRA_INTENT holds the inner send intent, and that
        // intent carries the address as EXTRA_TEXT.
        assertEquals("https://forms.example/membership", started(n).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // The server is out of reach: the connection dialog's retry fetches the same document.
        val retried = whileServerDown {
            open(DocumentWebViewActivity::class.java, intentFor(DocumentWebViewActivity::class.java,
                "type" to "notificationService", "target_id" to "6")).also { waitFor("dialog") { dialogTexts().contains(it.getString(R.string.no_internet_connection)) } }
        }
        // The retry button is pressed after the whileServerDown block ends, and the same address
        // then loads.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mOkClick).performClick()
        waitFor("retried address") { loaded(retried) == "https://forms.example/membership" }
        // Back from a document opened by a notification starts HomeActivity instead of only
        // closing, and the screen finishes.
        n.onBackPressed()
        assertEquals(HomeActivity::class.java.name, started(n).component!!.className)
        assertTrue(n.isFinishing)
    }

    @Test
    fun paymentLinksAndAdsOpen() {
        loginAs()
        val a = open(PaymentActivity::class.java)
        // The two payment links and the three ads must both be present before any row is tapped.
        waitFor("links and ads") { count(a) == 2 && count(a, R.id.mRecyclerAdver) == 3 }
        assertEquals(listOf("Chapter Tax", "Donations"), names(a))
        clickRow(list(a), 1)
        // Each payment row opens its link with a view intent; the second row is the donation page.
        assertEquals("${Intent.ACTION_VIEW} https://pay.example/donate", link(a))
        // Ad rows open their own link the same way, but through the ad list rather than the main
        // list.
        clickRow(list(a, R.id.mRecyclerAdver), 0)
        assertEquals("${Intent.ACTION_VIEW} https://shop.example/spring", link(a))
    }

    @Test
    fun checkOutShowsTheChargeReply() {
        loginAs()
        // Checkout for item 2 is declined at first. It succeeds once server.chargeSucceeds is set,
        // and the dialog shows the reply text each time.
        val a = open(StripePaymentActivity::class.java, intentFor(StripePaymentActivity::class.java, "id" to "2"))
        tap(a, R.id.mCheckOutButton)
        waitFor("declined") { dialogTexts().contains("Your card was declined.") }
        server.chargeSucceeds = true
        tap(a, R.id.mCheckOutButton)
        // The expected text keeps its trailing space because the dialog texts are matched whole.
        waitFor("paid") { dialogTexts().contains("Payment processes successfully ") }
    }

    @Test
    fun vipPartnersOnePageEach() {
        // Adds a fourth partner whose images are null. The pager then holds four pages, and the
        // last one covers a partner with no pictures.
        store().add("vip_partners", JsonObject().apply { addProperty("title", "Corner Cafe"); add("images", JsonNull.INSTANCE) })
        val a = open(VipPartnerActivity::class.java)
        // The VIP notice appears as soon as the screen opens, before the partners arrive.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val pager = a.findViewById<ViewPager>(R.id.mViewPager)
        // The page count and Acme's page must both be ready. Acme is found by its title, not by
        // its position.
        waitFor("partners") { pager.adapter!!.count == 4 && page(pager, "Acme Dental") != null }
        val acme = page(pager, "Acme Dental")!!
        assertEquals(2, acme.findViewById<ViewPager>(R.id.mImageViewPager).adapter!!.count)
        // With two images both arrows show; the City Gym page, which has one image, hides both
        // arrows.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.leftArrow, R.id.rightArrow).map { acme.findViewById<View>(it).visibility })
        // The partner description is loaded as HTML data, not as a URL.
        assertEquals("<p>10% off cleanings for members.</p>", shadowOf(acme.findViewById<WebView>(R.id.mWebView)).lastLoadDataWithBaseURL.data)
        acme.findViewById<View>(R.id.mCallLay).performClick()
        // Call dials the partner's number as a tel: URI.
        assertEquals("${Intent.ACTION_DIAL} tel:5550199", link(a))
        // Moving to index 2 brings City Gym into the pager's children, where page can find it.
        pager.currentItem = 2
        waitFor("last partner") { page(pager, "City Gym") != null }
        val gym = page(pager, "City Gym")!!
        assertEquals(1, gym.findViewById<ViewPager>(R.id.mImageViewPager).adapter!!.count)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.leftArrow, R.id.rightArrow).map { gym.findViewById<View>(it).visibility })
        pager.currentItem = 3
        // Index 3 is the partner added above. The test only requires that its page appears even
        // though its images are null.
        waitFor("partner without pictures") { page(pager, "Corner Cafe") != null }
    }

    @Test
    fun vipNoticeShowsUntilDontShowAgainIsTicked() {
        open(VipPartnerActivity::class.java)
        // Plain OK closes the notice, but it comes back on the next open, so two dialogs have been
        // shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mOkClick).performClick()
        open(VipPartnerActivity::class.java)
        val notice = ShadowDialog.getLatestDialog()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        // Ticking the box before OK keeps the notice away. The third open adds no dialog, and the
        // count stays at two.
        notice.findViewById<CheckBox>(R.id.mCheckBox).isChecked = true
        notice.findViewById<View>(R.id.mOkClick).performClick()
        open(VipPartnerActivity::class.java)
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun refusedAndEmptyListsShowTheirTexts() {
        val p = open(PaymentActivity::class.java) // no token: the server refuses
        // A refused reply shows the payment empty text and hides the list.
        waitFor("payment_no_found") { text(p, R.id.noDataFoundText) == "No payments found" }
        assertEquals(View.GONE, list(p).visibility)
        loginAs()
        // A model with only id 1 is enough for the list screen to fetch its two documents.
        val d = open(DocumentListActivity::class.java, withModel(DocumentListActivity::class.java, DocumentModel().apply { id = 1 }))
        waitFor("bylaws") { count(d) == 2 }
        // A search with no match empties the adapter and shows the documents empty text instead of
        // the list.
        d.findViewById<EditText>(R.id.mSearchEdit).setText("zzz")
        waitFor("no documents") { count(d) == 0 && text(d, R.id.noDataFoundText) == "No documents found" }
        assertEquals(View.GONE, list(d).visibility)
    }

    @Test
    fun offlineDialogsRetryThroughNetworkListener() {
        loginAs()
        // The offline state is faked by clearing the shadow manager's active network info and then
        // putting back the saved value.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = manager.activeNetworkInfo
        // retry asserts that the offline dialog is up, restores the saved network, and only then
        // presses retry.
        fun retry(a: Activity) {
            assertTrue(dialogTexts().contains(a.getString(R.string.no_internet_connection)))
            shadowOf(manager).setActiveNetworkInfo(online)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.mOkClick).performClick()
        }
        // The network is cut before the payment screen opens, so its first load meets the offline
        // dialog.
        shadowOf(manager).setActiveNetworkInfo(null)
        val p = open(PaymentActivity::class.java)
        retry(p)
        waitFor("links") { count(p) == 2 }
        shadowOf(manager).setActiveNetworkInfo(null)
        val s = open(StripePaymentActivity::class.java, intentFor(StripePaymentActivity::class.java, "id" to "1"))
        // Checkout is tapped while offline. After retry, the declined reply shows that the charge
        // request did go through.
        tap(s, R.id.mCheckOutButton)
        retry(s)
        waitFor("declined") { dialogTexts().contains("Your card was declined.") }
    }
}
