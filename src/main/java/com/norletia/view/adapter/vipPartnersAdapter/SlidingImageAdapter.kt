/*
 * Feeds a ViewPager with one page per image name. Each page is an inflated layout whose image view
 * loads BASE_VIP_PARTNER_URL plus the name. ViewPager calls instantiateItem to add a page and
 * destroyItem to remove it, and isViewFromObject matches the two because the page view itself
 * serves as the key object.
 */
package com.norletia.view.adapter.vipPartnersAdapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.norletia.R
import com.norletia.controller.retrofit.retrofitClientUtils.ApiUtils
import com.norletia.controller.utils.Utils

/**
 * One page per partner image. Each entry is a file name under ApiUtils.BASE_VIP_PARTNER_URL.
 */
class SlidingImageAdapter(private val mActivity: Activity, private val mImages: ArrayList<String>?) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(mActivity)

    override fun getCount(): Int {
        // A null list gives no pages.
        return mImages?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the very view it added, so checking identity is enough.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.layout_view_pager, container, false)
        val mImage = itemView.findViewById(R.id.mImage) as ImageView
        // The load is asynchronous. If getImageLoader gives null, the page stays without an image.
        Utils.getImageLoader(mActivity)?.displayImage(
            ApiUtils.BASE_VIP_PARTNER_URL + mImages?.get(position),
            mImage,
            Utils.getDisplayImageOptions()
        )
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added.
        container.removeView(`object` as View)
    }
}
