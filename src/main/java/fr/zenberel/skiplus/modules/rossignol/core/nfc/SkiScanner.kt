package fr.zenberel.skiplus.modules.rossignol.core.nfc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski

/**
 * Reads skis from their NFC tags. A ski's tag holds an NDEF message of two well-known text
 * records: the ski's uid, then its model.
 */
object SkiScanner {

    interface OnSkiDiscoveredListener {
        fun onSkiDiscovered(ski: Ski)
    }

    private val listeners = mutableSetOf<OnSkiDiscoveredListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val readerCallback = NfcAdapter.ReaderCallback { tag ->
        val ski = readSki(tag) ?: return@ReaderCallback
        mainHandler.post { listeners.toList().forEach { it.onSkiDiscovered(ski) } }
    }

    fun addListener(listener: OnSkiDiscoveredListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnSkiDiscoveredListener) {
        listeners.remove(listener)
    }

    fun isNfcAvailable(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null

    fun isNfcEnabled(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    fun openNfcSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    fun startScan(activity: Activity) {
        NfcAdapter.getDefaultAdapter(activity)?.enableReaderMode(
            activity,
            readerCallback,
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_V,
            null
        )
    }

    fun stopScan(activity: Activity) {
        NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }

    /**
     * The ski of a tag, or null when the tag holds no uid record; the name is left to the user.
     */
    private fun readSki(tag: Tag): Ski? {
        val records = Ndef.get(tag)?.cachedNdefMessage?.records ?: return null
        val texts = records.filter { it.tnf == NdefRecord.TNF_WELL_KNOWN && it.type.contentEquals(NdefRecord.RTD_TEXT) }
            .map { readText(it) }
        val uid = texts.getOrNull(0) ?: return null
        return Ski(uid = uid, name = null, level = 0, description = "", proxyTxPower = "0.0", proxyRxPower = "0.0", model = texts.getOrNull(1))
    }

    /**
     * A text record's payload: a status byte (language code length in its low six bits), the
     * language code, then the UTF-8 text.
     */
    private fun readText(record: NdefRecord): String {
        val payload = record.payload
        val languageLength = payload[0].toInt() and 0x3F
        return String(payload, 1 + languageLength, payload.size - 1 - languageLength, Charsets.UTF_8)
    }
}
