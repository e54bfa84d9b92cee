package fr.zenberel.skiplus.modules.rossignol.core.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tracking session; the newest one is the current session.
 */
@Entity(tableName = "session")
data class Session(
    @PrimaryKey val startTimestamp: Long
)
