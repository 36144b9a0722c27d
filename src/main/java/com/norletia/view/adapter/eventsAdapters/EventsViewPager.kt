/*
 * Supplies the pages of an events ViewPager, with upcoming events at position 0 and past events at
 * position 1. A SparseArray keyed by position tracks the fragments: addFragment registers them,
 * instantiateItem records the fragment the pager attaches, and getFragment reads them back. Only
 * the visible page is resumed; the others stay at most started.
 */
package com.norletia.view.adapter.eventsAdapters

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.norletia.view.fragments.events.PastFragment
import com.norletia.view.fragments.events.UpcomingFragment

class EventsViewPager(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFragmentList = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Positions 0 and 1 always get a new instance; any other position returns the fragment
            // stored for it.
            0 -> UpcomingFragment()
            1 -> PastFragment()
            else -> mFragmentList[position]
        }
    }

    override fun getCount(): Int {
        // The page count is the number of stored entries, so no page appears until addFragment has
        // filled the array; two entries give two tabs.
        return mFragmentList.size()
    }

    fun addFragment(position: Int, fragment: Fragment) {
        mFragmentList.put(position, fragment)
    }

    fun getFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> {
                return "UpComing"
            }
            1 -> {
                return "Past"
            }
        }
        return super.getPageTitle(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Records the fragment the pager really uses, which after a state restore can be a
        // restored instance rather than one from getItem, so getFragment returns the live page.
        mFragmentList.put(position, fragment)
        return fragment
    }
}
