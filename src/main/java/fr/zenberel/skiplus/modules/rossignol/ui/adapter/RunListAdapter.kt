/*
 * RecyclerView adapter that lists runs, each with its time span, distance, altitudes, two share
 * buttons and a details area. Assigning runs rebinds every row. A bind fills the details area
 * according to the run's kind: a status line for runs not analysed, or one line per feature for
 * analysed runs. Button taps go back to the listener passed in, with the run of that row.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Run
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolRunItemViewBinding
import kotlin.properties.Delegates
import org.joda.time.LocalTime

class RunListAdapter(private val listener: OnClickListener) : RecyclerView.Adapter<RunListAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onShareButtonClicked(run: Run)
        fun onShareBleLogButtonClicked(run: Run)
    }

    class ViewHolder(val binding: LpSpRossignolRunItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every assignment calls notifyDataSetChanged, even when the new list equals the old one. No
     * diffing is done, so all visible rows rebind.
     */
    var runs: List<Run> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = runs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LpSpRossignolRunItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val run = runs[position]

        // Joda's LocalTime keeps only the time of day. Its string form is ISO style, for example
        // 10:15:30.000, which gives "10:15:30.000 -> 10:20:05.000".
        val startDate = LocalTime(run.startTimestamp)
        val endDate = LocalTime(run.endTimestamp)
        holder.binding.date.text = "$startDate -> $endDate"
        holder.binding.distance.text = "${run.distance} m / Alt ${run.startAltitude} => ${run.endAltitude}"

        // Listeners are set again on each bind so that a recycled holder acts on the run now
        // shown, not the one it held before.
        holder.binding.shareBtn.setOnClickListener { listener.onShareButtonClicked(run) }
        holder.binding.shareBleBtn.setOnClickListener { listener.onShareBleLogButtonClicked(run) }
        // Holders are reused, so old detail views must be cleared here. Otherwise the lines from a
        // previous run would pile up under the new one.
        holder.binding.details.removeAllViews()
        when (run) {
            is Run.NotAnalysed -> {
                // TODO trans
                val textView = TextView(holder.binding.details.context)
                // A run that is not analysed shows one line: "Not yet analyzed" if it is valid, or
                // "Invalid run" if not.
                if (run.isValid) textView.text = "Not yet analyzed"
                else textView.text = "Invalid run"
                textView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                holder.binding.details.addView(textView)
            }

            is Run.Analysed -> {
                // Each feature pair becomes its own full-width line. For example, a feature named
                // power with value 0.8 reads "power: 0.8".
                run.features.forEach { (name, value) ->
                    val textView = TextView(holder.binding.details.context)
                    textView.text = "$name: $value"
                    textView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    holder.binding.details.addView(textView)
                }
            }
        }
    }
}
