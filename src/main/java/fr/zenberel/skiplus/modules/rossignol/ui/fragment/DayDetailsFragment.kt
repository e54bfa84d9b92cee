/*
 * Shows one day's details: a date card, a list of downhills and, for Zenberel profiles only, a
 * list of runs and a button to share the day's BLE log. Both lists come from an activity-scoped
 * DayViewModel as LiveData keyed by `date`. The observers are tied to the view lifecycle and
 * update visibility and adapters. Share clicks from run rows reach the view model through the
 * RunListAdapter.OnClickListener callbacks.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.login.core.LoginManager
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.core.viewmodel.DayViewModel
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolDayDetailsFragmentBinding
import fr.zenberel.skiplus.modules.rossignol.ui.adapter.DownhillListAdapter
import fr.zenberel.skiplus.modules.rossignol.ui.adapter.RunListAdapter
import org.joda.time.LocalDate

open class DayDetailsFragment : AbstractModuleFragment(), RunListAdapter.OnClickListener {

    private var _binding: LpSpRossignolDayDetailsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because `_binding` is null.
     */
    private val binding get() = _binding!!

    /**
     * Must be assigned before onViewCreated runs, since it is read there and an unset lateinit
     * property throws.
     */
    protected lateinit var date: LocalDate

    private lateinit var viewModel: DayViewModel
    private lateinit var runListAdapter: RunListAdapter
    private lateinit var downhillListAdapter: DownhillListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LpSpRossignolDayDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.setTitle(getString(R.string.lp_sp_rossignol_title))
        topBarConfig.setLogo(
            AppCompatResources.getDrawable(
                context,
                R.drawable.lp_sp_rossignol_logo
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context: Context = binding.root.context
        // The model is scoped to the activity, so it is shared with the activity's other fragments
        // and outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(DayViewModel::class.java)

        binding.dayDetailsCard.apply {
            setDate(this@DayDetailsFragment.date)
            isDetailBtnVisible = false
            isHeaderVisible = false
        }

        runListAdapter = RunListAdapter(this@DayDetailsFragment)
        binding.runList.apply {
            isNestedScrollingEnabled = false
            setLayoutManager(LinearLayoutManager(context))
            adapter = runListAdapter
        }
        downhillListAdapter = DownhillListAdapter()
        binding.downhillList.apply {
            isNestedScrollingEnabled = false
            setLayoutManager(LinearLayoutManager(context))
            adapter = downhillListAdapter
        }

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, which
        // keeps them from touching the nulled binding.
        viewModel.getDownhillsDetails(date).observe(viewLifecycleOwner, { downhillDetails ->
            if (downhillDetails.isNullOrEmpty()) {
                binding.downhillsTitle.visibility = View.GONE
                binding.downhillList.visibility = View.GONE
            } else {
                binding.downhillsTitle.visibility = View.VISIBLE
                // The count is formatted into the title; for example, three downhills pass 3 as
                // the format argument.
                binding.downhillsTitle.text = context.getString(R.string.lp_sp_rossignol_downhills_title, downhillDetails.size)
                binding.downhillList.visibility = View.VISIBLE
                downhillListAdapter.setDownhillsDetails(downhillDetails)
            }
        })

        // BLE log sharing and run list are only available to Zenberel profiles
        val profile = LoginManager().loadProfile()
        // A missing profile counts as not Zenberel.
        if (profile != null && profile.isZenberel) {
            binding.shareBleBtn.apply {
                visibility = View.VISIBLE
                setOnClickListener { viewModel.shareDayBleLog(date) }
            }
            viewModel.getRuns(date).observe(viewLifecycleOwner) { runs ->
                if (runs.isNotEmpty()) {
                    binding.runsTitle.visibility = View.VISIBLE
                    binding.runList.visibility = View.VISIBLE
                    runListAdapter.runs = runs
                }
            }
        }
    }

    /**
     * Called by RunListAdapter when a row's share button is pressed; the view model does the
     * sharing.
     */
    override fun onShareButtonClicked(run: Run) {
        viewModel.shareRun(run)
    }

    override fun onShareBleLogButtonClicked(run: Run) {
        viewModel.shareRunBleLog(run)
    }
}
