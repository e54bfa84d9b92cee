/*
 * Lists the skis held in the RossignolViewModel shared with the parent fragment and switches
 * between the list and an empty-state view as the list changes. Tapping a ski and receiving a
 * freshly scanned ski both go through editSki, which stores the ski as `selectedSki` before
 * opening the detail screen. The add buttons open the scan flow instead. Profiles flagged
 * isZenberel also get buttons that insert test data through TestDataManager.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import fr.zenberel.modules.login.core.LoginManager
import fr.zenberel.skiplus.modules.rossignol.core.RossignolViewModel
import fr.zenberel.skiplus.modules.rossignol.core.data.TestDataManager
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolSkiListFragmentBinding
import fr.zenberel.skiplus.modules.rossignol.ui.adapter.SkiListAdapter

class SkiListFragment : Fragment() {

    private lateinit var model: RossignolViewModel
    private lateinit var adapter: SkiListAdapter

    private var _binding: LpSpRossignolSkiListFragmentBinding? = null
    /**
     * Non-null only while the view exists; see onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LpSpRossignolSkiListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parent-fragment scope lets the scan and detail screens share this instance and its
        // state.
        model = requireParentFragment().run {
            ViewModelProvider(this).get(RossignolViewModel::class.java)
        }

        // List
        adapter = SkiListAdapter(object : SkiListAdapter.OnSelectListener {
            override fun onSelect(ski: Ski) {
                editSki(ski)
            }
        })
        binding.skiList.layoutManager = LinearLayoutManager(context)
        binding.skiList.adapter = adapter

        // Add ski
        binding.addBtn.setOnClickListener { addSki() }
        // Both add buttons start the same scan flow; one sits in the list view and the other in
        // the empty state.
        binding.addFirstBtn.setOnClickListener { addSki() }

        // The profile is loaded again each time the view is created.
        val user = LoginManager().loadProfile()

        // With a null profile the test-data buttons stay as the layout sets them; only isZenberel
        // profiles get them shown and wired.
        if (user != null && user.isZenberel) {

            // Insert test data
            binding.insertTestDataBtn.visibility = View.VISIBLE
            binding.insertTestDataBtn.setOnClickListener {
                TestDataManager.insertTestData(requireContext())
            }

            // Insert test ski
            binding.insertTestSkiBtn.visibility = View.VISIBLE
            binding.insertTestSkiBtn.setOnClickListener {
                TestDataManager.insertSki(requireContext())
            }
        }

        // Observer
        model.skis.observe(viewLifecycleOwner) { skiList ->
            when {
                // On an empty list the adapter is not updated, so it keeps its previous items
                // while hidden.
                skiList.isEmpty() -> {
                    binding.skis.visibility = GONE
                    binding.empty.visibility = VISIBLE
                }
                else -> {
                    binding.empty.visibility = GONE
                    binding.skis.visibility = VISIBLE
                    adapter.skis = skiList
                }
            }
        }

        // Scanned ski observer
        model.scannedSki.observe(viewLifecycleOwner) { ski ->
            when (ski) {
                null -> Unit // NOOP
                else -> {
                    // LiveData redelivers its last value to a new observer. Clearing it first
                    // stops the same ski from reopening the editor when this view is recreated on
                    // the way back.
                    model.setScannedSki(null)
                    editSki(ski)
                }
            }
        }
    }

    private fun addSki() {
        // Adding a ski always starts with a scan; the scanned result comes back through
        // `scannedSki`.
        findNavController().navigate(SkiListFragmentDirections.actionStartScan())
    }

    private fun editSki(ski: Ski) {
        // The selection is set before navigating so the detail screen's observer already has a ski
        // to show.
        model.setSelectedSki(ski)
        findNavController().navigate(SkiListFragmentDirections.actionEditSki())
    }

}
