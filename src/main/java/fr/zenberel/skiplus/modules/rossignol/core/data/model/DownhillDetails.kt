package fr.zenberel.skiplus.modules.rossignol.core.data.model

import org.joda.time.LocalTime

/**
 * A downhill scored from its runs: [progress] is the average score's place (0..1) between the
 * level's [minScore] and [maxScore].
 */
data class DownhillDetails(
    val startTime: LocalTime,
    val level: Level,
    val averageScore: Float,
    val minScore: Float,
    val maxScore: Float,
    val progress: Float,
    var isBest: Boolean
)
