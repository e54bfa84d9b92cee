/*
 * Looks for a ski over NFC through SkiScanner and hands the ski it finds to a RossignolViewModel
 * shared with the parent fragment, then navigates up. Each onStart checks that NFC exists and is
 * enabled, then starts a scan or shows an error screen. startScanning arms a main-thread timeout.
 * If no ski turns up in time, the timeout stops the scan and shows a not-found error whose button
 * retries. The fragment registers as a scanner listener when its view is created and unregisters
 * in onDestroy, where it also cancels any pending timeout.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.core.RossignolViewModel
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.core.nfc.SkiScanner
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolScanFragmentBinding

open class ScanFragment : Fragment(), SkiScanner.OnSkiDiscoveredListener {

    companion object {
        /**
         * Delay in milliseconds passed to postDelayed, so a scan gives up after 10 seconds.
         */
        const val SCAN_TIMEOUT: Long = 10_000
    }

    private var _binding: LpSpRossignolScanFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because `_binding` is null outside that
     * window.
     */
    private val binding get() = _binding!!

    private lateinit var handler: Handler

    /**
     * Runs on the main looper when no ski was found in time. Its retry button calls startScanning,
     * which arms a fresh timeout.
     */
    private val scanTimeout = Runnable {
        SkiScanner.stopScan(requireActivity())
        displayError(
            title = R.string.lp_sp_rossignol_scan_nfc_not_found_title,
            description = R.string.lp_sp_rossignol_scan_nfc_not_found_description,
            buttonText = R.string.lp_sp_rossignol_scan_nfc_not_found_btn,
            buttonCallback = ::startScanning
        )
    }

    private lateinit var model: RossignolViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        _binding = LpSpRossignolScanFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireParentFragment throws if this fragment has no parent fragment; the model is
        // shared with that parent so it can read the scanned ski.
        model = ViewModelProvider(requireParentFragment()).get(RossignolViewModel::class.java)
        // Bound to the main looper so the timeout runnable can safely update views.
        handler = Handler(Looper.getMainLooper())
        SkiScanner.apply {
            addListener(this@ScanFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SkiScanner.removeListener(this)
        handler.removeCallbacks(scanTimeout)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again on return from NFC settings, so enabling NFC there leads straight
        // into a scan.
        if (SkiScanner.isNfcAvailable(requireActivity()))
        {
            if (SkiScanner.isNfcEnabled(requireActivity())) {
                startScanning()
            } else {
                displayError(
                    title = R.string.lp_sp_rossignol_scan_nfc_disable_title,
                    buttonText = R.string.lp_sp_rossignol_scan_nfc_disable_btn,
                    buttonCallback = {
                        SkiScanner.openNfcSettings(requireActivity())
                    }
                )
            }
        } else {
            displayError(
                title = R.string.lp_sp_rossignol_scan_no_nfc_title,
                description = R.string.lp_sp_rossignol_scan_no_nfc_description
            )
        }
    }

    /**
     * Called by SkiScanner for each ski it discovers while this fragment is registered.
     */
    override fun onSkiDiscovered(ski: Ski) {
        // Navigation must wait until the fragment is resumed
        lifecycleScope.launchWhenResumed {
            openSkiDetailFragment(ski)
        }

    }

    /**
     * Each call shows the indicator, starts the scanner and arms a new timeout in place of a
     * pending one.
     */
    internal fun startScanning() {
        displayScanIndicator()
        SkiScanner.startScan(requireActivity())
        handler.removeCallbacks(scanTimeout)
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT)
    }

    /**
     * Only non-null arguments change their view, so a null title, description or button keeps its
     * current text and visibility. For example, the NFC-disabled case passes no description.
     */
    private fun displayError(@StringRes title: Int? = null, @StringRes description: Int? = null, @StringRes buttonText: Int? = null, buttonCallback: (() -> Unit)? = null) {
        binding.scanIndicator.visibility = View.GONE
        binding.image.visibility = View.VISIBLE
        if (title != null) {
            binding.title.setText(title)
            binding.title.visibility = View.VISIBLE
        }
        if (description != null) {
            binding.description.setText(description)
            binding.description.visibility = View.VISIBLE
        }
        if (buttonText != null) {
            binding.button.setText(buttonText)
            // Each call replaces the click listener, so only the latest callback runs; a null
            // callback makes the click do nothing.
            binding.button.setOnClickListener {
                buttonCallback?.invoke()
            }
            binding.button.visibility = View.VISIBLE
        }
    }

    /**
     * The description view is reused for the progress text, while the image, title and button are
     * hidden.
     */
    private fun displayScanIndicator() {
        binding.image.visibility = View.GONE
        binding.title.visibility = View.GONE
        binding.button.visibility = View.GONE

        binding.description.setText(
            R.string.lp_sp_rossignol_scan_in_progress_title
        )
        binding.description.visibility = View.VISIBLE
        binding.scanIndicator.visibility = View.VISIBLE
    }

    private fun openSkiDetailFragment(ski: Ski) {
        // The ski is stored in the shared model before navigating up, so the destination navigated
        // back to can read it.
        model.setScannedSki(ski)
        findNavController().navigateUp()
    }
}
