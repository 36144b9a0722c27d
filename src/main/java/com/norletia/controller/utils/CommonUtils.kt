/*
 * Each helper starts or closes a screen from the given activity and then calls
 * overridePendingTransition with the enter and exit animations, which must follow startActivity or
 * finish directly to take effect.
 */
package com.norletia.controller.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.norletia.R

/**
 * Screen changes, each with the app's enter/exit animation.
 */
class CommonUtils {

    companion object {

        fun performIntent(activity: Activity, mClass: Class<*>) {
            activity.startActivity(Intent(activity, mClass))
            activity.overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity)
        }

        // Opens the screen and closes the current one.
        fun performIntentFinish(activity: Activity, mClass: Class<*>) {
            activity.startActivity(Intent(activity, mClass))
            activity.overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity)
            activity.finish()
        }

        fun performIntentWithBundle(activity: Activity, mClass: Class<*>, bundle: Bundle) {
            val intent = Intent(activity, mClass)
            // The bundle's extras are copied into the intent before the start, so the new screen
            // reads them from its own intent.
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity)
        }

        /**
         * The result comes back to the calling activity's onActivityResult under requestCode.
         */
        fun performIntentActivityResult(activity: Activity, mClass: Class<*>, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, mClass), requestCode)
            activity.overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity)
        }

        fun backPress(activity: Activity) {
            activity.finish()
            // The transition is set after finish(), so closing a screen plays the same enter and
            // exit animations as opening one.
            activity.overridePendingTransition(R.anim.enter_activity, R.anim.exit_activity)
        }
    }
}
