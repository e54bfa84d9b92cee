/*
 * Card that summarises one day of runs. It inflates its layout into itself and gets a DayViewModel
 * from the view tree on first use. Each `setDate` call observes that day's details and fills in
 * the level title, avatar, rounded scores, the arc, the three bars and the click actions. The card
 * hides itself when the data is null. The view must already sit in a tree that has a
 * ViewModelStoreOwner and a LifecycleOwner before `setDate`, because both are looked up with `!!`.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import fr.zenberel.modules.common.config.Config
import fr.zenberel.skiplus.modules.rossignol.core.utils.RunUtils
import fr.zenberel.skiplus.modules.rossignol.core.viewmodel.DayViewModel
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolDaySummaryCardBinding
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.DayDetailsFragment_
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.UnderstandFragment_
import kotlin.LazyThreadSafetyMode
import kotlin.math.ceil
import org.joda.time.LocalDate

class DaySummaryCard(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: LpSpRossignolDaySummaryCardBinding =
        LpSpRossignolDaySummaryCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolution waits until first access, so the owner lookup runs once the view has joined a
     * tree. `NONE` adds no locking, so only touch this from the main thread.
     */
    private val viewModel: DayViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[DayViewModel::class.java]
    }

    var isDetailBtnVisible: Boolean
        get() = binding.showDetailsBtn.isVisible
        set(value) {
            binding.showDetailsBtn.isVisible = value
        }

    var isHeaderVisible: Boolean
        get() = binding.header.isVisible
        set(value) {
            binding.header.isVisible = value
        }

    fun setDate(date: LocalDate) {
        // Each call registers one more observer on the LiveData returned here. The block reruns on
        // every emission for as long as the owner's lifecycle allows.
        viewModel.getDayDetails(date).observe(findViewTreeLifecycleOwner()!!) {
            if (it == null) {
                // With no details for the date, the whole card collapses instead of showing stale
                // values.
                binding.root.isVisible = false
                return@observe
            }
            binding.root.isVisible = true
            val majorityLevel = it.majorityLevel
            val averageScore = it.averageScore
            binding.levelTitle.text = majorityLevel.getTitle(context)
            binding.levelTitle.setTextColor(majorityLevel.getColor(context))
            binding.levelAvatar.setImageDrawable(majorityLevel.getAvatarDrawable(context))
            // `ceil` rounds up before truncating, so an average of 72.1 shows "73" and exactly
            // 72.0 stays "72".
            binding.averageScore.text = ceil(averageScore).toInt().toString()
            binding.progression.setImageResource(it.progression.iconRes)

            binding.arc.setAverageScoreLevel(majorityLevel)
            // RunUtils turns the raw score into a progress value within the majority level, which
            // the arc draws in that level's colours.
            binding.arc.setAverageScoreProgress(RunUtils.getScoreProgressInLevel(majorityLevel, averageScore))

            ImageViewCompat.setImageTintList(
                binding.pastille,
                ColorStateList.valueOf(majorityLevel.getDarkColor(context))
            )
            // The best run is shown with the same round-up rule, but the arc places it against the
            // run's own level rather than the majority level.
            binding.maxScore.text = ceil(it.maxRun.score).toInt().toString()
            binding.arc.setMaxScoreLevel(it.maxRun.level)
            binding.arc.setMaxScoreProgress(RunUtils.getScoreProgressInLevel(it.maxRun.level, it.maxRun.score))

            // Both markers on each of the three bars, average and best run, are scaled against the
            // majority level, so the best run's values share the average's scale.
            binding.powerBar.setAverageScoreLevel(majorityLevel)
            binding.powerBar.setAverageScoreProgress(RunUtils.getPowerProgressInLevel(majorityLevel, it.averagePower))
            binding.powerBar.setMaxScoreProgress(RunUtils.getPowerProgressInLevel(majorityLevel, it.maxRun.power))

            binding.commitmentBar.setAverageScoreLevel(majorityLevel)
            binding.commitmentBar.setAverageScoreProgress(
                RunUtils.getCommitmentProgressInLevel(
                    majorityLevel,
                    it.averageCommitment
                )
            )
            binding.commitmentBar.setMaxScoreProgress(
                RunUtils.getCommitmentProgressInLevel(
                    majorityLevel,
                    it.maxRun.commitment
                )
            )

            binding.paceBar.setAverageScoreLevel(majorityLevel)
            binding.paceBar.setAverageScoreProgress(RunUtils.getPaceProgressInLevel(majorityLevel, it.averagePace))
            binding.paceBar.setMaxScoreProgress(RunUtils.getPaceProgressInLevel(majorityLevel, it.maxRun.pace))

            // Listeners are replaced on each emission and capture the `date` passed to this call.
            binding.showDetailsBtn.setOnClickListener { _ ->
                Config.showUi(context, DayDetailsFragment_.FragmentBuilder_().date(date).build())
            }
            binding.info.setOnClickListener { _ ->
                Config.showUi(context, UnderstandFragment_.FragmentBuilder_().build())
            }
        }
    }
}
