/*
 * Shows document entries as cards, each labelled with the model's name. Tapping a card puts that
 * DocumentModel into a Bundle as a Parcelable under the key "model" and opens DocumentListActivity
 * through CommonUtils.performIntentWithBundle. updateArraylist replaces the list and redraws all
 * rows.
 */
package com.norletia.view.adapter.homeAdapters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.utils.CommonUtils
import com.norletia.model.homeModel.documentModel.DocumentModel
import com.norletia.view.activities.home.documents.DocumentListActivity

class DocumentAdapter(private val mActivity: Activity, private var mArrayList: ArrayList<DocumentModel>) :
        RecyclerView.Adapter<DocumentAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_document, parent, false))
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mArrayList[position]
        holder.mText.text = model.name
        // The bundle is built at tap time from the model captured at bind time, so each card sends
        // the entry it currently shows.
        holder.mCardViewClick.setOnClickListener {
            val bundle = Bundle()
            // "model" is the only extra, and the receiving screen has to read it with the same key
            // string.
            bundle.putParcelable("model", model)
            CommonUtils.performIntentWithBundle(mActivity, DocumentListActivity::class.java, bundle)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mText : TextView = itemView.findViewById(R.id.mText)
        var mCardViewClick : CardView = itemView.findViewById(R.id.mCardViewClick)
    }

    @Throws(Exception::class)
    fun updateArraylist(newList: ArrayList<DocumentModel>) {
        // The old list object is emptied before the field is pointed at newList, so any caller
        // still holding it sees it empty.
        if (this.mArrayList.size > 0) {
            mArrayList.clear()
        }
        mArrayList = newList
        notifyDataSetChanged()
    }

}
