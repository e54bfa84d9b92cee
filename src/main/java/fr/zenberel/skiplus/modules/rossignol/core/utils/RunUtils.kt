/*
 * Computes statistics for ski runs and downhills: plain means of score, power, speed median and
 * turn period, where a value sits within a level's four quantile ranges, whether a day beat
 * earlier days, and a summary of each downhill from the analysed runs in its time span. The
 * averages all go through one weighted-mean helper with every weight set to 1.
 * mergeDownhillsAndRuns chains these helpers: it matches runs to a downhill, takes their major
 * level, averages their score and places that score in the level's quantiles. concatRuns joins two
 * LiveData run lists into one list sorted by start timestamp and rebuilds it whenever either
 * source emits.
 */
package fr.zenberel.skiplus.modules.rossignol.core.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DownhillDetails
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Progression
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Day
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import kotlin.math.roundToInt

object RunUtils {

    /**
     * Gives altitude drop per unit of distance, e.g. start 2000, end 1800 and distance 1000 give
     * 0.2. A distance of exactly 0 returns 0 rather than dividing by zero.
     */
    fun weightDownhillByDistance(run: Run.Analysed): Float {
        return if (run.distance == 0f) {
            0f
        } else {
            (run.startAltitude - run.endAltitude) / run.distance
        }
    }

    fun computeAverageScore(runs: List<Run.Analysed>): Float {
        return computeAverage(runs, { it.score }, { 1f })
    }

    fun computeAveragePower(runs: List<Run.Analysed>): Float {
        return computeAverage(runs, { it.power }, { 1f })
    }

    fun computeAverageCommitment(runs: List<Run.Analysed>): Float {
        // Commitment is read from speedMedian.
        return computeAverage(runs, { it.speedMedian }, { 1f })
    }

    fun computeAveragePace(runs: List<Run.Analysed>): Float {
        // Pace is read from turnPeriod.
        return computeAverage(runs, { it.turnPeriod }, { 1f })
    }

    private fun computeAverage(
        runs: List<Run.Analysed>,
        valueExtractor: (Run.Analysed) -> Float,
        weightExtractor: (Run.Analysed) -> Float
    ): Float {
        // Weighted mean, e.g. values 10 and 20 with weights 1 and 3 give (10 + 60) / 4
        // = 17.5. An empty list or a total weight of 0 gives 0.
        return if (runs.isEmpty()) {
            0f
        } else {
            // The fold lambda updates sumWeight, so the total weight is gathered in the same pass
            // as the weighted sum.
            var sumWeight = 0f
            val weightedSum =
                    runs.fold(0f) { sum, run ->
                        val weight = weightExtractor(run)
                        sumWeight += weight
                        sum + valueExtractor(run) * weight
                    }
            if (sumWeight == 0f) 0f else weightedSum / sumWeight
        }
    }

    /**
     * Rounds the mean of level ids to the nearest id, each run weighing the same. An empty list
     * passes id 0 to Level.fromId.
     */
    fun computeMajorLevel(runs: List<Run.Analysed>): Level {
        // Example: runs with level ids 1, 2 and 2 average 1.67, which rounds to 2; roundToInt
        // rounds a tie such as 1.5 up to 2.
        return Level.fromId(
                computeAverage(runs, { it.level.id.toFloat() }, { 1f })
                        .roundToInt()
        )
    }

    /**
     * Each level has four ascending ranges that share their end points, so a boundary value
     * matches the lower-indexed range first. It gives the same progress either way, e.g. 25.0 at
     * INTERMEDIATE yields 0.25 from both ranges. A Level that is not a key here makes the !!
     * lookups throw.
     */
    private val scoreQuantilesPerLevel: Map<Level, List<ClosedRange<Float>>> =
            mapOf(
                    Level.BEGINNER to
                            listOf(3.8f..7.7f, 7.7f..10.8f, 10.8f..12.6f, 12.6f..21.7f),
                    Level.INTERMEDIATE to
                            listOf(12.1f..25.0f, 25.0f..33.6f, 33.6f..49.1f, 49.1f..225.9f),
                    Level.ADVANCED to
                            listOf(48.6f..89.9f, 89.9f..113.1f, 113.1f..153.4f, 153.4f..406.3f),
                    Level.EXPERT to
                            listOf(155.1f..278.1f, 278.1f..357.3f, 357.3f..423.9f, 423.9f..1047.9f)
            )

