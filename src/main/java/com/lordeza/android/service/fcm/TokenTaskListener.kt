/*
 * Bridges a Firebase instance-id Task to an Rx subscriber. A successful task with a result emits
 * its token and then completes; any other outcome ends the stream with an error.
 */
package com.lordeza.android.service.fcm

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import rx.Subscriber

class TokenTaskListener(private val owner: TokenSubscribe,
                        private val subscriber: Subscriber<in String>): OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        (if (task.isSuccessful) task.result else null).let { result ->
                if (task.isSuccessful && result != null) {
                    owner.owner.log.info(FcmTokenManager.TAG, "ID: ${result.id} Token ${result.token}")
                    subscriber.onNext(result.token)
                    subscriber.onCompleted()
                } else {
                    // task.exception is null when the task succeeded with no result, so the
                    // wrapped exception can lack a cause.
                    subscriber.onError(Exception("Fail to get FCM token", task.exception))
                }
            }
    }
}
