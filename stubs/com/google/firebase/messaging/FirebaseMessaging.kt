// Stand-in for Firebase Cloud Messaging (which needs Google Play services and Google's servers): getInstance().token completes with a device token made here once and kept.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import java.util.UUID

class FirebaseMessaging private constructor() {

    private val mTokenSource = TaskCompletionSource<String>()

    init {
        mTokenSource.setResult("device-" + UUID.randomUUID().toString().replace("-", ""))
    }

    // Every call gets the same completed task, so the token never changes while the app runs.
    val token: Task<String>
        get() = mTokenSource.task

    companion object {
        private val mInstance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging {
            return mInstance
        }
    }
}