    fun getScoreProgressInLevel(level: Level, score: Float): Float {
        return getProgressInQuantiles(score, scoreQuantilesPerLevel[level]!!)
    }

    /**
     * Spans the whole table for a level, e.g. ADVANCED gives 48.6 to 406.3, which
     * mergeDownhillsAndRuns stores as the minimum and maximum score.
     */
    private fun getScoreBounds(level: Level): Pair<Float, Float> {
        val intervals = scoreQuantilesPerLevel[level]!!
        return intervals.first().start to intervals.last().endInclusive
    }

    private val powerQuantilesPerLevel: Map<Level, List<ClosedRange<Float>>> =
            mapOf(
                    Level.BEGINNER to
                            listOf(13.1f..22.2f, 22.2f..24.9f, 24.9f..26.3f, 26.3f..33.6f),
                    Level.INTERMEDIATE to
                            listOf(20.9f..29.3f, 29.3f..33.4f, 33.4f..38.7f, 38.7f..58.6f),
                    Level.ADVANCED to
                            listOf(31.9f..44.2f, 44.2f..50.8f, 50.8f..61.4f, 61.4f..142.3f),
                    Level.EXPERT to
                            listOf(48.5f..61.7f, 61.7f..70.5f, 70.5f..80.2f, 80.2f..193.6f)
            )

    fun getPowerProgressInLevel(level: Level, power: Float): Float {
        return getProgressInQuantiles(power, powerQuantilesPerLevel[level]!!)
    }

    private val commitmentQuantilesPerLevel: Map<Level, List<ClosedRange<Float>>> =
            mapOf(
                    Level.BEGINNER to listOf(2.2f..3.4f, 3.4f..4.3f, 4.3f..5.0f, 5.0f..7.4f),
                    Level.INTERMEDIATE to
                            listOf(3.0f..5.3f, 5.3f..6.1f, 6.1f..7.4f, 7.4f..12.4f),
                    Level.ADVANCED to listOf(6.0f..7.4f, 7.4f..8.9f, 8.9f..10.3f, 10.3f..14.4f),
                    Level.EXPERT to listOf(8.5f..12.3f, 12.3f..13.3f, 13.3f..14.6f, 14.6f..18.7f)
            )

    fun getCommitmentProgressInLevel(level: Level, commitment: Float): Float {
        return getProgressInQuantiles(commitment, commitmentQuantilesPerLevel[level]!!)
    }

    /**
     * The ranges go from the highest values to the lowest, so index 0 holds the longest turn
     * periods, where a lower value counts as better.
     */
    private val paceQuantilesPerLevel: Map<Level, List<ClosedRange<Float>>> =
            mapOf(
                    Level.BEGINNER to listOf(11.2f..17.6f, 10.0f..11.2f, 9.1f..10.0f, 3.7f..9.1f),
                    Level.INTERMEDIATE to listOf(7.5f..11.0f, 6.0f..7.5f, 4.9f..6.0f, 2.1f..4.9f),
                    Level.ADVANCED to listOf(5.3f..7.2f, 3.7f..5.3f, 2.8f..3.7f, 1.8f..2.8f),
                    Level.EXPERT to listOf(3.6f..4.9f, 3.0f..3.6f, 2.0f..3.0f, 1.6f..2.0f)
            )

    fun getPaceProgressInLevel(level: Level, pace: Float): Float {
        return getProgressInQuantilesDesc(pace, paceQuantilesPerLevel[level]!!)
    }

    // Maps the value onto 0..1, each of the four quantile ranges covering a quarter
    private fun getProgressInQuantiles(
            value: Float,
            quantiles: List<ClosedRange<Float>>
    ): Float {
        if (value < quantiles.first().start) {
            return 0f
        }
        quantiles.forEachIndexed { index, range ->
            if (value in range) {
                // Example: score 30 at INTERMEDIATE falls in range 1 (25.0..33.6), so
                // relativePosition is 5 / 8.6 ≈ 0.58 and the result is (1 + 0.58) / 4 ≈ 0.40.
                // Values above the last range's end fall through to 1.
                val relativePosition = (value - range.start) / (range.endInclusive - range.start)
                return (index + relativePosition) / 4
            }
        }
        return 1f
    }

