/*
 * Feeds a RecyclerView with downhills, one DownhillItemView per entry. setDownhillsDetails swaps
 * the whole list, and onBindViewHolder pushes the entry at each position into its row.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.zenberel.skiplus.modules.rossignol.core.data.model.DownhillDetails
import fr.zenberel.skiplus.modules.rossignol.ui.view.DownhillItemView

class DownhillListAdapter : RecyclerView.Adapter<DownhillListAdapter.ViewHolder>() {

    class ViewHolder(val view: DownhillItemView) : RecyclerView.ViewHolder(view)

    private var downhillsDetails: List<DownhillDetails> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setDownhillsDetails(downhillsDetails: List<DownhillDetails>) {
        this.downhillsDetails = downhillsDetails
        /**
         * The new list is not diffed against the old one, so every row is rebound.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = downhillsDetails.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DownhillItemView(parent.context)
        // A view built in code has no layout params, so each row is given the full width and its
        // own height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.setData(downhillsDetails[position])
    }
}
