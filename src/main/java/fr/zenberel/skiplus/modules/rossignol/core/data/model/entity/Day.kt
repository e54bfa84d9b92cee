package fr.zenberel.skiplus.modules.rossignol.core.data.model.entity

import org.joda.time.LocalDate

/**
 * The per-local-date aggregate of the analysed runs; not a table.
 */
data class Day(
    val date: LocalDate,
    val averageScore: Float
)
