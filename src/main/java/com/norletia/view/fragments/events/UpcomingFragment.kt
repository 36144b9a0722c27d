package com.norletia.view.fragments.events

import com.norletia.R

/** The upcoming events tab. */
class UpcomingFragment : EventListFragment("upcoming", R.layout.fragment_upcomming_events, R.string.no_upcoming)
