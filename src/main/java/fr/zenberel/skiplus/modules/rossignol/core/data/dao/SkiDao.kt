/*
 * Room access to the ski table, keyed by uid: insert or replace, delete, and reads as an observed
 * list or as immediate blocking calls.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski

@Dao
interface SkiDao {
    /**
     * A ski whose uid is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(ski: Ski)

    @Delete
    fun delete(ski: Ski)

    @Query("SELECT * FROM ski ORDER BY uid")
    fun getSkis(): LiveData<List<Ski>>

    @Query("SELECT * FROM ski ORDER BY uid")
    fun getSkisNow(): List<Ski>

    @Query("SELECT * FROM ski WHERE uid = :uid")
    fun getSki(uid: String): Ski?
}
