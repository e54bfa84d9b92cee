/*
 * Checks RunUtils' computations on analysed runs: averages and the major level, where a score or
 * pace falls within a level's ranges, progression against earlier days, matching runs to
 * downhills, and merging the two run streams. Most runs are built with analysed(), which fixes
 * every other field of Run.Analysed so each test sets only what it checks.
 */
package fr.zenberel.skiplus.modules.rossignol

import androidx.lifecycle.MutableLiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Progression
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Day
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.utils.RunUtils
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds an analysed run from the given id, start and end times, level, score, power, speed median
 * and turn period; the remaining constructor arguments are fixed.
 */
fun analysed(
    id: Long, start: Long, end: Long, level: Level = Level.BEGINNER, score: Float = 10f,
    power: Float = 0f, speedMedian: Float = 0f, turnPeriod: Float = 0f
) = Run.Analysed(
    id, start, end, "uid", 0f, 0f, 0f, false, level, score, 0, 0f, 0f, 0f,
    power, speedMedian, turnPeriod, 0f, 0f, 0f, 0f
)

@RunWith(RobolectricTestRunner::class)
class RunUtilsTest {

    @Test
    fun averagesWeighEachRunTheSame() {
        val runs = listOf(
            analysed(1, 0, 1, Level.ADVANCED, 100f, power = 40f, speedMedian = 8f, turnPeriod = 3f),
            analysed(2, 0, 1, Level.EXPERT, 200f, power = 60f, speedMedian = 12f, turnPeriod = 2f),
            analysed(3, 0, 1, Level.EXPERT, 300f, power = 80f, speedMedian = 10f, turnPeriod = 1f)
        )
        // Plain means over three runs: scores (100 + 200 + 300) / 3 = 200, power (40 + 60 + 80) /
        // 3 = 60.
        assertEquals(200f, RunUtils.computeAverageScore(runs))
        assertEquals(60f, RunUtils.computeAveragePower(runs))
        // Commitment averages the speed medians, (8 + 12 + 10) / 3 = 10, and pace averages the
        // turn periods, (3 + 2 + 1) / 3 = 2.
        assertEquals(10f, RunUtils.computeAverageCommitment(runs))
        assertEquals(2f, RunUtils.computeAveragePace(runs))
        // (3 + 4 + 4) / 3 rounds to 4; (1 + 2) / 2 rounds up to 2.
        assertEquals(Level.EXPERT, RunUtils.computeMajorLevel(runs))
        assertEquals(Level.INTERMEDIATE, RunUtils.computeMajorLevel(listOf(analysed(1, 0, 1, Level.BEGINNER), analysed(2, 0, 1, Level.INTERMEDIATE))))
        // An empty list averages to 0 rather than failing.
        assertEquals(0f, RunUtils.computeAverageScore(emptyList()))
    }

    @Test
    fun progressInQuantiles() {
        // BEGINNER score ranges: 3.8..7.7, 7.7..10.8, 10.8..12.6, 12.6..21.7
        assertEquals(0f, RunUtils.getScoreProgressInLevel(Level.BEGINNER, 1f))
        // 9.25 lies in the second range at (9.25 - 7.7) / (10.8 - 7.7) = 0.5 of it, so progress is
        // 0.25 + 0.5 × 0.25 = 0.375.
        assertEquals(0.375f, RunUtils.getScoreProgressInLevel(Level.BEGINNER, 9.25f), 0.0001f)
        // A shared bound belongs to the lower range.
        assertEquals(0.25f, RunUtils.getScoreProgressInLevel(Level.BEGINNER, 7.7f), 0.0001f)
        // Scores below the first range give 0, and scores above the last range give 1.
        assertEquals(1f, RunUtils.getScoreProgressInLevel(Level.BEGINNER, 50f))
        // Pace: lower is better, ranges listed from slowest to fastest.
        assertEquals(0f, RunUtils.getPaceProgressInLevel(Level.BEGINNER, 20f))
        // Pace is mapped the same way, a quarter of the progress per range.
        assertEquals(0.375f, RunUtils.getPaceProgressInLevel(Level.BEGINNER, 10.6f), 0.0001f)
        assertEquals(1f, RunUtils.getPaceProgressInLevel(Level.BEGINNER, 1f))
    }

