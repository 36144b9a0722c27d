/*
 * Exercises one-to-one chat, group posts with replies, paging and a refused send, with the server
 * answering on its own threads. Sends go through the screen's edit field and send button, and
 * pictures go through the gallery result and the attachment dialog. The tests then wait for row 0,
 * where the newest row appears. Reopening a screen reloads from the server, which proves the sends
 * were stored, and row counts are worked out from the seeded rows plus the ones each test adds.
 */
package com.norletia.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.norletia.AppTest
import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.view.activities.home.HomeActivity
import com.norletia.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.norletia.view.activities.home.chat.groupChat.GroupChatActivity
import com.norletia.view.activities.home.chat.oneToOne.OneToOneChatActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ChatTest : AppTest() {
    // As DirectoryDetailActivity opens it; the toolbar must turn to the profile's name.
    private fun chat(id: String = "2") = open(OneToOneChatActivity::class.java,
        intentFor(OneToOneChatActivity::class.java, "type" to "chat", "target_id" to id, "target_name" to "J. Doe"))

    /**
     * Only fills the field and taps send. Callers wait for the row with newest.
     */
    private fun send(a: Activity, text: String) {
        a.findViewById<EditText>(R.id.mEditMsg).setText(text)
        a.findViewById<View>(R.id.mSendLay).performClick()
    }

    /** Attach → gallery → the picked picture comes back → AttachmentDialog's Send with [comment]. */
    private fun sendPicture(a: Activity, comment: String) {
        // The steps run in order: attach, pick gallery in the dialog, check the ACTION_PICK
        // request, then return a picture.
        a.findViewById<View>(R.id.mAttachment).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_gallery).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = Uri.parse("content://media/external/images/media/7")
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The JPEG bytes are registered for the picked URI so the app can read the image through
        // the content resolver.
        shadowOf(a.contentResolver).registerInputStream(uri, ByteArrayInputStream(jpeg))
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val dialog = ShadowDialog.getLatestDialog()
        // Returning the picture opens the attachment dialog with a preview, where the comment is
        // typed and sent.
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.imageView) != null)
        dialog.findViewById<EditText>(R.id.mEmailEdit).setText(comment)
        dialog.findViewById<View>(R.id.mSendLay).performClick()
    }

    /** Waits for [text] in the newest row and returns that row's picture. */
    private fun newest(a: Activity, text: String): ImageView {
        // The newest row sits at position 0. rowTexts lays the list out so that row exists before
        // it is read.
        waitFor(text) { count(a) > 0 && rowTexts(list(a), 0).contains(text) }
        return list(a).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.mChatImage)
    }

    @Test
    fun oneToOneChat() {
        loginAs()
        val a = chat()
        // The intent carries "J. Doe", and the toolbar must change to the name the server returns.
        waitFor("profile name") { a.findViewById<TextView>(R.id.mUserName).text.toString() == "Jane Doe" }
        // The stored conversation has three messages. The next lines check that a sender row and a
        // user row use different layouts.
        waitFor("conversation") { count(a) == 3 }
        assertTrue(rowTexts(list(a), 0).contains("Found them, thanks!"))
        val rows = (0..1).map { list(a).findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.mSenderLay).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.mUserLay).visibility)
        // Three spaces must not be sent. That is confirmed at the end by the count of zero toasts.
        send(a, "   ")
        send(a, "See you at the gala")
        // A text-only message hides the picture view in its row.
        assertEquals(View.GONE, newest(a, "See you at the gala").visibility)
        sendPicture(a, "Minutes photo")
        val picture = newest(a, "Minutes photo")
        assertEquals(View.VISIBLE, picture.visibility)
        // Tapping a picture opens a dialog that shows it.
        picture.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.mImageview) != null)
        val again = chat()
        // Reopening loads from the server: 3 seeded messages plus the text and the picture make 5.
        waitFor("stored conversation") { count(again) == 5 }
        assertEquals(View.VISIBLE, newest(again, "Minutes photo").visibility)
        // Row 1 is the text sent just before the picture.
        assertTrue(rowTexts(list(again), 1).contains("See you at the gala"))
        // The blank text was never sent (the stand-in would have refused it with a toast).
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun groupChatAndReplies() {
        loginAs()
        val home = open(HomeActivity::class.java)
        home.findViewById<View>(R.id.mChatImg).performClick()
        assertEquals(GroupChatActivity::class.java.name, nextStarted(home)!!.component!!.className)
        // Opened fresh rather than with the intent from home, which has no extras to pass.
        val g = open(GroupChatActivity::class.java)
        waitFor("posts") { count(g) == 3 }
        assertTrue(rowTexts(list(g), 0).contains("Thanks everyone for a great banquet!"))
        send(g, "Gala tickets are out")
        newest(g, "Gala tickets are out")
        sendPicture(g, "Banquet photo")
        assertEquals(View.VISIBLE, newest(g, "Banquet photo").visibility)
        // After the two sends, the 3 seeded posts move to rows 2 to 4, and row 4 is the seeded
        // post with 2 replies.
        assertTrue(rowTexts(list(g), 4).contains("2 Replies"))
        clickRow(list(g), 4)
        val next = nextStarted(g)!!
        assertEquals(ChatRepliesActivity::class.java.name, next.component!!.className)
        // The replies screen shows the parent post's text outside its list.
        val r = open(ChatRepliesActivity::class.java, next)
        assertTrue(texts(r.window.decorView).contains("Who is coming to the Spring Gala?"))
        waitFor("replies") { count(r) == 2 }
        assertTrue(rowTexts(list(r), 0).contains("Me too!"))
        send(r, "Count me in")
        newest(r, "Count me in")
        sendPicture(r, "Table plan")
        assertEquals(View.VISIBLE, newest(r, "Table plan").visibility)
        val again = open(GroupChatActivity::class.java)
        // 3 seeded posts plus 2 sent make 5. The text and the picture reply raise row 4's count
        // from 2 to 4.
        waitFor("stored posts") { count(again) == 5 && rowTexts(list(again), 4).contains("4 Replies") }
        assertTrue(rowTexts(list(again), 0).contains("Banquet photo"))
    }

    @Test
    fun postsPageOnScrollAndAppend() {
        val token = loginAs()
        // 18 posts are added directly through the API, on top of the 3 seeded ones, so the first
        // page has at least 20 rows.
        for (i in 1..18) ApiUtils.apiService.sendGroupPostApi("Bearer $token", "Post $i", "text", "").execute()
        val g = open(GroupChatActivity::class.java)
        waitFor("page 1") { count(g) >= 20 }
        // A send shifts the server's pages: the older page then repeats a row already listed.
        send(g, "Post 19")
        newest(g, "Post 19")
        // Row 1 is Post 18, the newest row before the send.
        assertTrue(rowTexts(list(g), 1).contains("Post 18"))
        // Scrolling far past the end makes the screen request the next page.
        list(g).scrollBy(0, 10000)
        waitFor("page 2") { count(g) >= 22 }
        // Waits out any further reply. Exactly 22 rows means the repeated row was not listed
        // twice, and the oldest two posts close the list.
        settle()
        assertEquals(22, count(g))
        assertTrue(rowTexts(list(g), 21).contains("Who is coming to the Spring Gala?"))
        assertTrue(rowTexts(list(g), 20).contains("Volunteers needed for Career Night."))
    }

    @Test
    fun refusedMessageShowsServerMessage() {
        loginAs()
        // The server refuses target 99 and returns a message, which the screen shows as a toast,
        // and the list stays empty.
        val a = chat("99")
        send(a, "Hello?")
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "User not found." }
        assertEquals(0, count(a))
    }
}
