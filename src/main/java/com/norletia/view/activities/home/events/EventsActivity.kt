/*
 * Builds the events screen: a toolbar titled with the events string, a tab bar bound to a two-page
 * pager holding the upcoming and past fragments, and a horizontal advertisement strip below.
 * onCreate creates the advertisement service before initViews, because initViews ends by starting
 * the event-advertisement request through that service. The strip's adapter starts on an empty
 * list. getAdvertisementArraylist later hands it the received list, which the adapter then shows
 * in place of the old one. Any exception during setup is printed and swallowed, which can leave
 * the screen partly built.
 */
package com.norletia.view.activities.home.events

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norletia.R
import com.norletia.controller.retrofit.apiServicesClass.advertisementServiceClass.AdvertisementServiceClass
import com.norletia.controller.retrofit.retrofitModel.advertisement.DataItem
import com.norletia.controller.utils.CommonUtils
import com.norletia.view.adapter.advertisementAdapter.AdvertisementAdapter
import com.norletia.view.adapter.eventsAdapters.EventsViewPager
import com.norletia.view.fragments.events.PastFragment
import com.norletia.view.fragments.events.UpcomingFragment

/**
 * Upcoming and Past event tabs over the advertisement strip. Each tab's fragment loads its own
 * events; the strip is filled through getAdvertisementArraylist.
 */
class EventsActivity : AppCompatActivity(), View.OnClickListener {

    private var mBackImg: ImageView? = null
    private var mToolbarText: TextView? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    private var mRecyclerAdver: RecyclerView? = null
    private var mAdapterAdver: AdvertisementAdapter? = null
    private var mArrayAdver: ArrayList<DataItem>? = null
    private var mAdvertisementService: AdvertisementServiceClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        try {
            // Must come before initViews. initViews' last step calls this service, and while the
            // field is still null the safe call would skip the request without any error.
            mAdvertisementService = AdvertisementServiceClass(this)
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.visibility = View.VISIBLE
        mToolbarText?.text = getString(R.string.events)

        mTabLayout = findViewById(R.id.mTabLayout)
        mViewPager = findViewById(R.id.mViewPager)
        // Both pages are registered, since the pager counts its pages from the registered ones.
        val mPagerAdapter = EventsViewPager(supportFragmentManager)
        mPagerAdapter.addFragment(0, UpcomingFragment())
        mPagerAdapter.addFragment(1, PastFragment())
        mViewPager?.adapter = mPagerAdapter
        // The tabs are built from the adapter already set on the pager, which is why this call
        // follows the adapter assignment.
        mTabLayout?.setupWithViewPager(mViewPager)

        mRecyclerAdver = findViewById(R.id.mRecyclerAdver)
        mArrayAdver = ArrayList()
        // The adapter is created over an empty list, so the strip shows nothing until
        // advertisements arrive. The !! holds because the list was assigned on the line before.
        mAdapterAdver = AdvertisementAdapter(this, mArrayAdver!!)
        // Horizontal and not reversed, so the first advertisement sits at the start edge and the
        // rest scroll sideways.
        mRecyclerAdver?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerAdver?.adapter = mAdapterAdver
        // This only starts the request. The strip stays empty until a list is passed to
        // getAdvertisementArraylist.
        mAdvertisementService?.getEventAdvertisement()
    }

    fun getAdvertisementArraylist(mList: ArrayList<DataItem>) {
        mArrayAdver = mList
        // The adapter's updateArraylist empties its previous list in place and then keeps mList by
        // reference, so mArrayAdver and the adapter now share one list object.
        mAdapterAdver?.updateArraylist(mList)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mBackImg) onBackPressed()
    }

    /**
     * Back, from either the system button or the toolbar image, is routed to CommonUtils.backPress
     * instead of the default behaviour.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }
}
