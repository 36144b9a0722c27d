/*
 * Holds the four views of one social link row. They are looked up once when the holder is created,
 * so SocialLinkAdapter binds them without repeated findViewById calls.
 */
package com.norletia.view.adapter.drawerAdapters.socialLinkAdapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These are internal so the adapter in the same module can reach them.
     */
    internal var mCardViewClick: CardView = itemView.findViewById(R.id.mCardViewClick)
    internal var mSocialText: TextView = itemView.findViewById(R.id.mSocialText)
    internal var mSocialImg: ImageView = itemView.findViewById(R.id.mSocialImg)
    internal var mProgressLay: LinearLayout = itemView.findViewById(R.id.mProgressLay)
}
