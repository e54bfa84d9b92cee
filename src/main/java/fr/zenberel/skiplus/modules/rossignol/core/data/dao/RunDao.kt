/*
 * Room DAO over the analysed_run and not_analysed_run tables. Inserts replace rows with the same
 * primary key, and range queries take a half-open startTimestamp interval, oldest first. The
 * LiveData variants observe their table. The Now variants return lists straight away on the
 * calling thread, which SkimeterDatabase allows even on the main thread.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run

@Dao
interface RunDao {
    /**
     * The overloads differ only by entity type, and Room picks the table from that type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(run: Run.Analysed)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(run: Run.NotAnalysed)

    @Query("SELECT * FROM analysed_run ORDER BY startTimestamp")
    fun getAnalysedRuns(): LiveData<List<Run.Analysed>>

    @Query("SELECT * FROM analysed_run WHERE startTimestamp >= :from AND startTimestamp < :to ORDER BY startTimestamp")
    fun getAnalysedRunsBetween(from: Long, to: Long): LiveData<List<Run.Analysed>>

    @Query("SELECT * FROM analysed_run WHERE startTimestamp >= :from AND startTimestamp < :to ORDER BY startTimestamp")
    fun getAnalysedRunsBetweenNow(from: Long, to: Long): List<Run.Analysed>

    /**
     * Only an upper bound: every analysed run starting before to.
     */
    @Query("SELECT * FROM analysed_run WHERE startTimestamp < :to ORDER BY startTimestamp")
    fun getAnalysedRunsBeforeNow(to: Long): List<Run.Analysed>

    @Query("SELECT * FROM not_analysed_run WHERE startTimestamp >= :from AND startTimestamp < :to ORDER BY startTimestamp")
    fun getNotAnalysedRunsBetween(from: Long, to: Long): LiveData<List<Run.NotAnalysed>>

    @Query("SELECT * FROM not_analysed_run WHERE startTimestamp >= :from AND startTimestamp < :to ORDER BY startTimestamp")
    fun getNotAnalysedRunsBetweenNow(from: Long, to: Long): List<Run.NotAnalysed>
}
