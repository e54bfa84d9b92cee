package fr.zenberel.skiplus.modules.rossignol.core.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by its start: the end marker (same start, with an end) replaces the start marker.
 * A null end means the downhill is still going on.
 */
@Entity(tableName = "downhill")
data class Downhill(
    @PrimaryKey val startTimestamp: Long,
    val endTimestamp: Long?
)
