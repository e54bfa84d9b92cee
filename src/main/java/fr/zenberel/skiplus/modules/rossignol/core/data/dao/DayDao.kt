package fr.zenberel.skiplus.modules.rossignol.core.data.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Day
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.utils.RunUtils
import org.joda.time.LocalDate

/**
 * Days are not stored: each is the average score of the analysed runs that start on that local
 * date (the device's time zone).
 */
class DayDao(private val runDao: RunDao) {

    fun getDay(date: LocalDate): LiveData<Day?> =
        runDao.getAnalysedRunsBetween(startOf(date), startOf(date.plusDays(1))).map { toDays(it).firstOrNull() }

    /**
     * The days with analysed runs before [date], oldest first.
     */
    fun getDaysBefore(date: LocalDate): List<Day> = toDays(runDao.getAnalysedRunsBeforeNow(startOf(date)))

    private fun toDays(runs: List<Run.Analysed>): List<Day> =
        runs.groupBy { LocalDate(it.startTimestamp) }
            .map { (date, runsOfDay) -> Day(date, RunUtils.computeAverageScore(runsOfDay)) }
            .sortedBy { it.date }

    companion object {
        fun startOf(date: LocalDate): Long = date.toDateTimeAtStartOfDay().millis
    }
}
