/*
 * A ski stored in the ski table under its uid. Name and model may be null, and model defaults to
 * null.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ski")
data class Ski(
    @PrimaryKey val uid: String,
    val name: String?,
    val level: Int,
    val description: String,
    val proxyTxPower: String,
    val proxyRxPower: String,
    val model: String? = null
)