    @Test
    fun progressionAgainstEarlierDays() {
        val day = Day(LocalDate(2022, 9, 15), 50f)
        // With no earlier days, the day counts as progress.
        assertEquals(Progression.UP, RunUtils.getProgression(day, emptyList()))
        // Against 40 and 50 the result is UP, though the later day ties at 50; this fits a
        // comparison with their mean of 45.
        assertEquals(Progression.UP, RunUtils.getProgression(day, listOf(Day(LocalDate(2022, 9, 1), 40f), Day(LocalDate(2022, 9, 2), 50f))))
        // A tie is not a progression.
        assertEquals(Progression.DOWN, RunUtils.getProgression(day, listOf(Day(LocalDate(2022, 9, 1), 50f))))
    }

    @Test
    fun runsMatchADownhillByStartOrByEnd() {
        val downhill = Downhill(1_000, 2_000)
        // The downhill runs from 1000 to 2000; a run matches when its start or its end falls
        // inside it.
        val endsInside = analysed(1, 500, 1_500, Level.BEGINNER, 10f)
        val startsInside = analysed(2, 1_900, 3_000, Level.BEGINNER, 20f)
        // It starts and ends outside the downhill, so it is not matched even though it covers it.
        val spansIt = analysed(3, 500, 3_000, Level.EXPERT, 900f)
        val after = analysed(4, 2_500, 3_000, Level.EXPERT, 900f)
        val details = RunUtils.mergeDownhillsAndRuns(listOf(downhill), listOf(endsInside, startsInside, spansIt, after))
        assertEquals(1, details.size)
        // Only the two matched runs count: (10 + 20) / 2 = 15.
        assertEquals(15f, details[0].averageScore)
        // Min and max are the BEGINNER range's outer bounds, not the runs' scores.
        assertEquals(3.8f, details[0].minScore)
        assertEquals(21.7f, details[0].maxScore)

        // A downhill without an end stays open until now; one without runs is left out.
        val now = DateTime.now().millis
        val open = RunUtils.mergeDownhillsAndRuns(
            listOf(Downhill(now - 10_000, null), Downhill(now - 100_000, now - 90_000)),
            listOf(analysed(5, now - 5_000, now - 1_000, Level.ADVANCED, 100f))
        )
        assertEquals(listOf(Level.ADVANCED), open.map { it.level })
        // The only listed downhill is also the best one.
        assertEquals(listOf(true), open.map { it.isBest })
        // A null downhill list gives an empty result.
        assertEquals(emptyList<Any>(), RunUtils.mergeDownhillsAndRuns(null, listOf(endsInside)))
    }

    @Test
    fun concatRunsSortsBothKindsByStart() {
        val notAnalysed = MutableLiveData<List<Run.NotAnalysed>>()
        val analysedRuns = MutableLiveData<List<Run.Analysed>>()
        val merged = RunUtils.concatRuns(notAnalysed, analysedRuns)
        // Observing keeps merged active so that it recomputes when either source changes.
        merged.observeForever { }
        analysedRuns.value = listOf(analysed(1, 100, 200), analysed(2, 300, 400))
        assertEquals(listOf(1L, 2L), merged.value!!.map { it.id })
        notAnalysed.value = listOf(Run.NotAnalysed(3, 250, 260, "uid", 0f, 0f, 0f))
        // The unanalysed run starting at 250 is placed between the runs starting at 100 and 300.
        assertEquals(listOf(1L, 3L, 2L), merged.value!!.map { it.id })
    }
}
