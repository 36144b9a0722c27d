/*
 * Builds one ViewPager page per partner entry, inflating a layout and filling in its title, HTML
 * description, image slider, arrow buttons and call button. The pager calls instantiateItem when
 * it needs a page and destroyItem when it drops one. The root view that instantiateItem returns is
 * also the page's key, which isViewFromObject compares by equality. Each instantiateItem call sets
 * up a new web view and stores it in mWebView, so that field holds the web view of the most
 * recently built page. Pager state is neither saved nor restored.
 */
package com.norletia.view.adapter.vipPartnersAdapter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.norletia.R
import com.norletia.controller.retrofit.retrofitModel.vipPartners.VipPartnersModel
import com.norletia.controller.utils.Utils
import com.norletia.view.widgets.viewPager.AutoScrollViewPager
import im.delight.android.webview.AdvancedWebView

/**
 * One page per VipPartnersModel: title, HTML description in a web view, an image slider, and a
 * call button.
 */
class VipPartnerPagerAdapter(val activity: Activity, private val mArraylist: ArrayList<VipPartnersModel>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    private val autoScrollMilliDuration = 3000
     private var mPosition: Int?=null
     /**
      * Reassigned on every instantiateItem call. Because it is lateinit, reading it before the
      * first page is built throws.
      */
     lateinit var mWebView: AdvancedWebView

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This matches because instantiateItem returns the inflated page view itself as its key
        // object.
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added, so dropped pages leave the container.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return mArraylist.size
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled", "NewApi")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // attachToRoot is false here; the view is added to the container explicitly at the end of
        // the try block.
        val itemView = inflater.inflate(R.layout.list_item_vip_partners, container, false)
        mPosition = position

        try {
            val mTitleText = itemView.findViewById(R.id.mTitleText) as TextView?
            val mDescriptionText = itemView.findViewById(R.id.mDescriptionText) as TextView?
            val mCallLayout = itemView.findViewById(R.id.mCallLay) as LinearLayout
            val mLeftArrow = itemView.findViewById(R.id.leftArrow) as ImageView
            val mRightArrow = itemView.findViewById(R.id.rightArrow) as ImageView
            mWebView = itemView.findViewById(R.id.mWebView) as AdvancedWebView
            mWebView.setDesktopMode(false)
            mWebView.settings.setSupportMultipleWindows(false)
            mWebView.setMixedContentAllowed(true)
            mWebView.setCookiesEnabled(true)
            mWebView.settings.setAllowUniversalAccessFromFileURLs(false)
            mWebView.settings.setAllowFileAccessFromFileURLs(false)
            mWebView.settings.setAllowContentAccess(true)
            mWebView.setThirdPartyCookiesEnabled(true)
            mWebView.settings.setDomStorageEnabled(true)
            mWebView.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
            mWebView.settings.setJavaScriptEnabled(true)
            mWebView.settings?.setDefaultFontSize(10)
            mWebView.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
            val mPager = itemView.findViewById(R.id.mImageViewPager) as AutoScrollViewPager
            val mImages = mArraylist[position].images
            val mModel = mArraylist[position]

            mTitleText?.text = mModel.title.toString()
            mWebView.loadHtml(mModel.description.toString())
            mWebView.setWebViewClient(object : WebViewClient() {
                // A navigation whose URL equals the description text stays in the web view. Any
                // other URL goes to Utils.openInWeb, and returning true stops the web view from
                // loading it.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return if (url == mModel.description.toString()) {
                        false
                    } else {
                        Utils.openInWeb(url, activity)
                        true
                    }
                }
            })
            mDescriptionText?.text = mModel.description.toString()
            mPager.adapter = SlidingImageAdapter(activity, mImages)
            mLeftArrow.setOnClickListener {
                // Steps back one image unless the pager is already on the first, so index 0 stays
                // at 0.
                var leftCurrent = mPager.currentItem
                if (leftCurrent > 0) {
                    mPager.currentItem = --leftCurrent
                }
            }

            mRightArrow.setOnClickListener {
                var rightCurrent = mPager.currentItem
                // A null image list counts as size 0, which gives a last index of -1. With 3
                // images, a current index of 2 equals the last index, so the click does nothing.
                if (rightCurrent != (mImages?.size ?: 0) - 1) {
                    mPager.currentItem = ++rightCurrent
                }
            }

            mCallLayout.setOnClickListener {
                Utils.intentPhone(mModel.phone.toString(), activity)
            }

            // With zero or one image, both arrows are hidden and auto-scroll is not started. With
            // two or more, a cycling auto-scroll starts using the 3000 ms interval from
            // autoScrollMilliDuration.
            if ((mImages?.size ?: 0) <= 1) {
                mLeftArrow.visibility = View.GONE
                mRightArrow.visibility = View.GONE
            } else {
                mPager.startAutoScroll(4000)
                mPager.startAutoScroll()
                mPager.setInterval(autoScrollMilliDuration)
                mPager.setCycle(true)
                mPager.setAutoScrollDurationFactor(10.0)

            }
            container.addView(itemView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return itemView
    }

    /**
     * Left empty, which matches saveState returning null.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

    }

    override fun saveState(): Parcelable? {
        return null
    }
}
