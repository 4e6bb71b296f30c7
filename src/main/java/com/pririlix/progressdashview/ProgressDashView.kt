/*
 * Draws a circular progress dial: a filled disc, a pie wedge whose sweep in degrees equals the set
 * progress, a percent label, and an outer 280-degree arc with a dot at its end that rotates.
 * setProgress stores a value from 0 to 360 and asks for a redraw. onLayout sets the centre and
 * radius that onDraw reads each frame. A background thread posts a redraw about every 10 ms, and
 * each onDraw turns the outer arc by 2 degrees until the label reads 100%.
 */
package com.pririlix.progressdashview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import java.text.NumberFormat

class ProgressDashView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Start angle in degrees of the rotating outer arc; onDraw steps it 0, 2, …, 360 and then
     * wraps it back to 0.
     */
    private var mCurrentProgress = 0.0f //当前进度
    private var mProgress = 0.0f // 0.0 ~ 360.0f
    private var mX = 0.0f
    private var mY = 0.0f
    private var mDashColorBG = "#33b5eed7"
    private var mDashColor = "#43d499"
    private var mTitleSize = 150.0f
    private var mTitle = "100%"
    /**
     * Holds 200 only until onLayout sets it to three quarters of the centre coordinate.
     */
    private var mR = 200.0f

    private val RED = 67
    private val GREEN = 212
    private val BLUE = 153
    private val MIN_ALPHA = 200
    private val MAX_ALPHA = 200


    /**
     * MIN_ALPHA and MAX_ALPHA are equal, so all three stops are the same colour and the sweep
     * gradient draws as one flat colour.
     */
    private val doughnutColors = intArrayOf(
            Color.argb(MAX_ALPHA, RED, GREEN, BLUE),
            Color.argb(MIN_ALPHA, RED, GREEN, BLUE),
            Color.argb(MIN_ALPHA, RED, GREEN, BLUE)
    )

    /**
     * Runs from init and again from each attach until the view is detached, requesting a redraw
     * about every 10 ms; postInvalidate is used because this runs off the UI thread. Each redraw
     * advances the spinning arc.
     */
    private var thread: Thread = object : Thread() {
        override fun run() {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    sleep(10)
                } catch (e: InterruptedException) {
                    return
                }

                postInvalidate()
            }
        }
    }

    /**
     * The first thread object is kept as a Runnable so that each attach can start it again on a
     * fresh Thread; run checks the interrupt flag of whichever thread runs it.
     */
    private val mTicker: Runnable = thread

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stops the ticker that init started before a new one begins, so only one loop posts
        // redraws.
        thread.interrupt()
        thread = Thread(mTicker)
        thread.start()
    }

    override fun onDetachedFromWindow() {
        thread.interrupt()
        super.onDetachedFromWindow()
    }

    private val mPaintDashBG = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintDashBGCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintDash = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintTitle = Paint()
    private val mPaintCircel = Paint()
    private val mPaintCircelDot = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        mPaintDashBG.color = Color.parseColor(mDashColorBG)
        mPaintDashBG.style = Paint.Style.FILL
        mPaintDashBG.isAntiAlias = true
        mPaintDashBG.isDither = true

        mPaintDashBGCircle.color = Color.parseColor(mDashColor)
        mPaintDashBGCircle.style = Paint.Style.STROKE
        mPaintDashBGCircle.strokeWidth = 0.5f
        mPaintDashBGCircle.isAntiAlias = true
        mPaintDashBGCircle.isDither = true

        mPaintDash.color = Color.parseColor(mDashColor)
        mPaintDash.style = Paint.Style.FILL
        mPaintDash.isAntiAlias = true
        mPaintDash.isDither = true

        mPaintTitle.color = Color.BLACK
        mPaintTitle.style = Paint.Style.FILL
        // Label height is half the radius, for example 100 px for the default radius of 200.
        mTitleSize = mR / 2
        mPaintTitle.textSize = mTitleSize
        mPaintTitle.isAntiAlias = true
        mPaintTitle.isDither = true

        mPaintCircel.style = Paint.Style.STROKE
        mPaintCircel.isAntiAlias = true
        mPaintCircel.isDither = true
        mPaintCircel.strokeCap = Paint.Cap.ROUND
        mPaintCircel.strokeWidth = 5.0f


        mPaintCircelDot.color = Color.parseColor(mDashColor)
        mPaintCircelDot.style = Paint.Style.STROKE
        mPaintCircelDot.strokeCap = Paint.Cap.ROUND
        mPaintCircelDot.strokeWidth = 10.0f
        mPaintCircelDot.isAntiAlias = true
        mPaintCircelDot.isDither = true

        thread.start()
    }

    private fun processDrawState(){
        postInvalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画圆形背景
        canvas.drawCircle(mX, mY, mR, mPaintDashBG)
        canvas.drawCircle(mX, mY, mR, mPaintDashBGCircle)
        // onLayout makes mX equal to mY, so the rectangle is the square that bounds the disc.
        val rectfill = RectF(mX - mR, mY - mR, mY + mR, mX + mR)
        //画内圈进度
        canvas.drawArc(rectfill, 30.0f, mProgress / 360 * 360, true, mPaintDash)
        //画数字
        mTitle = getDigits(mProgress)
        if (getDigits(mProgress) == "100%") {
            mPaintTitle.color = Color.WHITE
        }
        val textWidth = mPaintTitle.measureText(mTitle)
        mTitleSize = mR / 2
        mPaintTitle.textSize = mTitleSize
        // The text is centred horizontally by its measured width, and a quarter of the text size
        // below the centre approximately centres it vertically.
        canvas.drawText(mTitle, mX - textWidth / 2, mY + mTitleSize / 4, mPaintTitle)
        //画渐变圆弧
        val gradient = SweepGradient(mX, mY, doughnutColors, null)
        mPaintCircel.shader = gradient
        mPaintCircel.strokeWidth = mR / 40

        // The outer arc sits one sixth of the radius outside the disc; for a radius of 150 its
        // radius is 175.
        val pading = mR + mR / 6
        val rectf = RectF(mX - pading, mY - pading, mY + pading, mX + pading)
        canvas.drawArc(rectf, mCurrentProgress, 280.0f, false, mPaintCircel)
        //画圆弧末尾的装饰小圆弧
        mPaintCircelDot.strokeWidth = mR / 10
        // A 0.2-degree arc with a round cap and a stroke of mR/10 shows as a dot at the arc's end.
        canvas.drawArc(rectf, mCurrentProgress + 280.0f, 0.2f, false, mPaintCircelDot)

        // Rotation stops once the rounded label reads 100%, which already happens at 359, since
        // 359/360 rounds up.
        if (getDigits(mProgress) != "100%") {
            canvas.rotate(-mCurrentProgress,0.0f,0.0f)
            if (mCurrentProgress >=360.0f){
                mCurrentProgress -=360.0f
            }else{
                mCurrentProgress += 2.0f
            }
        }

    }


    private fun getDigits(pro: Float): String {
        val nf = NumberFormat.getPercentInstance()
        nf.minimumFractionDigits = 0
        // Formats the fraction of a full turn as a whole percent in the default locale; 180 gives
        // 0.5, shown as 50%.
        val s = nf.format(pro / 360)
        return s
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val canvasWidth = right - left
        val canvasHeight = bottom - top
        mX = canvasWidth.toFloat() / 2
        mY = canvasHeight.toFloat() / 2
        // These two checks set both mX and mY to the smaller half-dimension. A 400×600 view gives
        // a centre of (200,200) and a radius of 150.
        if (mY > mX) {
            mY = mX
        }
        if (mX > mY) {
            mX = mY
        }
        mR = (mX * 3 / 4).toFloat()
    }

    fun setProgress(pro: Float) {
        // Values above 360 are ignored; values at or below 360, negatives included, are stored.
        if (pro > 360) return

        mProgress = pro

        postInvalidate()
    }

}
