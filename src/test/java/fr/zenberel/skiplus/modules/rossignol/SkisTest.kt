/*
 * Exercises the ski pages reached through the main screen's navigation host: the list of saved
 * skis, the NFC scan that reads a ski's tag, and the detail form used both to pair a new ski and
 * to rename or delete one. NFC is simulated with Robolectric's shadow adapter and a mock tag that
 * carries an NDEF message. Every lookup goes through screen(), which first idles the main looper
 * and then takes the host's current fragment, so after a click the next find already sees the new
 * page. Saved skis are checked through SkiRepository.
 */
package fr.zenberel.skiplus.modules.rossignol

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import fr.zenberel.R
import fr.zenberel.modules.common.MainActivity
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.core.repository.SkiRepository
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.ScanFragment
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.SkiDetailFragment
import fr.zenberel.skiplus.modules.rossignol.ui.fragment.SkiListFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
class SkisTest {
    @get:Rule
    val instantTasks = InstantTasks()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private fun start() {
        activity = startApp()
    }

    /**
     * Idles first so pending navigation finishes, then returns the host's primary navigation
     * fragment; the cast fails when the container does not hold a NavHostFragment.
     */
    private fun screen(): Fragment {
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Looks up a view on the current page; the !! fails the test when the id is missing.
     */
    private fun <T : View> find(id: Int): T = screen().requireView().findViewById(id)!!

    private fun text(id: Int) = find<TextView>(id).text.toString()

    /**
     * Marks NFC hardware and the NFC system feature as present, then returns the default adapter
     * in the requested enabled state.
     */
    private fun nfc(enabled: Boolean): NfcAdapter {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(app)
        shadowOf(adapter).setEnabled(enabled)
        return adapter
    }

    /** A ski's tag: an NDEF message with the uid and model as text records. */
    private fun skiTag(uid: String, model: String): Tag {
        val message = NdefMessage(NdefRecord.createTextRecord("en", uid), NdefRecord.createTextRecord("en", model))
        val extras = Bundle().apply {
            putParcelable(Ndef.EXTRA_NDEF_MSG, message)
            // Extras that the Ndef technology reads when the tag is opened: the message, a maximum
            // length, a read-only card state and the tag type.
            putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 144)
            putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY)
            putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2)
        }
        return Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.NDEF), arrayOf(extras), 0L)
    }

    @Test
    fun listShowsSavedSkisByNameAndModel() {
        // The second ski gets no model argument, and the list shows it as "Model: ?".
        SkiRepository(app).setSki(Ski("A", "Red", 0, "", "0.0", "0.0", "Hero"))
        SkiRepository(app).setSki(Ski("B", "Blue", 0, "", "0.0", "0.0"))
        start()

        assertEquals(View.VISIBLE, find<View>(R.id.skis).visibility)
        assertEquals(View.GONE, find<View>(R.id.empty).visibility)
        val rows = find<RecyclerView>(R.id.ski_list).rows()
        // Rows come in the order the skis were saved here.
        assertEquals(listOf("Red", "Blue"), rows.map { it.findViewById<TextView>(R.id.name)!!.text.toString() })
        assertEquals(listOf("Model: Hero", "Model: ?"), rows.map { it.findViewById<TextView>(R.id.model)!!.text.toString() })

        // Tapping a ski opens it in edit mode.
        rows[1].performClick()
        assertTrue(screen() is SkiDetailFragment)
        assertEquals("Rename your ski", text(R.id.description))
        assertEquals("Blue", find<TextInputLayout>(R.id.name).editText!!.text.toString())
        assertEquals(View.VISIBLE, find<View>(R.id.delete).visibility)
    }

    @Test
    fun scannedSkiOpensAsNewAndIsSavedUnderTheTypedName() {
        val adapter = nfc(enabled = true)
        start()
        // With no ski saved, the list offers the add-first button, which opens the scan page.
        find<Button>(R.id.add_first_btn).performClick()
        assertTrue(screen() is ScanFragment)
        assertEquals(View.VISIBLE, find<View>(R.id.scan_indicator).visibility)
        // Scanning puts the adapter in reader mode.
        assertTrue(shadowOf(adapter).isInReaderMode)

        // Delivers the tag to the reader callback as if it had been held to the phone.
        shadowOf(adapter).dispatchTagDiscovered(skiTag("SKI-42", "Hero Elite"))
        idle()

        assertTrue(screen() is SkiDetailFragment)
        assertEquals("Ski found! Name it to pair it.", text(R.id.description))
        assertEquals("Pair", text(R.id.validate))
        assertEquals(View.VISIBLE, find<View>(R.id.success_image).visibility)
        assertEquals(View.GONE, find<View>(R.id.delete).visibility)
        val name = find<TextInputLayout>(R.id.name).editText!!
        // A new ski is prefilled with a default name and with the model from the tag's second
        // record.
        assertEquals("My skis", name.text.toString())
        assertEquals("Hero Elite", find<TextInputLayout>(R.id.model).editText!!.text.toString())

        name.setText("Powder")
        find<Button>(R.id.validate).performClick()

        assertTrue(screen() is SkiListFragment)
        // The saved ski takes its uid from the tag's first record, the typed name and the tag's
        // model; the other fields hold the values shown.
        assertEquals(listOf(Ski("SKI-42", "Powder", 0, "", "0.0", "0.0", "Hero Elite")), SkiRepository(app).getSkis())
    }

    @Test
    fun scanWithoutNfc() {
        // Without NFC hardware, the scan page shows an error and neither a button nor a scan
        // indicator.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        start()
        find<Button>(R.id.add_first_btn).performClick()
        assertEquals("No NFC on this device", text(R.id.title))
        assertEquals("Pairing a ski needs NFC.", text(R.id.description))
        assertEquals(View.GONE, find<View>(R.id.button).visibility)
        assertEquals(View.GONE, find<View>(R.id.scan_indicator).visibility)
    }

    @Test
    fun scanWithNfcOffOpensTheNfcSettings() {
        nfc(enabled = false)
        start()
        find<Button>(R.id.add_first_btn).performClick()
        assertEquals("NFC is turned off", text(R.id.title))
        assertEquals("Open NFC settings", text(R.id.button))
        find<Button>(R.id.button).performClick()
        // The button sends the user to the system NFC settings.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun scanTimesOutAfterTenSecondsAndScansAgain() {
        val adapter = nfc(enabled = true)
        start()
        find<Button>(R.id.add_first_btn).performClick()
        // At 9 s the scan is still running; by 11 s it has timed out.
        idleFor(Duration.ofSeconds(9))
        assertEquals(View.VISIBLE, find<View>(R.id.scan_indicator).visibility)
        idleFor(Duration.ofSeconds(2))
        assertEquals("No ski found", text(R.id.title))
        assertEquals(View.GONE, find<View>(R.id.scan_indicator).visibility)
        // After the timeout, reader mode is off.
        assertTrue(!shadowOf(adapter).isInReaderMode)

        // The retry button restarts the scan and turns reader mode back on.
        find<Button>(R.id.button).performClick()
        assertEquals(View.VISIBLE, find<View>(R.id.scan_indicator).visibility)
        assertEquals(View.GONE, find<View>(R.id.title).visibility)
        assertTrue(shadowOf(adapter).isInReaderMode)
    }

    @Test
    fun renameAndDeleteAnExistingSki() {
        SkiRepository(app).setSki(Ski("A", "Red", 0, "", "0.0", "0.0", "Hero"))
        start()
        find<RecyclerView>(R.id.ski_list).rows()[0].performClick()
        find<TextInputLayout>(R.id.name).editText!!.setText("Green")
        // Validating an existing ski saves the new name and goes back to the list.
        find<Button>(R.id.validate).performClick()
        assertTrue(screen() is SkiListFragment)
        assertEquals(listOf("Green"), SkiRepository(app).getSkis().map { it.name })

        find<RecyclerView>(R.id.ski_list).rows()[0].performClick()
        find<Button>(R.id.delete).performClick()
        // Delete asks for confirmation in an AppCompat alert dialog.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Nothing is removed until the positive button is pressed.
        assertEquals(listOf("Green"), SkiRepository(app).getSkis().map { it.name })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(screen() is SkiListFragment)
        assertEquals(emptyList<Ski>(), SkiRepository(app).getSkis())
        // Once the last ski is deleted, the list shows its empty view.
        assertEquals(View.VISIBLE, find<View>(R.id.empty).visibility)
    }
}
