/*
 * Covers the settings screen, password change, profile editing, profile picture upload and QR
 * code, mostly after loginAs has stored a token and user. Outcomes are checked in three places: on
 * screen, in PrefData through user(), and on the server through direct synchronous API calls that
 * go around the UI. The picture test keeps its activity controller so that it can recreate the
 * screen halfway through the crop flow. Toast-based waits depend on the shared success text, so
 * ShadowToast is reset between two waits on the same message.
 */
package com.norletia.account

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.enumClasses.WebViewEnum
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.view.activities.commonWebViewActivity.CommonViewActivity
import com.norletia.view.activities.drawer.setting.SettingActivity
import com.norletia.view.activities.drawer.setting.UpdatePasswordActivity
import com.norletia.view.activities.home.profile.ProfileActivity
import com.norletia.view.activities.home.profile.QrCodeGeneratorActivity
import com.norletia.view.activities.userDetail.LoginActivity
import com.norletia.view.widgets.SwitchButton
import com.soundcloud.android.crop.Crop
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsProfileTest : AppTest() {
    /**
     * The server's success message for a profile update, which the profile tests wait to see as a
     * toast.
     */
    private val updated = "Your profile has been successfully updated"

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Null once no user model is stored, which the logout test relies on.
     */
    private fun user(a: Activity) = PrefData.getUserDetailModel(a, "key_user_detail_model")

    /**
     * Calls the login API synchronously on the test thread. The !! makes a reply with no parsed
     * body fail the test rather than count as a refusal.
     */
    private fun canLogin(password: String) =
        ApiUtils.apiService.loginApi("member@example.com", "t", "android", password).execute().body()!!.status == true

    @Test
    fun notificationSwitchTurnsStoredFlag() {
        // This account's stored notify flag starts off, so the switch is expected unchecked.
        loginAs("ray@example.com")
        val a = open(SettingActivity::class.java)
        val switch = a.findViewById<SwitchButton>(R.id.mNotificationToggle)
        assertFalse(switch.isChecked)
        switch.performClick()
        // The switch is only trusted once the stored user's isNotify has turned to "1" after the
        // server replies.
        waitFor("flag from home data") { user(a)!!.isNotify == "1" }
        assertTrue(switch.isChecked)
    }

    @Test
    fun logoutClearsPrefsAndEndsToken() {
        // The token is kept so the server side of the logout can be checked afterwards.
        val token = loginAs()
        val a = open(SettingActivity::class.java)
        a.findViewById<View>(R.id.mLogoutClick).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you really want to logout?", shadowOf(ask).message)
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        waitFor("login screen") { next = nextStarted(a); next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        // With no default given, a cleared token reads back as null.
        assertNull(PrefData.getStringPrefs(a, "key_bearer_token"))
        assertNull(user(a))
        // The old token no longer gets a parsed body from the home API, which shows the server
        // ended it.
        assertNull(ApiUtils.apiService.getHomeApi("Bearer $token").execute().body())
    }

    @Test
    fun settingRowsOpenTheirScreens() {
        // No login is needed, because each row only starts a screen.
        val a = open(SettingActivity::class.java)
        val rows = listOf(R.id.mUpdatePwdLay to UpdatePasswordActivity::class.java, R.id.mProfileLay to ProfileActivity::class.java,
            R.id.mPrivacyLay to CommonViewActivity::class.java, R.id.mTncLay to CommonViewActivity::class.java)
        // Each intent is taken right after its click, so the list matches the rows in order.
        val opened = rows.map { (id, type) ->
            a.findViewById<View>(id).performClick()
            nextStarted(a)!!.also { assertEquals(type.name, it.component!!.className) }
        }
        // Privacy and terms both open CommonViewActivity, and only the webViewType extra tells
        // them apart.
        assertEquals(WebViewEnum.PRIVACY.webViewType, opened[2].getStringExtra("webViewType"))
        assertEquals(WebViewEnum.TERMS_CONDITION.webViewType, opened[3].getStringExtra("webViewType"))
    }

    @Test
    fun updatePassword() {
        loginAs()
        val a = open(UpdatePasswordActivity::class.java)
        val ids = listOf(R.id.mCurrentPwdEdit, R.id.mNewPwdEdit, R.id.mConfirmPwdEdit)
        // All three fields are set on every tap, so an empty string clears a field that was filled
        // earlier.
        fun tap(vararg values: String) {
            ids.zip(values).forEach { (id, v) -> a.findViewById<EditText>(id).setText(v) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            a.findViewById<View>(R.id.mDoneLay).performClick()
        }
        fun error(i: Int) = a.findViewById<EditText>(ids[i]).error?.toString()
        // The checks run in order: current, new, empty confirm, then a mismatch such as newpass99
        // against newpass9.
        tap("", "", "")
        assertEquals(a.getString(R.string.error_old_password), error(0))
        tap("secret123", "", "")
        assertEquals(a.getString(R.string.error_new_password), error(1))
        tap("secret123", "newpass99", "")
        assertEquals(a.getString(R.string.error_confirm_password), error(2))
        tap("secret123", "newpass99", "newpass9")
        assertEquals(a.getString(R.string.error_match_password), error(2))
        assertNull("nothing sent", ShadowDialog.getLatestDialog())
        tap("secret123", "newpass99", "newpass99")
        waitFor("success dialog") { dialogTexts().contains("Password has been successfully updated") }
        // After success, all three fields are emptied.
        assertEquals(listOf("", "", ""), ids.map { text(a, it) })
        // The server now refuses the old password and accepts the new one.
        assertFalse(canLogin("secret123"))
        assertTrue(canLogin("newpass99"))
    }

    @Test
    fun profileShowsAndUpdatesUser() {
        val token = loginAs()
        val a = open(ProfileActivity::class.java)
        // The date is shown as MM/dd/yyyy: the stored 1990-04-12 (checked below) appears as
        // 04/12/1990.
        assertEquals(listOf("Ada", "Stone", "member@example.com", "04/12/1990", "5550100", "Springfield", "LT-77"),
            listOf(R.id.mName, R.id.mLastName, R.id.mEmail, R.id.mDob, R.id.mPhone, R.id.mCity, R.id.mLifeTimeText).map { text(a, it) })
        a.findViewById<EditText>(R.id.mCity).setText("Shelbyville")
        a.findViewById<EditText>(R.id.mLastName).setText("Stone-Lee")
        a.findViewById<View>(R.id.mUpdate).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == updated }
        // The screen keeps the edited values, and the date keeps its display format after the
        // update.
        assertEquals(listOf("Stone-Lee", "Shelbyville", "04/12/1990"), listOf(R.id.mLastName, R.id.mCity, R.id.mDob).map { text(a, it) })
        val stored = ApiUtils.apiService.getHomeApi("Bearer $token").execute().body()!!.data!!
        assertEquals(listOf("Stone-Lee", "Shelbyville", "1990-04-12"), listOf(stored.lastName, stored.city, stored.dob))
        // The update also reaches the user model in PrefData, not only the server.
        assertEquals("Shelbyville", user(a)!!.city)
    }

    @Test
    fun croppedPictureIsUploaded() {
        // The permissions are granted up front so the gallery flow is not stopped by a permission
        // request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        loginAs()
        // A controller is kept instead of the activity so that recreate() can be called later.
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        // Goes through the profile picture dialog's gallery choice, returns a picked image, and
        // hands back the crop intent the screen then starts with REQUEST_CROP.
        fun crop(a: Activity): Intent {
            a.findViewById<View>(R.id.mEditProfile).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.mGalleryLay).performClick()
            val pick = shadowOf(a).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
            val crop = shadowOf(a).nextStartedActivityForResult
            assertEquals(Crop.REQUEST_CROP, crop.requestCode)
            return crop.intent
        }
        // A cancelled crop updates the profile without a picture.
        val before = user(screen.get())!!.profileImage
        // A cancelled crop is delivered to the same activity. The following update must leave
        // profileImage unchanged.
        shadowOf(screen.get()).receiveResult(crop(screen.get()), Activity.RESULT_CANCELED, null)
        screen.get().findViewById<View>(R.id.mUpdate).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == updated }
        assertEquals(before, user(screen.get())!!.profileImage)
        // Without this reset, the next wait would match the toast from the first update.
        ShadowToast.reset()
        // The screen is recreated while the crop screen is open; the crop still comes back to it.
        val output = crop(screen.get()).getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // recreate() destroys the activity and builds a new one, so a refers to the new instance.
        val a = screen.recreate().get()
        // An 8×8 JPEG is written to the output path so that there is a real file to upload.
        File(output.path!!).outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result is delivered directly to the recreated instance, as it would be after
        // returning from the crop screen.
        shadowOf(a).callOnActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, output))
        a.findViewById<View>(R.id.mUpdate).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == updated }
        val name = user(a)!!.profileImage!!
        // The stored image name is fetched from the server's uploads path. A 200 with a non-empty
        // body shows the file arrived.
        val file = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port}/uploads/$name").build()).execute()
        assertEquals(200, file.code)
        assertTrue(file.body!!.bytes().isNotEmpty())
    }

    @Test
    fun qrCodeDecodesToUserId() {
        loginAs()
        val profile = open(ProfileActivity::class.java)
        profile.findViewById<View>(R.id.mQRCode).performClick()
        // The QR screen is opened with the intent the profile screen started, so it gets the same
        // extras.
        val a = open(QrCodeGeneratorActivity::class.java, nextStarted(profile))
        val bitmap = (a.findViewById<ImageView>(R.id.mImageview).drawable as BitmapDrawable).bitmap
        // getPixels fills packed ARGB ints, which is the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val qr = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // The code decodes to the logged-in member's id, which is 1 in the reset store.
        assertEquals("1", qr.text)
    }
}
