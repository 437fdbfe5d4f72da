package app.di.session

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class FetchListener(private val owner: RemoteConfig) : OnCompleteListener<Void> {

    /**
     * owner.config.activate() runs only when task.isSuccessful is true; on failure nothing beyond logging happens.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            owner.log.debug(RemoteConfig.TAG, "Config fetch successful")
            owner.config.activate()
        } else {
            owner.log.error(RemoteConfig.TAG, "Config fetch error", task.exception)
        }
    }
}
