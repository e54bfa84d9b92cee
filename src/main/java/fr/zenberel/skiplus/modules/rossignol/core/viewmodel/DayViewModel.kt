/*
 * Exposes one day's data to observers: downhills joined with all analysed runs, a summary of the
 * day, the day's runs, and share actions passed straight to the run repository. Each combined
 * stream is a MediatorLiveData that recomputes from the latest value of both of its sources
 * whenever either one emits. So the first emission can see the other source still null. The day
 * summary comes from merge, which yields null until a day row and at least one analysed run exist.
 */
package fr.zenberel.skiplus.modules.rossignol.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.SkimeterDatabase
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DayDetails
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DownhillDetails
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Day
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.repository.DownhillRepository
import fr.zenberel.skiplus.modules.rossignol.core.repository.RunRepository
import fr.zenberel.skiplus.modules.rossignol.core.utils.RunUtils
import org.joda.time.LocalDate

class DayViewModel(application: Application) : AndroidViewModel(application) {
    private val downhillRepository = DownhillRepository(application)
    private val runRepository = RunRepository(application)
    private val database = SkimeterDatabase.getInstance(application)

    fun getDownhillsDetails(date: LocalDate): LiveData<List<DownhillDetails>?> {
        val downhills = downhillRepository.getDownhillsOfDay(date)
        val runs = runRepository.getAnalysedRuns()

        return MediatorLiveData<List<DownhillDetails>?>().apply {
            // Both sources run the same merge on the current pair of values, so the result stays
            // up to date whichever source changes; a value not yet loaded is passed on as null.
            addSource(downhills) { value = RunUtils.mergeDownhillsAndRuns(downhills.value, runs.value) }
            addSource(runs) { value = RunUtils.mergeDownhillsAndRuns(downhills.value, runs.value) }
        }
    }

    fun getDayDetails(date: LocalDate): LiveData<DayDetails?> {
        val day = database.dayDao().getDay(date)
        val runs = runRepository.getAnalysedRunsOfDay(date)

        return MediatorLiveData<DayDetails?>().apply {
            // Same pattern as the downhill list. Each emission of either source reruns merge,
            // including its database lookup of earlier days.
            addSource(day) { value = merge(day.value, runs.value) }
            addSource(runs) { value = merge(day.value, runs.value) }
        }
    }

    fun getRuns(date: LocalDate) = runRepository.getAllRunsOfDay(date)

    fun shareRun(run: Run) {
        runRepository.shareRun(run)
    }

    fun shareRunBleLog(run: Run) {
        runRepository.shareRunBleLog(run)
    }

    fun shareDayBleLog(date: LocalDate) {
        runRepository.shareDayBleLog(date)
    }

    /**
     * Builds the summary from the stored day row plus its analysed runs. Returning null when runs
     * is empty also protects the reduce below, which throws on an empty list.
     */
    private fun merge(day: Day?, runs: List<Run.Analysed>?): DayDetails? {
        if (day == null || runs.isNullOrEmpty()) return null

        val majorityLevel = RunUtils.computeMajorLevel(runs)
        // Earlier days are fetched here for the progression figure, so it is recomputed on each
        // emission rather than observed.
        val daysBefore = database.dayDao().getDaysBefore(day.date)
        val progression = RunUtils.getProgression(day, daysBefore)

        // Max run
        val maxRun = runs.reduce { max, run -> if (max.score.compareTo(run.score) < 0) run else max }

        // Power
        val power = RunUtils.computeAveragePower(runs)

        // Commitment
        val commitment = RunUtils.computeAverageCommitment(runs)

        // Pace
        val pace = RunUtils.computeAveragePace(runs)

        // The MaxRun fields come from the run with the highest score. On a tie, the run earliest
        // in the list is kept, because reduce replaces the current best only when compareTo is
        // strictly negative. For example, scores 7, 9, 9 keep the second run.
        return DayDetails(
            majorityLevel,
            day.averageScore,
            progression,
            power,
            commitment,
            pace,
            DayDetails.MaxRun(
                maxRun.level,
                maxRun.score,
                maxRun.power,
                maxRun.speedMedian,
                maxRun.turnPeriod
            )
        )
    }

}
