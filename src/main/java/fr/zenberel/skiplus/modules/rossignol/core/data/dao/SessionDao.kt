/*
 * Room access to the session table: stores a session by its start time and watches the one with
 * the latest start.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Session

@Dao
interface SessionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(session: Session)

    /**
     * Emits null while the table is empty, and any later insert re-runs the query.
     */
    @Query("SELECT * FROM session ORDER BY startTimestamp DESC LIMIT 1")
    fun getCurrentSession(): LiveData<Session?>
}
