/*
 * Two directions, up or down, each carrying the drawable resource that shows it.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.model

import androidx.annotation.DrawableRes
import fr.zenberel.skiplus.modules.rossignol.R

enum class Progression(@DrawableRes val iconRes: Int) {
    UP(R.drawable.lp_sp_rossignol_progression_up),
    DOWN(R.drawable.lp_sp_rossignol_progression_down)
}
