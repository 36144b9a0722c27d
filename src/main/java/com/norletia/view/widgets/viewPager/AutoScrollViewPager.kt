package com.norletia.view.widgets.viewPager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that turns to the next page every interval milliseconds once startAutoScroll is
 * called. With cycle set, the last page is followed by the first. Paging stops when the view leaves
 * its window.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var mInterval = 1500L
    private var isCycle = false
    private var mScroller: DurationScroller? = null
    private val mHandler = Handler(Looper.getMainLooper())

    private val mScrollRunnable = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) {
                val next = currentItem + 1
                if (next < count) {
                    currentItem = next
                } else if (isCycle) {
                    currentItem = 0
                }
            }
            mHandler.postDelayed(this, mInterval)
        }
    }

    init {
        // ViewPager keeps its page-turn animator in a private field; a scroller of our own lets
        // setAutoScrollDurationFactor stretch the animation.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            mScroller = DurationScroller(context)
            field.set(this, mScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startAutoScroll() {
        startAutoScroll(mInterval.toInt())
    }

    /**
     * The first page turn comes after delayTimeInMills; later ones every interval. Calling it again
     * restarts the timer rather than adding a second one.
     */
    fun startAutoScroll(delayTimeInMills: Int) {
        mHandler.removeCallbacks(mScrollRunnable)
        mHandler.postDelayed(mScrollRunnable, delayTimeInMills.toLong())
    }

    fun stopAutoScroll() {
        mHandler.removeCallbacks(mScrollRunnable)
    }

    fun setInterval(interval: Int) {
        mInterval = interval.toLong()
    }

    fun setCycle(isCycle: Boolean) {
        this.isCycle = isCycle
    }

    fun setAutoScrollDurationFactor(scrollFactor: Double) {
        mScroller?.mFactor = scrollFactor
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    private class DurationScroller(context: Context) : Scroller(context, Interpolator { t ->
        // ViewPager's own quintic ease-out
        val f = t - 1.0f
        f * f * f * f * f + 1.0f
    }) {
        var mFactor = 1.0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * mFactor).toInt())
        }
    }
}
