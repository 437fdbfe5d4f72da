/*
 * Holds the complaint state and runs two Rx flows against ComplaintView. While started, each input
 * action is trimmed into complaintText and revalidated. submit() validates again and shows
 * progress. It then sends the complaint through complaintService and either closes the view or
 * reports the error.
 */
package com.lordeza.android.ui.chat.complaint

import android.os.Bundle
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import app.complaint.ComplaintService
import app.di.phone.Validator
import app.model.User
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

class ComplaintPresenter(
    public val userToComplaint: User,
    public val subjectId: String?,
    public val messageId: String?,
    public val view: ComplaintView,
    componentsProvider: AppComponent
) : BasePresenter() {
    /**
     * Both lateinit services must be set before onStart or submit run, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var complaintService: ComplaintService
    lateinit var validationService: Validator
    private var inputDisposable: Subscription? = null
    private var submitDisposable: Subscription? = null
    internal var complaintText = ""

    override fun onStart() {
        super.onStart()
        // The current text is sent first, so validation runs once right away on start, before any
        // new input arrives.
        inputDisposable =
                view.getInputActions().startWith(ProcessDialogArgs(complaintText, false))
                        .flatMap(TrimInputFunction(this)).subscribe()
    }

    override fun onStop() {
        inputDisposable?.unsubscribe()
        // Nulled so that the next onStart subscribes again from scratch.
        inputDisposable = null
        super.onStop()
    }

    init {
        // Runs after the property initializers above, so complaintText is already "" when this
        // presenter is handed out.
        componentsProvider.complaintView.bindPresenter(this)
    }

    fun submit() {
        // Ignores the call while an earlier submission is still subscribed; a chain that has
        // finished no longer blocks.
        if (submitDisposable?.isUnsubscribed == false) return
        // An invalid result is dropped by the filter and the chain completes without a request,
        // after validate has already shown the error.
        submitDisposable = validate()
                .filter(BooleanIdentity)
                .doOnNext(ValidationResultConsumer(this))
                .debounce(1, TimeUnit.SECONDS)
                .flatMap(CreateComplaintFunction(this))
                .subscribe(ComplaintSuccessConsumer(this), ComplaintErrorConsumer(this))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Shows the first and last name joined by one space.
        view.setUserName(userToComplaint.firstName + " " + userToComplaint.lastName)
    }

    internal fun validate(b: ProcessDialogArgs? = null): Observable<Boolean> {
        // The error appears when validate is called from submit (b is null) or when the action's
        // isDismissable is set; otherwise an invalid text only clears the error.
        if (!validationService.validateRequiredText(complaintText)) {
            view.showValidationError(
                    if (b == null || b.isDismissable)
                        ReasonedError("Invalid complaint value")
                    else null)
            return Observable.just(false)
        } else {
            view.showValidationError(null)
            return Observable.just(true)
        }
    }

}
