/*
 * Maps each of four skill levels to a numeric id and to its title, color, dark color and avatar
 * resources. The getters turn those resource ids into a string, color int or drawable for a given
 * Context. Run.Analysed.features reports a level by this id, and fromId maps an id back to its
 * level.
 */
package fr.zenberel.skiplus.modules.rossignol.core.data.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import fr.zenberel.skiplus.modules.rossignol.R

/**
 * id rises with skill, from 1 for BEGINNER to 4 for EXPERT. It is separate from ordinal because
 * fromId matches on this field, so reordering the constants keeps every id.
 */
enum class Level(
    val id: Int,
    @StringRes private val titleRes: Int,
    @ColorRes private val colorRes: Int,
    @ColorRes private val darkColorRes: Int,
    @DrawableRes private val avatarRes: Int
) {
    BEGINNER(
        1,
        R.string.lp_sp_rossignol_level_beginner,
        R.color.lp_sp_rossignol_level_beginner,
        R.color.lp_sp_rossignol_level_beginner_dark,
        R.drawable.lp_sp_rossignol_avatar_beginner
    ),
    INTERMEDIATE(
        2,
        R.string.lp_sp_rossignol_level_intermediate,
        R.color.lp_sp_rossignol_level_intermediate,
        R.color.lp_sp_rossignol_level_intermediate_dark,
        R.drawable.lp_sp_rossignol_avatar_intermediate
    ),
    ADVANCED(
        3,
        R.string.lp_sp_rossignol_level_advanced,
        R.color.lp_sp_rossignol_level_advanced,
        R.color.lp_sp_rossignol_level_advanced_dark,
        R.drawable.lp_sp_rossignol_avatar_advanced
    ),
    EXPERT(
        4,
        R.string.lp_sp_rossignol_level_expert,
        R.color.lp_sp_rossignol_level_expert,
        R.color.lp_sp_rossignol_level_expert_dark,
        R.drawable.lp_sp_rossignol_avatar_expert
    );

    fun getTitle(context: Context): String = context.getString(titleRes)

    /**
     * Returns a resolved color int, not the resource id, so it can go straight to paint or tint
     * setters.
     */
    fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)

    fun getDarkColor(context: Context): Int = ContextCompat.getColor(context, darkColorRes)

    /**
     * Null when the drawable cannot be loaded for this context.
     */
    fun getAvatarDrawable(context: Context): Drawable? = AppCompatResources.getDrawable(context, avatarRes)

    companion object {
        /**
         * Throws NoSuchElementException for an id outside 1..4.
         */
        fun fromId(id: Int): Level = values().first { it.id == id }
    }
}
