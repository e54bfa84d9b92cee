/*
 * Block showing the latest three downhills of the current ski session. At construction it shows
 * itself only if SkiRepository lists at least one ski, and it never rechecks that afterwards. Once
 * attached, `setData` fetches a LiveTrackingViewModel from the view tree and observes the
 * session's downhill list. Each emission goes into three child views.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import fr.zenberel.skiplus.modules.rossignol.core.repository.SkiRepository
import fr.zenberel.skiplus.modules.rossignol.core.viewmodel.LiveTrackingViewModel
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolLiveTrackingBinding
import kotlin.LazyThreadSafetyMode

class RossignolLiveTrackingView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding: LpSpRossignolLiveTrackingBinding =
        LpSpRossignolLiveTrackingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after `binding` is assigned, because property initialisers and init blocks execute in
     * declaration order.
     */
    init {
        val skis = SkiRepository(context).getSkis()
        if(skis.isEmpty()) {
            binding.root.isVisible = false
        } else {
            binding.root.isVisible = true
        }
    }

    private val viewModel: LiveTrackingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[LiveTrackingViewModel::class.java]
    }

    fun setData() {
        viewModel.getCurrentSessionDownhills().observe(findViewTreeLifecycleOwner()!!) {
            // `getOrNull` hands `null` to slots past the list's end: a one-item list fills
            // `lastDownhill` and passes `null` to both previous slots.
            binding.lastDownhill.setData(it.getOrNull(0))
            binding.previousDownhill1.setData(it.getOrNull(1))
            binding.previousDownhill2.setData(it.getOrNull(2))
        }
    }
}
