/*
 * A day's summary: majority level, progression, average score, power, commitment and pace, plus
 * the level and figures of one run in MaxRun.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.model

data class DayDetails(
    val majorityLevel: Level,
    val averageScore: Float,
    val progression: Progression,
    val averagePower: Float,
    val averageCommitment: Float,
    val averagePace: Float,
    val maxRun: MaxRun
) {
    data class MaxRun(
        val level: Level,
        val score: Float,
        val power: Float,
        val commitment: Float,
        val pace: Float
    )
}