    // Same as getProgressInQuantiles, for metrics where a lower value is better
    private fun getProgressInQuantilesDesc(
            value: Float,
            quantiles: List<ClosedRange<Float>>
    ): Float {
        if (value > quantiles.first().endInclusive) {
            return 0f
        }
        quantiles.forEachIndexed { index, range ->
            if (value in range) {
                val relativePosition = (value - range.start) / (range.endInclusive - range.start)
                // Position is flipped inside the range. Example: BEGINNER pace 10.5 falls in range
                // 1 (10.0..11.2), so relativePosition is 0.42 and the result is (2 − 0.42) / 4 ≈
                // 0.40. Values below the last range's start fall through to 1.
                return (index + 1 - relativePosition) / 4
            }
        }
        return 1f
    }

    /**
     * An empty history counts as UP.
     */
    fun getProgression(day: Day, previousDays: List<Day>): Progression {
        return if (previousDays.isEmpty()) {
            Progression.UP
        } else {
            // Mean of earlier days' averageScore, computed in Double. Only a strictly higher score
            // today gives UP, e.g. earlier 10 and 20 average 15, so a day at 15 gives DOWN.
            val averageScore = previousDays.sumOf { it.averageScore.toDouble() } / previousDays.size
            if (averageScore < day.averageScore) {
                Progression.UP
            } else {
                Progression.DOWN
            }
        }
    }

    private fun checkRunInDownhill(run: Run.Analysed, downhill: Downhill): Boolean {
        val startTimestamp = run.startTimestamp
        val endTimestamp = run.endTimestamp
        val downhillStartTimestamp = downhill.startTimestamp
        // A downhill with no end timestamp is treated as running until now.
        val downhillEndTimestamp = downhill.endTimestamp ?: DateTime.now().millis
        // A run matches if its start or its end lies inside the downhill window, inclusive. A run
        // whose ends both lie outside the window is not matched, even if it spans the whole
        // downhill. One run may match several downhills.
        return downhillStartTimestamp <= endTimestamp && endTimestamp <= downhillEndTimestamp ||
                downhillStartTimestamp <= startTimestamp && startTimestamp <= downhillEndTimestamp
    }

    fun mergeDownhillsAndRuns(
            downhills: List<Downhill>?,
            runs: List<Run.Analysed>?
    ): List<DownhillDetails> {
        // If either list is null, the result is empty rather than partial.
        return if (downhills != null && runs != null) {
            val downhillDetailsList =
                    downhills.mapNotNull { downhill ->
                        val runsInDownhill = runs.filter { checkRunInDownhill(it, downhill) }
                        // Downhills with no matching run are dropped from the result.
                        if (runsInDownhill.isNotEmpty()) {
                            val level = computeMajorLevel(runsInDownhill)
                            val averageScore = computeAverageScore(runsInDownhill)
                            // This is the 0..1 fraction within the level's score quantiles, not a
                            // Progression value.
                            val progression = getScoreProgressInLevel(level, averageScore)
                            val bounds = getScoreBounds(level)
                            // isBest starts false and is set only after every downhill's details
                            // exist.
                            DownhillDetails(
                                    LocalDateTime(downhill.startTimestamp).toLocalTime(),
                                    level,
                                    averageScore,
                                    bounds.first,
                                    bounds.second,
                                    progression,
                                    false
                            )
                        } else {
                            null
                        }
                    }
            // The best entry is then found again by start time, so any entry sharing that start
            // time is also flagged. With an empty list, bestDownhill is null and nothing is
            // flagged.
            val bestDownhill = downhillDetailsList.maxByOrNull { it.averageScore }
            downhillDetailsList.forEach {
                it.isBest = it.startTime == bestDownhill?.startTime
            }
            downhillDetailsList
        } else {
            emptyList()
        }
    }

    fun concatRuns(
            notAnalysedRunsLiveData: LiveData<List<Run.NotAnalysed>>,
            analysedRunsLiveData: LiveData<List<Run.Analysed>>
    ): LiveData<List<Run>> {
        return MediatorLiveData<List<Run>>().apply {
            // Each source reads the other's current value and treats null as empty, so until both
            // have emitted the merged list holds only one kind of run.
            addSource(notAnalysedRunsLiveData) { notAnalysedRuns: List<Run> ->
                val analysedRuns = analysedRunsLiveData.value ?: emptyList()
                value = (notAnalysedRuns + analysedRuns).sortedBy { run -> run.startTimestamp }
            }
            addSource(analysedRunsLiveData) { analysedRuns: List<Run> ->
                val notAnalysedRuns = notAnalysedRunsLiveData.value ?: emptyList()
                value = (notAnalysedRuns + analysedRuns).sortedBy { run -> run.startTimestamp }
            }
        }
    }
}
