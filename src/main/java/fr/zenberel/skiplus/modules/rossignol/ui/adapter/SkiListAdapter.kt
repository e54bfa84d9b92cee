/*
 * RecyclerView adapter that shows skis as cards with their name and model, and reports a tapped
 * card to the listener. Assigning a new skis list rebinds every row.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.zenberel.skiplus.modules.rossignol.R
import fr.zenberel.skiplus.modules.rossignol.core.data.model.entity.Ski
import fr.zenberel.skiplus.modules.rossignol.databinding.LpSpRossignolSkiItemBinding
import kotlin.properties.Delegates

class SkiListAdapter(private val listener: OnSelectListener) : RecyclerView.Adapter<SkiListAdapter.ViewHolder>() {

    interface OnSelectListener {
        fun onSelect(ski: Ski)
    }

    class ViewHolder(val binding: LpSpRossignolSkiItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Any assignment, even of an equal list, triggers a full notifyDataSetChanged.
     */
    var skis: List<Ski> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = skis.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LpSpRossignolSkiItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ski = skis[position]
        holder.binding.apply {
            name.text = ski.name
            // A null model is shown as "?" inside the formatted string resource, so the row still
            // reads cleanly.
            model.text = root.context.getString(R.string.lp_sp_rossignol_ski_model, ski.model ?: "?")
            // The click listener is replaced on each bind, so a recycled card selects the ski it
            // now displays.
            card.setOnClickListener { listener.onSelect(ski) }
        }
    }
}
