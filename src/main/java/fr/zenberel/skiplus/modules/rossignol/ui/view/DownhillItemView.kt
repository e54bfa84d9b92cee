/*
 * Renders one downhill row from a DownhillDetails: texts for the time, level, score and bounds,
 * and a ScoreBarView whose fill and tick are both set from the same progress value.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DownhillDetails
import kotlin.math.ceil

/**
 * One downhill: start time, level, average score and its place between the level's bounds.
 */
class DownhillItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * This init must stay above the property initializers. Kotlin runs them in declaration order,
     * so the layout has to be inflated before findViewById, or the !! calls throw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.lp_sp_rossignol_downhill_item_view, this, true)
    }

    private val time: TextView = findViewById(R.id.time)!!
    private val level: TextView = findViewById(R.id.level)!!
    private val score: TextView = findViewById(R.id.score)!!
    private val best: TextView = findViewById(R.id.best)!!
    private val minScore: TextView = findViewById(R.id.min_score)!!
    private val maxScore: TextView = findViewById(R.id.max_score)!!
    private val progress: ScoreBarView = findViewById(R.id.progress)!!

    /**
     * A null downhill leaves the row empty and hidden.
     */
    fun setData(details: DownhillDetails?) {
        isVisible = details != null
        if (details == null) return
        // The pattern gives a 24-hour time with two-digit fields, e.g. 09:05.
        time.text = details.startTime.toString("HH:mm")
        level.text = details.level.getTitle(context)
        level.setTextColor(details.level.getColor(context))
        // The average is rounded up, not to the nearest value: 19.2 shows 20 and 62.5 shows 63.
        score.text = ceil(details.averageScore).toInt().toString()
        best.isVisible = details.isBest
        minScore.text = details.minScore.toString()
        maxScore.text = details.maxScore.toString()
        // No max level is set, so the tick uses the dark color of this same level.
        progress.setAverageScoreLevel(details.level)
        progress.setAverageScoreProgress(details.progress)
        progress.setMaxScoreProgress(details.progress)
    }
}
