package fr.zenberel.skiplus.modules.rossignol.core.repository

import android.content.Context
import androidx.lifecycle.LiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.SkimeterDatabase
import fr.zenberel.skiplus.modules.rossignol.core.data.dao.DayDao
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill
import org.joda.time.LocalDate

class DownhillRepository(context: Context) {
    private val downhillDao = SkimeterDatabase.getInstance(context).downhillDao()

    fun saveDownhill(downhill: Downhill) = downhillDao.insert(downhill)

    /**
     * The downhills that start on [date], by start time.
     */
    fun getDownhillsOfDay(date: LocalDate): LiveData<List<Downhill>> =
        downhillDao.getDownhillsBetween(DayDao.startOf(date), DayDao.startOf(date.plusDays(1)))

    /**
     * The downhills that start at or after [timestamp], newest first.
     */
    fun getDownhillsAfter(timestamp: Long): LiveData<List<Downhill>> = downhillDao.getDownhillsAfter(timestamp)
}
