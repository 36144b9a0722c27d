package com.norletia.view.fragments.events

import com.norletia.R

/** The past events tab. */
class PastFragment : EventListFragment("past", R.layout.fragment_past_events, R.string.no_past)
