/*
 * Starts a StubApiServer on a port the system picks and points the two API URL system properties
 * at it before the launcher activity is built. It then walks the laid-out decor view to print its
 * texts and draws the same view into a bitmap saved as a PNG. The server is stopped only after the
 * screenshot is written. Unlike the tests, it builds its own server rather than sharing one.
 */
package com.norletia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.StubApiServer
import com.norletia.view.activities.guest.GuestActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the stand-in API server, opens the launcher activity under Robolectric,
 * prints the texts on screen and saves a screenshot to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Port 0 lets the operating system choose a free port, so this run never collides with the
        // port the shared test server uses.
        val server = StubApiServer(0)
        server.start()
        // Both properties are set before buildActivity, so they are already in place when the
        // screen makes its first requests.
        System.setProperty("norletia.api.url", server.chapterBaseUrl)
        System.setProperty("norletia.owner.url", server.ownerBaseUrl)
        val activity = Robolectric.buildActivity(GuestActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        printTexts(root)
        // The bitmap takes the decor view's size after setup() has laid it out; a zero width or
        // height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        val file = File("target/screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
        server.stop()
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Subclasses of TextView, such as buttons and edit fields, are printed too, each indented
        // by two spaces.
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        // Children are visited depth-first in child order, so the lines follow the view tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
