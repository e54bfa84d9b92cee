/*
 * Score gauges: the setters store a level or a progress clamped to 0..1 and call invalidate.
 * onDraw sets the paint colors from the levels and then passes the padded content rectangle to the
 * subclass's draw, the arc or the bar.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level

/**
 * Places an average score and a max score (each 0..1 within a level) on a scale; the max takes
 * the average's level unless it is given its own.
 */
abstract class ScoreIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Nothing is drawn, not even the track, until an average level is set; a missing max level
     * falls back to the average's level.
     */
    private var averageLevel: Level? = null
    private var maxLevel: Level? = null
    protected var averageProgress = 0f
        private set
    protected var maxProgress = 0f
        private set

    protected val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    protected val averagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val maxPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setAverageScoreLevel(level: Level) {
        averageLevel = level
        invalidate()
    }

    fun setAverageScoreProgress(progress: Float) {
        // E.g. 1.4 becomes 1 and -0.2 becomes 0.
        averageProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setMaxScoreLevel(level: Level) {
        maxLevel = level
        invalidate()
    }

    fun setMaxScoreProgress(progress: Float) {
        maxProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val level = averageLevel ?: return
        averagePaint.color = level.getColor(context)
        maxPaint.color = (maxLevel ?: level).getDarkColor(context)
        draw(canvas, RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()))
    }

    protected abstract fun draw(canvas: Canvas, bounds: RectF)
}

/**
 * An open arc: the average fills it from the left, the max is a dot on it.
 */
class ScoreArcView(context: Context, attrs: AttributeSet? = null) : ScoreIndicatorView(context, attrs) {
    /**
     * 8 density-independent pixels in screen pixels, e.g. 16 at density 2.
     */
    private val stroke = resources.displayMetrics.density * 8

    init {
        // Only track and average become round-capped strokes; maxPaint stays filled for the dot.
        for (paint in listOf(trackPaint, averagePaint)) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = stroke
            paint.strokeCap = Paint.Cap.ROUND
        }
    }

    override fun draw(canvas: Canvas, bounds: RectF) {
        // A half circle of diameter size fits in size by size/2, hence the min with twice the
        // height. The stroke is subtracted to keep it inside, e.g. 200 by 80 with stroke 16 gives
        // min(200, 160) - 16 = 144.
        val size = minOf(bounds.width(), bounds.height() * 2) - stroke
        val oval = RectF(bounds.centerX() - size / 2, bounds.top + stroke / 2, bounds.centerX() + size / 2, bounds.top + stroke / 2 + size)
        canvas.drawArc(oval, 180f, 180f, false, trackPaint)
        // Canvas angles run clockwise from 3 o'clock, so a start of 180 plus a sweep of up to 180
        // covers the upper half from left to right; progress 0.5 stops at the top.
        canvas.drawArc(oval, 180f, 180f * averageProgress, false, averagePaint)
        // At maxProgress 0.5 the angle is 270 degrees, with cos 0 and sin -1, so the dot sits at
        // the top of the arc.
        val angle = Math.toRadians(180.0 + 180.0 * maxProgress)
        canvas.drawCircle(
            oval.centerX() + (size / 2) * Math.cos(angle).toFloat(),
            oval.centerY() + (size / 2) * Math.sin(angle).toFloat(),
            stroke * 0.75f,
            maxPaint
        )
    }
}

/**
 * A bar: the average fills it from the left, the max is a tick across it.
 */
class ScoreBarView(context: Context, attrs: AttributeSet? = null) : ScoreIndicatorView(context, attrs) {
    override fun draw(canvas: Canvas, bounds: RectF) {
        val radius = bounds.height() / 2
        canvas.drawRoundRect(bounds, radius, radius, trackPaint)
        val fill = RectF(bounds.left, bounds.top, bounds.left + bounds.width() * averageProgress, bounds.bottom)
        canvas.drawRoundRect(fill, radius, radius, averagePaint)
        // The tick is centered on the max position, e.g. width 300 and maxProgress 0.4 put it 120
        // from the left.
        val x = bounds.left + bounds.width() * maxProgress
        canvas.drawRect(x - radius / 2, bounds.top, x + radius / 2, bounds.bottom, maxPaint)
    }
}
