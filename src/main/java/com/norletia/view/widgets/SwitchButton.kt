/*
 * Draws a custom on/off switch and keeps its state as a Checkable. mChecked holds the state and
 * mFraction the drawn position from 0 to 1. setChecked changes the state, then slideTo either
 * jumps mFraction to the target or animates it there. Each change calls invalidate, so onDraw
 * repaints the track colour, the border, the indicators and the button position from mFraction.
 * Taps arrive in onTouchEvent, which calls performClick, which calls toggle and then setChecked.
 * Styled attributes read in init can override the defaults and the start state.
 */
package com.norletia.view.widgets

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable

import com.norletia.R

/**
 * An on/off switch drawn on a Canvas: a rounded track that fills with sb_checked_color when on,
 * and a round button that slides to the right end when on and to the left end when off. A tap
 * toggles it; setChecked and toggle change it from code. Both report to the
 * OnCheckedChangeListener when the state really changes.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean)
    }

    /**
     * The logical state. After construction it changes only through setChecked.
     */
    private var mChecked = false
    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null

    /**
     * Track fill when off; it blends toward mCheckedColor as mFraction rises.
     */
    private var mBackgroundColor = Color.WHITE
    private var mCheckedColor = Color.parseColor("#51D367")
    /**
     * Border colour when off; the border also blends to mCheckedColor when on.
     */
    private var mUncheckColor = Color.parseColor("#DDDDDD")
    private var mButtonColor = Color.WHITE
    /**
     * Sizes are in pixels, converted from dp with the display density at construction. At density
     * 2, dp(1f) is 2 pixels.
     */
    private var mBorderWidth = dp(1f)
    private var mShowIndicator = true
    private var mCheckLineColor = Color.WHITE
    private var mCheckLineWidth = dp(1f)
    private var mUncheckCircleColor = Color.parseColor("#AAAAAA")
    private var mUncheckCircleWidth = dp(1.5f)
    private var mUncheckCircleRadius = dp(4f)
    private var mShadowEffect = true
    private var mShadowColor = Color.parseColor("#33000000")
    private var mShadowRadius = dp(2.5f)
    /**
     * The shadow falls straight down, since its x offset is 0.
     */
    private var mShadowOffset = dp(1.5f)
    private var mEnableEffect = true
    /**
     * Slide length in milliseconds.
     */
    private var mEffectDuration = 300

    /** 0 draws the off state, 1 the on state; values between are the slide in progress. */
    private var mFraction = 0f
    /**
     * Held so that a new slide, or detaching, can cancel the running one.
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * mPaint is shared by the track, border and indicators, so each drawing step sets its style,
     * width and colour first. mButtonPaint keeps the fill and shadow set once in init.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mButtonPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused on every onDraw so drawing allocates no new rectangle.
     */
    private val mTrackRect = RectF()
    private val mArgbEvaluator = ArgbEvaluator()

    init {
        if (attrs != null) {
            // The TypedArray is recycled at the end of this block, after every value has been
            // read.
            val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
            mBackgroundColor = a.getColor(R.styleable.SwitchButton_sb_background, mBackgroundColor)
            mCheckedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, mCheckedColor)
            mUncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, mUncheckColor)
            mButtonColor = a.getColor(R.styleable.SwitchButton_sb_button_color, mButtonColor)
            mBorderWidth = a.getDimension(R.styleable.SwitchButton_sb_border_width, mBorderWidth)
            mShowIndicator = a.getBoolean(R.styleable.SwitchButton_sb_show_indicator, mShowIndicator)
            mCheckLineColor = a.getColor(R.styleable.SwitchButton_sb_checkline_color, mCheckLineColor)
            mCheckLineWidth = a.getDimension(R.styleable.SwitchButton_sb_checkline_width, mCheckLineWidth)
            mUncheckCircleColor =
                a.getColor(R.styleable.SwitchButton_sb_uncheckcircle_color, mUncheckCircleColor)
            mUncheckCircleWidth =
                a.getDimension(R.styleable.SwitchButton_sb_uncheckcircle_width, mUncheckCircleWidth)
            mUncheckCircleRadius =
                a.getDimension(R.styleable.SwitchButton_sb_uncheckcircle_radius, mUncheckCircleRadius)
            mShadowEffect = a.getBoolean(R.styleable.SwitchButton_sb_shadow_effect, mShadowEffect)
            mShadowColor = a.getColor(R.styleable.SwitchButton_sb_shadow_color, mShadowColor)
            mShadowRadius = a.getDimension(R.styleable.SwitchButton_sb_shadow_radius, mShadowRadius)
            mShadowOffset = a.getDimension(R.styleable.SwitchButton_sb_shadow_offset, mShadowOffset)
            mEnableEffect = a.getBoolean(R.styleable.SwitchButton_sb_enable_effect, mEnableEffect)
            mEffectDuration = a.getInt(R.styleable.SwitchButton_sb_effect_duration, mEffectDuration)
            mChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, mChecked)
            a.recycle()
        }
        // The first frame shows the start state directly, with no animation.
        mFraction = if (mChecked) 1f else 0f
        mButtonPaint.style = Paint.Style.FILL
        mButtonPaint.color = mButtonColor
        // With the shadow off, the button paint has no shadow layer and the layer type is left
        // unchanged.
        if (mShadowEffect) {
            // Shadow layers on shapes need a software layer on older hardware pipelines.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            mButtonPaint.setShadowLayer(mShadowRadius, 0f, mShadowOffset, mShadowColor)
        }
        isClickable = true
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {
        // Setting the current state again does nothing: there is no animation and no listener
        // call.
        if (checked == mChecked) {
            return
        }
        mChecked = checked
        slideTo(if (checked) 1f else 0f)
        // The listener runs right after the slide starts, so it sees the new state while the
        // button is still moving.
        mOnCheckedChangeListener?.onCheckedChanged(this, checked)
    }

    override fun toggle() {
        setChecked(!mChecked)
    }

    override fun performClick(): Boolean {
        // toggle runs before super.performClick, so click listeners already see the new state.
        // super plays the click sound and sends the accessibility event.
        toggle()
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled switch returns false and ignores taps; setChecked still works from code.
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            // Consuming DOWN is what lets the view receive the UP of the same gesture.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // A release outside the view's bounds, for example after dragging the finger off,
                // does not toggle.
                if (event.x >= 0 && event.x <= width && event.y >= 0 && event.y <= height) {
                    performClick()
                }
                return true
            }
        }
        // Other actions, such as MOVE and CANCEL, get View's default handling.
        return super.onTouchEvent(event)
    }

    private fun slideTo(target: Float) {
        // Cancelling first keeps an old slide from overwriting mFraction. The new slide starts
        // where the old one stopped: a reversal at 0.4 slides from 0.4 back to 0 over the full
        // duration.
        mAnimator?.cancel()
        // With the effect off, or before the view is attached, the position jumps at once, so a
        // state set during inflation is drawn final from the start.
        if (!mEnableEffect || !isAttachedToWindow) {
            mFraction = target
            invalidate()
            return
        }
        val animator = ValueAnimator.ofFloat(mFraction, target)
        animator.duration = mEffectDuration.toLong()
        animator.addUpdateListener {
            // Each animation frame stores the position and asks for a redraw.
            mFraction = it.animatedValue as Float
            invalidate()
        }
        mAnimator = animator
        animator.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 58 by 36 dp. resolveSize keeps an exact size from the parent and caps the
        // request at an at-most limit.
        val width = resolveSize(dp(58f).toInt(), widthMeasureSpec)
        val height = resolveSize(dp(36f).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The margin keeps the border and the button's shadow inside the view.
        val margin = maxOf(mBorderWidth, if (mShadowEffect) mShadowRadius + mShadowOffset else 0f)
        mTrackRect.set(
            paddingLeft + margin,
            paddingTop + margin,
            width - paddingRight - margin,
            height - paddingBottom - margin
        )
        // A view too small for its padding and margin draws nothing, rather than an inverted
        // shape.
        if (mTrackRect.width() <= 0f || mTrackRect.height() <= 0f) {
            return
        }
        // Half the height gives fully round ends.
        val trackRadius = mTrackRect.height() / 2f

        // Track: background colour off, checked colour on, blended while sliding.
        mPaint.style = Paint.Style.FILL
        // At fraction 0.5 the fill lies halfway between the background and checked colours,
        // channel by channel in ARGB.
        mPaint.color = blend(mBackgroundColor, mCheckedColor, mFraction)
        canvas.drawRoundRect(mTrackRect, trackRadius, trackRadius, mPaint)

        // A zero border skips the stroke, and the button then reaches the full track radius.
        if (mBorderWidth > 0f) {
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = mBorderWidth
            mPaint.color = blend(mUncheckColor, mCheckedColor, mFraction)
            canvas.drawRoundRect(mTrackRect, trackRadius, trackRadius, mPaint)
        }

        if (mShowIndicator) {
            val centerY = mTrackRect.centerY()
            // On: a short upright line on the left; off: a small ring on the right.
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.strokeWidth = mCheckLineWidth
            // The on line fades in as mFraction rises and the off ring fades out, so both are
            // partly visible during a slide.
            mPaint.color = withAlpha(mCheckLineColor, mFraction)
            // The line sits at the centre of the left round end and spans two thirds of the track
            // radius in length.
            val lineX = mTrackRect.left + trackRadius
            val lineHalf = trackRadius / 3f
            canvas.drawLine(lineX, centerY - lineHalf, lineX, centerY + lineHalf, mPaint)

            mPaint.strokeWidth = mUncheckCircleWidth
            mPaint.color = withAlpha(mUncheckCircleColor, 1f - mFraction)
            canvas.drawCircle(mTrackRect.right - trackRadius, centerY, mUncheckCircleRadius, mPaint)
        }

        // Button
        val buttonRadius = trackRadius - mBorderWidth
        // startX and endX are the centres of the two round ends, so the button stays inside the
        // track. mFraction moves it linearly between them, and 0.25 puts it a quarter of the way
        // across.
        val startX = mTrackRect.left + trackRadius
        val endX = mTrackRect.right - trackRadius
        val buttonX = startX + (endX - startX) * mFraction
        // Drawn last, so it covers any indicator it passes over.
        canvas.drawCircle(buttonX, mTrackRect.centerY(), buttonRadius, mButtonPaint)
    }

    override fun onDetachedFromWindow() {
        // A detached view stops its slide and snaps to the final position, so after reattaching it
        // draws the current state rather than a halfway frame.
        mAnimator?.cancel()
        mFraction = if (mChecked) 1f else 0f
        super.onDetachedFromWindow()
    }

    private fun blend(from: Int, to: Int, fraction: Float): Int {
        // ArgbEvaluator interpolates all four channels, alpha included, and returns a boxed Int.
        return mArgbEvaluator.evaluate(fraction, from, to) as Int
    }

    private fun withAlpha(color: Int, fraction: Float): Int {
        // An opaque colour (alpha 255) at fraction 0.4 gets alpha 102, and the colour channels
        // stay unchanged.
        val alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    private fun dp(value: Float): Float {
        // Converts using the current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    }
}
