/*
 * Holds the create-subject form (title, name, selected groups) and drives the view from it. The
 * constructor hands itself to the application's component, which has to fill the lateinit services
 * before onStart reads validationService. onStart combines the view's title and refresh streams
 * with groupChanges to toggle saving, and setGroups feeds groupChanges. submit validates both
 * inputs, showing their errors, then submits and closes or reports the error. onStop drops both
 * subscriptions.
 */
package com.lordeza.android.ui.subject

import android.content.Context
import app.di.account.SubjectRepository
import app.di.config.Logger
import app.di.phone.Validator
import app.model.Group
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import java.util.ArrayList

/**
 * Creates a subject from a title, a description and at least one group. Save is enabled while the
 * title is not blank and a group is selected.
 */
class SubjectCreatePresenter(context: Context, val view: SubjectView) : BasePresenter() {

    companion object {
        val TAG: String = SubjectCreatePresenter::class.java.simpleName
    }

    lateinit var subjectService: SubjectRepository
    lateinit var validationService: Validator
    lateinit var log: Logger

    var title = ""
    var name = ""
    /**
     * Replaced as a whole by setGroups; the private setter leaves that method as the only way in
     * from outside.
     */
    var groups = ArrayList<Group>()
        private set
    private val groupChanges = BehaviorSubject.create<Boolean>()
    private var inputSubscription: Subscription? = null
    private var submitSubscription: Subscription? = null

    init {
        (context.applicationContext as AppComponent).subjectView.bindPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        // startWith seeds every input so combineLatest emits at once: the current title's
        // validity, true for the refresh side, and whether groups are already set.
        inputSubscription = Observable.combineLatest(
                Observable.combineLatest(
                        view.closeEvents.flatMap(TitleInputMapper(this)).startWith(validationService.validateNotBlank(title)),
                        view.refreshEvents.flatMap(TitleInputSaver(this)).startWith(true),
                        TitleDescriptionValidator),
                groupChanges.startWith(groups.isNotEmpty()),
                TitleGroupsValidator)
                .subscribe { view.setSaveEnabled(it) }
    }

    override fun onStop() {
        super.onStop()
        inputSubscription?.unsubscribe()
        submitSubscription?.unsubscribe()
    }

    fun openGroups() {
        view.showSubjects(groups)
    }

    fun setGroups(selected: ArrayList<Group>) {
        groups = selected
        view.showTitle(selected.joinToString { it.title })
        validateGroups()
        groupChanges.onNext(selected.isNotEmpty())
    }

    fun submit() {
        // A repeated submit cancels the earlier attempt before starting another.
        submitSubscription?.unsubscribe()
        // Both validations run before combining, so the title and groups errors can appear
        // together.
        submitSubscription = Observable.combineLatest(validateTitle(null), validateGroups(), TitleGroupsValidator)
                .filter(BooleanIdentity)
                .doOnNext(SubjectSuccessHandler(this))
                .flatMap(SubjectSubmitMapper(this))
                .subscribe(SubjectCloseHandler(this), SubjectErrorConsumer(this))
    }

    /**
     * The error is shown once the title field loses focus, or on submit.
     */
    fun validateTitle(args: ProcessDialogArgs?): Observable<Boolean> {
        val valid = validationService.validateNotBlank(title)
        // With args null, as on submit, an invalid title always shows its error. Args that are not
        // dismissable suppress it: a blank title with isDismissable false passes null.
        view.showTitleError(if (valid || (args != null && !args.isDismissable)) null else R.string.subject_create__error__invalid_title)
        return Observable.just(valid)
    }

    private fun validateGroups(): Observable<Boolean> {
        // An empty selection shows the error, and any selected group clears it.
        view.showGroupsError(if (groups.isEmpty()) R.string.subject_create__error__groups_not_selected else null)
        return Observable.just(groups.isNotEmpty())
    }
}
