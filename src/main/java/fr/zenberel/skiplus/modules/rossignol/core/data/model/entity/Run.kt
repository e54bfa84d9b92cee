/*
 * Models a recorded run as one of two Room entities, each kept in its own table. Analysed runs add
 * a level, score, rank and motion measures, and runs without analysis add a validity flag. The
 * sealed base holds the fields both share, so code can take any Run and branch over both kinds
 * exhaustively, as RunRepository.saveRun does to pick the matching insert.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import fr.zenberel.skiplus.modules.rossignol.core.data.model.Level

sealed class Run {
    /**
     * Each table has its own primary key, so one id value can exist once in each table, and
     * RunRepository.getBleLogFile maps both to the same log file.
     */
    abstract val id: Long
    abstract val startTimestamp: Long
    abstract val endTimestamp: Long
    abstract val skiUid: String
    abstract val totalTime: Float
    abstract val minElevation: Float
    abstract val maxElevation: Float
    abstract val isTutorial: Boolean
    abstract val distance: Float
    abstract val startAltitude: Float
    abstract val endAltitude: Float

    /**
     * Stored in analysed_run. Its features list gives the level as its numeric id, so EXPERT
     * appears as 4.
     */
    @Entity(tableName = "analysed_run")
    data class Analysed(
        @PrimaryKey override val id: Long,
        override val startTimestamp: Long,
        override val endTimestamp: Long,
        override val skiUid: String,
        override val totalTime: Float,
        override val minElevation: Float,
        override val maxElevation: Float,
        override val isTutorial: Boolean,
        val level: Level,
        val score: Float,
        val rank: Int,
        val avgSpeed: Float,
        val maxSpeed: Float,
        val rmsSpeed: Float,
        val power: Float,
        val speedMedian: Float,
        val turnPeriod: Float,
        val edgeAngle: Float,
        override val distance: Float,
        override val startAltitude: Float,
        override val endAltitude: Float
    ) : Run() {
        /**
         * The analysed values as name/value pairs, in the order the run holds them.
         */
        val features: List<Pair<String, Any>>
            get() = listOf(
                "level" to level.id,
                "score" to score,
                "rank" to rank,
                "avgSpeed" to avgSpeed,
                "maxSpeed" to maxSpeed,
                "rmsSpeed" to rmsSpeed,
                "power" to power,
                "speedMedian" to speedMedian,
                "turnPeriod" to turnPeriod,
                "edgeAngle" to edgeAngle
            )
    }

    /**
     * Stored in not_analysed_run. Only the shared fields are required; isTutorial defaults to
     * false, isValid to true, and distance and both altitudes to 0.
     */
    @Entity(tableName = "not_analysed_run")
    data class NotAnalysed(
        @PrimaryKey override val id: Long,
        override val startTimestamp: Long,
        override val endTimestamp: Long,
        override val skiUid: String,
        override val totalTime: Float,
        override val minElevation: Float,
        override val maxElevation: Float,
        override val isTutorial: Boolean = false,
        val isValid: Boolean = true,
        override val distance: Float = 0f,
        override val startAltitude: Float = 0f,
        override val endAltitude: Float = 0f
    ) : Run()
}
