/*
 * Custom view that draws a scrolling voice waveform. Each setVolume call pushes a bar height onto
 * the front of rectList and redraws, and drawFrame paints the bars from the right edge leftward,
 * newest first. Styled attributes set color and bar geometry at construction, and onMeasure then
 * works out how many bars fit the width. Nothing is drawn until start() sets the start flag,
 * reset() clears the flag and the history, and stop() only clears translate and redraws.
 */
package com.zennorel.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.zennorel.chat.R
import com.zennorel.core.ext.scaleToPxFloat
import com.zennorel.core.ext.scaleToPxInt
import com.blankj.utilcode.util.LogUtils

class VoiceWavefromBar : View {

    /**
     * 柱高度最大值 DP
     */
    private val rectMaxHeight: Int = 20
    /**
     * 柱宽
     */
    private var rectWidth: Float = 25f
    /**
     * 柱间距
     */
    private var rectSpace: Float = 5f
    /**
     * 初始化柱高度
     */
    private var rectInitHeight: Float = 4f
    /**
     * 控件宽度
     */
    private var mWidth: Int = 0
    /**
     * 控件高度
     */
    private var mHeight: Int = 0
    /**
     * 帧的总数量
     */
    private var mFrameSize: Int = 0
    /**
     * 柱画笔
     */
    private lateinit var paintVoiceLine: Paint
    /**
     * 帧列表
     */
    private var rectList = mutableListOf<Int>()
    private var translate = true
    /**
     * 是否启动动画
     */
    private var start = false

    /**
     * 柱子的颜色
     */
    private var voiceLineColor = 0xFF000000.toInt()
    /**
     * 最大音量
     */
    private var maxVolume: Int = 0
    /**
     * 初始音量
     */
    private var initVolume: Int = 0
    /**
     * 柱子画笔的矩形设置
     */
    private var mRect = RectF()

    constructor(context: Context) : super(context)
    {
        initAtts(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        initAtts(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    {
        initAtts(context, attrs)
    }

    private fun initAtts(context: Context, attrs: AttributeSet?){
        // With null attrs, as from the one-argument constructor, every value below falls back to
        // its default.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceWavefromBar)
        voiceLineColor = ta.getColor(R.styleable.VoiceWavefromBar_voiceLine, 0xFF000000.toInt())
        maxVolume = ta.getInteger(R.styleable.VoiceWavefromBar_maxVolume, 100)
        initVolume = ta.getInteger(R.styleable.VoiceWavefromBar_initVolume, 20)
        rectWidth = ta.getDimension(R.styleable.VoiceWavefromBar_rectWidth, 25f)
        rectSpace = ta.getDimension(R.styleable.VoiceWavefromBar_rectSpace, 5f)
        rectInitHeight = ta.getDimension(R.styleable.VoiceWavefromBar_rectInitHeight, 4f)
        ta.recycle()
        /**
         * 柱状画笔
         */
        paintVoiceLine = Paint().apply {
            color = voiceLineColor
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            // This width applies only to the flat lines drawn by drawLine; bars are filled
            // rectangles.
            strokeWidth = 0.5f.scaleToPxFloat().toFloat()
        }
    }

    //初始化
    private fun initFram(){
        // Bar slots that fit the width: the default pitch of 25 + 5 = 30 px gives 10 slots in a
        // 300 px view, and a zero width gives none.
        mFrameSize = mWidth / (rectWidth + rectSpace).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mHeight = measuredHeight
        mWidth = measuredWidth
        initFram()
    }

    override fun onDraw(canvas: Canvas)
    {
        //开启动画才进行绘制
        if (start){
            drawFrame(canvas)
            Log.d("charco", "+onDraw")
        } else Log.d("charco", "！onDraw")
    }

    fun setVolume(volume: Int){
        // Values up to 50 are stored as 0, so a volume of 80 becomes 30; the list is only emptied
        // by reset.
        rectList.add(0, Math.max(0, volume - 50))
        LogUtils.e("charco", "setVolume" + volume.toString())
        invalidate()
    }

    /**
     * 绘制动画帧
     */
    private fun drawFrame( canvas: Canvas ) {
        val space = (rectSpace + rectWidth).toInt()
        // Draws at most mFrameSize bars; with fewer than two entries, this loop draws nothing.
        for (i in 0 until Math.min(rectList.size - 1, mFrameSize)) {
            val animHeight = rectList[i]
            // Index 0, the newest entry, ends at the right edge, and each older entry is one pitch
            // further left.
            val currentRight = mWidth - i * space
            var top = 0f
            var bottom = 0f
            // Height is animHeight capped at 40, divided by 40, times
            // rectMaxHeight.scaleToPxInt(): 20 gives half the maximum, and 60 gives the full
            // maximum. Heights at or below the scaled 0.5 become a flat midline segment.
            if ((Math.min(rectMaxHeight * 2, animHeight) / (rectMaxHeight * 2f) * rectMaxHeight.scaleToPxInt()) <= 0.5f.scaleToPxFloat()
            ) {
                canvas.drawLine((currentRight - rectWidth - rectSpace), mHeight / 2f, (currentRight + rectSpace), mHeight / 2f, paintVoiceLine)
            } else {
                val rec =
                    Math.min(rectMaxHeight * 2, animHeight) / (rectMaxHeight * 2f) * rectMaxHeight.scaleToPxInt()
                // Centers the bar vertically on the view's midline.
                top = mHeight / 2f - rec / 2
                bottom = mHeight / 2f + rec / 2
                mRect.top = top
                mRect.bottom = bottom
                mRect.left = (currentRight - rectWidth)
                mRect.right = currentRight.toFloat()
                canvas.drawRoundRect(mRect, rectWidth * 2, rectWidth * 2, paintVoiceLine)
            }

        }
        // With fewer entries than slots, a baseline fills the left side: 10 slots, 3 entries and a
        // 30 px pitch give a line from 0 to 240 px.
        if (rectList.size < mFrameSize) {
            canvas.drawLine(0f, mHeight / 2f, ((mFrameSize - rectList.size + 1).toFloat() * space), mHeight / 2f, paintVoiceLine)
        }
    }

    /**
     * 开始动画
     */
    fun start() {
        // Repeat calls are ignored, so a running animation is not re-invalidated.
        if (start) return
        translate = true
        start = true
        invalidate()
    }

    /**
     * 回到初始状态
     */
    fun reset() {
        translate = false
        start = false
        // No invalidate here, so the last frame stays on screen until the next redraw.
        rectList.clear()
    }

    /**
     * 结束动画
     */
    fun stop() {
        translate = false
        // start stays true, so this redraw still shows the bars recorded so far.
        invalidate()
    }
}
