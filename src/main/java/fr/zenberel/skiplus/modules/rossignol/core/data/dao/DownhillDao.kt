/*
 * Room DAO for downhill rows. Inserts replace any row with the same primary key, and both queries
 * return LiveData that emits again whenever the table changes.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Downhill

@Dao
interface DownhillDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(downhill: Downhill)

    /**
     * Half-open range: from is included and to is not, so adjacent ranges never share a row.
     */
    @Query("SELECT * FROM downhill WHERE startTimestamp >= :from AND startTimestamp < :to ORDER BY startTimestamp")
    fun getDownhillsBetween(from: Long, to: Long): LiveData<List<Downhill>>

    /**
     * Newest first, unlike the range query.
     */
    @Query("SELECT * FROM downhill WHERE startTimestamp >= :from ORDER BY startTimestamp DESC")
    fun getDownhillsAfter(from: Long): LiveData<List<Downhill>>
}
