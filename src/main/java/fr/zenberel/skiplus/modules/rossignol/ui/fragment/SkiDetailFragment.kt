/*
 * Shows one ski from the shared RossignolViewModel so the user can rename it, confirm a newly
 * associated ski, or delete an existing one. The view model comes from the parent fragment, so the
 * `selectedSki` set by the list screen is what this screen observes. Each emission refills the
 * form through updateUI. The validate and delete actions change the ski through the view model and
 * then navigate back up.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import fr.zenberel.modules.common.utils.DialogUtils
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.core.RossignolViewModel
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.core.nfc.SkiScanner
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolSkiDetailFragmentBinding

class SkiDetailFragment : Fragment() {

    private lateinit var model: RossignolViewModel

    private var _binding: LpSpRossignolSkiDetailFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LpSpRossignolSkiDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the parent fragment, not this one, gives the same instance the sibling list
        // fragment uses, along with its selection.
        model = requireParentFragment().run {
            ViewModelProvider(this).get(RossignolViewModel::class.java)
        }

        // Tied to viewLifecycleOwner, so the observer is removed with the view and never touches a
        // cleared binding.
        model.selectedSki.observe(viewLifecycleOwner) { skiWrapper ->
            when (skiWrapper) {
                null -> Unit // NOOP
                else -> updateUI(skiWrapper.ski, skiWrapper.isNew)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, whichever way the screen was left, so a scan started for this flow
        // is asked to end.
        SkiScanner.stopScan(requireActivity())
    }

    /**
     * Can run several times as `selectedSki` emits; each call replaces the click listeners, so
     * they always act on the latest ski. A null name shows the default string, so validating
     * without editing saves that default text.
     */
    private fun updateUI(ski: Ski, isNew: Boolean) {

        // Name
        binding.name.editText?.setText(ski.name ?: getString(R.string.lp_sp_rossignol_ski_default_name))
        binding.model.editText?.setText(ski.model)

        // Validate
        binding.validate.setOnClickListener {
            // Falls back to an empty name if the layout has no EditText.
            model.editSkiName(ski, binding.name.editText?.text?.toString() ?: "")
            findNavController().navigateUp()
        }

        if (isNew) {
            // Description
            binding.description.setText(R.string.lp_sp_rossignol_associate_description)

            // Button text
            binding.validate.setText(R.string.lp_sp_rossignol_associate_btn)

            // Success image
            binding.successImage.visibility = VISIBLE
        } else {
            // Description
            binding.description.setText(R.string.lp_sp_rossignol_edit_description)

            // Button text
            binding.validate.setText(R.string.lp_sp_rossignol_edit_btn)

            // Delete button
            binding.delete.visibility = VISIBLE
            binding.delete.setOnClickListener {
                DialogUtils.confirmDialog(
                    context,
                    0,
                    R.string.lp_sp_rossignol_delete_confirm_message
                ) { _, _ ->
                    model.deleteSki(ski)
                    // Navigation happens only after confirmation; dismissing the dialog leaves the
                    // ski and the screen unchanged.
                    findNavController().navigateUp()
                }.show()
            }
        }
    }

}
