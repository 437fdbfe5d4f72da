/*
 * Logs under the RemoteConfig tag whether applying the Remote Config settings succeeded, including
 * the exception on failure; nothing else follows either outcome.
 */
package app.di.session

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class SettingsSetListener(private val owner: RemoteConfig) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            owner.log.debug(RemoteConfig.TAG, "Config settings set successful")
        } else {
            owner.log.error(RemoteConfig.TAG, "Config settings set fail", task.exception)
        }
    }
}
