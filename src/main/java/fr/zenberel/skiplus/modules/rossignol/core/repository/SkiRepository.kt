/*
 * Wraps the ski DAO: saves and deletes skis, and reads them by uid or as a list ordered by uid,
 * either now or observed.
 */
package fr.zenberel.skiplus.modules.rossignol.core.repository

import android.content.Context
import androidx.lifecycle.LiveData
import fr.zenberel.skiplus.modules.rossignol.core.data.SkimeterDatabase
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski

class SkiRepository(context: Context) {
    private val skiDao = SkimeterDatabase.getInstance(context).skiDao()

    /**
     * Saves the ski, replacing the one with the same uid.
     */
    fun setSki(ski: Ski) = skiDao.insert(ski)

    fun deleteSki(ski: Ski) = skiDao.delete(ski)

    fun getSki(uid: String): Ski? = skiDao.getSki(uid)

    /**
     * Runs the query on the calling thread; getSkisLiveData is the variant that follows changes.
     */
    fun getSkis(): List<Ski> = skiDao.getSkisNow()

    fun getSkisLiveData(): LiveData<List<Ski>> = skiDao.getSkis()
}
