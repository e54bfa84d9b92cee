/*
 * A fragment with no logic beyond its layout and top bar. onCreateView inflates the understand
 * layout and returns its root, and setupTopBarConfig adds the module title and logo after the
 * parent's own setup.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolUnderstandFragmentBinding

/**
 * Explains the figures of the day card.
 */
open class UnderstandFragment : AbstractModuleFragment() {

    /**
     * The binding is dropped once its root is returned. container only supplies layout params,
     * since the fragment manager attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LpSpRossignolUnderstandFragmentBinding.inflate(inflater, container, false).root

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.setTitle(getString(R.string.lp_sp_rossignol_title))
        topBarConfig.setLogo(AppCompatResources.getDrawable(context, R.drawable.lp_sp_rossignol_logo))
    }
}
