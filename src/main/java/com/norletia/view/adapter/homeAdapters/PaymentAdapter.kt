/*
 * Lists PaymentModel entries by name in a RecyclerView and opens an entry's link through
 * Utils.openUrl when its card is tapped. Rows are read from mArraylist, which updateArraylist
 * replaces with a new list before rebinding every row.
 */
package com.norletia.view.adapter.homeAdapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.utils.Utils
import com.norletia.model.homeModel.donationPaymentModel.PaymentModel

class PaymentAdapter(private val mActivity: Activity,
                     private var mArraylist: ArrayList<PaymentModel>
) : RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_payment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mArraylist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       val model = mArraylist[position]
        holder.mText.text = model.name

        // toString turns the link into text, and in Kotlin a null link becomes the string "null".
        holder.mCardViewClick.setOnClickListener {
            Utils.openUrl(model.link.toString(),mActivity)
        }
    }
   /**
    * Empties the current list if it has items, then points mArraylist at the given list. Later
    * changes to that list appear here after the next notify.
    */
   @Throws(Exception::class)
   fun updateArraylist(list:ArrayList<PaymentModel>)
   {
       if (mArraylist.size>0)
       {
           mArraylist.clear()
       }
       mArraylist = list
       notifyDataSetChanged()
   }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mText: TextView = itemView.findViewById(R.id.mText)
        var mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)

    }
}
