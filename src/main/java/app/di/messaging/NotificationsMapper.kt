package app.di.messaging

import com.lordeza.android.api.dto.SettingsDto
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Keeps only the notifications flag from the fetched settings.
 */
object NotificationsMapper : Function<SettingsDto, Observable<Boolean>> {

    override fun apply(dto: SettingsDto): Observable<Boolean> {
        return Observable.just(dto.notifications)
    }
}
