/*
 * Emits only the notifications flag of a settings DTO, as a one-item Boolean stream.
 */
package app.di.messaging

import com.lordeza.android.api.dto.SettingsDto
import rx.Observable
import rx.functions.Func1

object NotificationsMapper : Func1<SettingsDto, Observable<Boolean>> {

    override fun call(dto: SettingsDto): Observable<Boolean> {
        return Observable.just(dto.notifications)
    }
}
