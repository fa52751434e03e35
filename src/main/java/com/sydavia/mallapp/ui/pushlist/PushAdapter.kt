/*
 * Shows a list of Push items in a RecyclerView and passes taps to an OnPushClickListener. setData
 * replaces the list and redraws every row. Each ViewHolder fills in its texts, greys the row once
 * it is opened, and wires up its clicks. A tap on the whole row calls onRestClick. Rows with one
 * of three fixed label codes also get an event area, whose tap sends a full PushDetails through
 * onEventClick.
 */
package com.sydavia.mallapp.ui.pushlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.ItemPushListBinding
import com.sydavia.mallapp.model.Push
import com.sydavia.mallapp.model.PushDetails

class PushAdapter : RecyclerView.Adapter<PushAdapter.ViewHolder>() {

    /**
     * This is read only inside click lambdas, so if it is never set, the first tap throws rather
     * than the bind.
     */
    lateinit var mOnPushClickListener: OnPushClickListener
    /**
     * This must be set through setData before the RecyclerView asks getItemCount, because reading
     * an unset lateinit throws.
     */
    lateinit var pushlist: List<Push>

    override fun getItemCount(): Int {
        return pushlist.size
    }

    fun setData(list: List<Push>) {
        pushlist = list
        notifyDataSetChanged()
    }

    fun setOnPushClickListener(listener: OnPushClickListener) {
        this.mOnPushClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pushlist[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPushListBinding.inflate(LayoutInflater.from(parent.context), parent, false) )
    }

    inner class ViewHolder(val binding: ItemPushListBinding) : RecyclerView.ViewHolder (binding.root) {

        fun bind(item: Push) {

            binding.tvPushListItemDate.text = item.date
            binding.tvPushListItemTitle.text = item.title
            binding.tvPushListContent.text = item.content
            initCheckOpenedPush(item.opend)

            // Only these three codes get the event area listener. Null fields become empty
            // strings, so PushDetails never receives a null.
            if(item.labelCode == "AW5ViIyuu8" || item.labelCode == "tPeEvmHhbx" || item.labelCode == "UfxzgsVsIC"){
                binding.clPushListItemVarietyEvent.setOnClickListener {
                    checkOpenedPush()
                    mOnPushClickListener.onEventClick(
                        item.msgTag,
                        item.mode,
                        item.labelCode,
                        item.link,
                        PushDetails(
                            item.date ?: "",
                            item.title ?: "",
                            item.content ?: "",
                            item.imgUrl ?: "",
                            item.coupon1 ?: "",
                            item.coupon2 ?: "")
                    )
                }
            }

            // Both listeners grey the row before calling back, so the row looks opened at once,
            // without new data.
            binding.root.setOnClickListener{
                checkOpenedPush()
                mOnPushClickListener.onRestClick(item.msgTag, item.mode, item.labelCode, item.link)
            }

            // The badge needs both a non-empty image URL and one of the three codes. Which code it
            // is decides the badge text.
            if (!item.imgUrl.isNullOrEmpty()) {
                if (item.labelCode == "AW5ViIyuu8") {
                    binding.tvPushListItemVarietyEvent.text = "혜택"
                    binding.clPushListItemVarietyEvent.visibility = View.VISIBLE
                }
                if (item.labelCode == "UfxzgsVsIC") {
                    binding.tvPushListItemVarietyEvent.text = "배송"
                    binding.clPushListItemVarietyEvent.visibility = View.VISIBLE
                }
                if (item.labelCode == "tPeEvmHhbx") {
                    binding.tvPushListItemVarietyEvent.text = "재입고"
                    binding.clPushListItemVarietyEvent.visibility = View.VISIBLE
                }
            }
        }
        /**
         * Swaps the arrow and notice icons to their off drawables and turns the text gray. Calling
         * it again changes nothing.
         */
        fun checkOpenedPush() {
            val context = binding.root.context
            binding.ivPushListItemArrowView.setImageDrawable(context.getDrawable(R.drawable.btn_arrow_off))
            binding.ivPushListItemNotice.setImageDrawable(context.getDrawable(R.drawable.app_notice_off))
            binding.tvPushListItemTitle.setTextColor(context.getColor(R.color.gray))
            binding.tvPushListContent.setTextColor(context.getColor(R.color.gray))
            binding.tvPushListItemVarietyEvent.setTextColor(context.getColor(R.color.gray))
        }

        fun initCheckOpenedPush(isOpend: String?) {
            // Only null, empty or exactly "N" count as unopened. Any other value, such as "Y" or
            // "n", greys the row.
            if(isOpend.isNullOrEmpty() || isOpend == "N") return
            checkOpenedPush()
        }
    }
}
