/*
 * Presenter for a group-creation screen: it holds the title, description, visibility, an optional
 * image and a map polygon, and pushes validation results and map state to GroupCreateView. The
 * polygon is drawn in editArea through startEditing, addPoint, undoLastPoint and finishArea.
 * finishArea checks the device's current location and the polygon's size, then copies editArea
 * into area and emits it on areaSubject. subscribeValidation combines the title, description and
 * area checks and passes only an all-true result on to CreateGroupFunction. onSaveInstanceState
 * and onCreate carry the form across recreation, and onStop unsubscribes the three subscriptions.
 */
package com.lordeza.android.ui.group.create

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import app.di.location.GroupService
import app.di.config.Logger
import app.di.phone.Validator
import app.model.Point
import com.lordeza.android.service.location.LocationService
import com.lordeza.android.service.location.LocationService.LocationPrecision
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.group.create.GroupCreateView.GroupType
import app.io.streams.FileUtils
import java.io.File
import javax.inject.Inject

class GroupCreatePresenter(
	val context: Context,
	val view: GroupCreateView) : BasePresenter() {

	companion object {
		val TAG: String = GroupCreatePresenter::class.java.simpleName
	}

	/**
	 * These lateinit fields must be injected before any method reads them, or Kotlin throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject lateinit var groupsService: GroupService
	@Inject lateinit var validationService: Validator
	@Inject lateinit var locationService: LocationService
	@Inject lateinit var log: Logger

	/**
	 * Gates addPoint, finishArea and undoLastPoint; startEditing sets it only when it is false.
	 */
	private var isEditing = false
	/**
	 * When setImageUri replaces this with a different URI, it deletes the file at the old URI's
	 * path.
	 */
	internal var imageUri: Uri? = null
	private var inputDisposable: rx.Subscription? = null
	private var locationDisposable: rx.Subscription? = null
	private var validationDisposable: rx.Subscription? = null


	/**
	 * The other keys are stored inside a nested Bundle saved under this key.
	 */
	private val keyPresenterData = "ss_key.presenter_data"
	private val keyTitle = "ss_key.title"
	private val keyDescription = "ss_key.description"
	private val keyArea = "ss_key.area"
	private val keyEditArea = "ss_key.edit_area"
	private val keyEditAreaMode = "ss_key.edit_area_mode"

	/**
	 * A polygon needs at least three points; the same bound enables Done and passes validateArea.
	 */
	private val minAreaPointCount = 3
	/**
	 * Compared with a strict less-than against FileUtils.calculateArea, in whatever units that
	 * function returns.
	 */
	private val maxAreaSize = 1_000_000

	internal var title = ""
	internal var description = ""

	internal var area = arrayListOf<Point>()
	/**
	 * In-progress polygon, kept apart from the committed area until finishArea succeeds; a
	 * non-empty list makes showInitialState reopen edit mode.
	 */
	private var editArea = arrayListOf<Point>()

	internal var visibility = GroupType.Public





	/**
	 * A PublishSubject only delivers to subscribers present at the time of onNext; it emits from
	 * showInitialState and after a successful finishArea.
	 */
	private val areaSubject = rx.subjects.PublishSubject.create<ArrayList<Point>>()


	init {
        (context.applicationContext as AppComponent).credentialRepo.openCreateScreen(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Restores only when the nested bundle exists; addAll appends to the lists, which are
		// still empty on a new presenter.
		if (savedInstanceState != null && savedInstanceState.containsKey(keyPresenterData)) {
			val presenterData = savedInstanceState.getBundle(keyPresenterData)
			if (presenterData != null) {
				title = presenterData.getString(keyTitle, "")
				description = presenterData.getString(keyDescription, "")
				area.addAll(presenterData.getSerializable(keyArea) as List<Point>)
				editArea.addAll(presenterData.getSerializable(keyEditArea) as List<Point>)
				isEditing = presenterData.getBoolean(keyEditAreaMode)
			}
		}
	}

	override fun onSaveInstanceState(savedInstanceState: Bundle) {
		super.onSaveInstanceState(savedInstanceState)
		val presenterBundle = Bundle()
		presenterBundle.apply {
			putString(keyTitle, title)
			putString(keyDescription, description)
			putSerializable(keyArea, area)
			putSerializable(keyEditArea, editArea)
		}

		savedInstanceState.putBundle(keyPresenterData, presenterBundle)
		savedInstanceState.putBoolean(keyEditAreaMode, isEditing)
	}

	override fun onStop() {
		super.onStop()

		// References are not cleared here; later subscribe calls replace them.
		validationDisposable?.unsubscribe()
		locationDisposable?.unsubscribe()
		inputDisposable?.unsubscribe()
	}























	/**
	 * Each validator shows or clears its error as soon as it is called, not when its Observable is
	 * subscribed, and returns a single-value Observable. A non-null, non-dismissable mainAction
	 * passes null, so a blank title is still rejected but gets no message.
	 */
	private fun validateTitle(mainAction: ProcessDialogArgs? = null) = when {

		!validationService.validateNotBlank(title) -> {
			view.showFieldError(
				if (mainAction == null || mainAction.isDismissable)
					R.string.group_create__error__invalid_title
				else null)

			rx.Observable.just(false)
		}
		else -> {
			view.showFieldError(null)

			rx.Observable.just(true)
		}
	}

	/**
	 * Same pattern as validateTitle, but it reports through showFormError.
	 */
	private fun validateDescription(mainAction: ProcessDialogArgs? = null) = when {

		!validationService.validateAlwaysValid(description) -> {
			view.showFormError(
				if (mainAction == null || mainAction.isDismissable)
					R.string.group_create__error__invalid_description
				else null)

			rx.Observable.just(false)
		}
		else -> {
			view.showFormError(null)

			rx.Observable.just(true)
		}
	}

	private fun validateArea(): rx.Observable<Boolean> {
		return when {

			// Checked first, so a two-point area reports area_not_selected and never reaches the
			// size calculation.
			area.size < minAreaPointCount -> {
				view.showSnackbar(R.string.group_create__error__area_not_selected)

				rx.Observable.just(false)
			}

			!isAreaSmallEnough(area) -> {
				view.showSnackbar(R.string.group_create__error__village_too_large)

				rx.Observable.just(false)
			}

			else -> {
				// A passing area clears any earlier area snackbar.
				view.showSnackbar(null)

				rx.Observable.just(true)
			}
		}
	}

	/**
	 * An area exactly equal to maxAreaSize fails.
	 */
	private fun isAreaSmallEnough(area: List<Point>) = FileUtils.calculateArea(area) < maxAreaSize

	// Rejects a point whose edge from the current last point would cross an existing edge
	private fun canAddPoint(p: Point): Boolean {
		// Needs at least two points to form an edge; with four points, edges 0-1, 1-2 and 2-3 are
		// tested against the new edge from the last point to p.
		if (editArea.size > 1)
			for (i in 0..editArea.size - 2) {
				if (FileUtils.isEdgeCrossing(editArea[i], editArea[i + 1], editArea.last(), p))
					return false
			}

		return true
	}

	/**
	 * combineLatest over two just() sources emits once, the AND of both checks; calling it also
	 * updates the field errors.
	 */
	fun observeFormValid(): rx.Observable<Boolean> {
		return rx.Observable.combineLatest(
			validateTitle(),
			validateDescription(),
			rx.functions.Func2<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 }
		)
	}

























	fun showImage() {
		view.setPhoto(imageUri)
	}

	fun showInitialState() {
		// Runs before the polygon is drawn, passing the last known location to the view.
		view.addAreaPoint(locationService.lastLocation, 16f)

		// Edit mode is active, for example after recreation, so the in-progress points are redrawn
		// editable.
		if (editArea.size > 0) {
			view.setAreaPoints(editArea, true)
			refreshEditButtons()
		} else
			view.setAreaPoints(area, false)

		areaSubject.onNext(area)

	}

	/**
	 * Only a true result reaches ShowConfirmationConsumer; on false, the snackbar from
	 * validateArea is the only feedback.
	 */
	fun checkArea() {
		validateArea()
			.filter(BooleanIdentity)
			.subscribe(ShowConfirmationConsumer(this))
	}








	fun subscribeValidation() {
		// Dropping the previous chain keeps repeated calls from creating a group twice.
		validationDisposable?.unsubscribe()

		// All three validators run right away; combineLatest over just() sources emits once, and
		// doOnNext shows saving before CreateGroupFunction runs.
		validationDisposable = rx.Observable.combineLatest(
			validateTitle(),
			validateDescription(),
			validateArea(),
			AllFieldsValidCombiner)
			.filter(BooleanPassThrough)
			.doOnNext(ShowSavingConsumer(this))
			.flatMap(CreateGroupFunction(this))
			.subscribe(FinishActivityConsumer(this), CreateGroupErrorHandler(this))
	}

	fun subscribeInputs() {

		// combineLatest emits only after each of the three view streams has emitted at least once;
		// the combined Boolean is discarded by EmptyBooleanConsumer, so the work is the field
		// updates and error display inside each flatMap.
		inputDisposable = rx.Observable.combineLatest(

			view.observeDescription().flatMap {
				title = it.text
				validateTitle(it)
			},

			view.observeTitle().flatMap {
				description = it.text
				validateDescription(it)
			},

			view.observeGroupType().flatMap {
				visibility = it
				rx.Observable.just(true)
			},

			// The group type stream only records the choice and does not affect validity
			rx.functions.Func3<Boolean, Boolean, Boolean, Boolean> { t1, t2, _ -> t1 && t2 })

			.subscribe(EmptyBooleanConsumer)
	}

	fun disposeInputSubscription() {
		inputDisposable?.unsubscribe()
		// Nulling it turns a later onStop unsubscribe into a no-op.
		inputDisposable = null
	}






	private fun refreshEditButtons() {
		// With two points, Undo is on and Done stays off.
		view.setUndoEnabled(editArea.size > 0)
		view.setDoneEnabled(editArea.size >= minAreaPointCount)
	}


	/**
	 * Maps each visibility to its lowercase string.
	 */
	internal fun toVisibilityString(visibility: GroupType) = when (visibility) {
		GroupType.Public -> "public"
		GroupType.Private -> "private"
	}



	fun setImageUri(uri: Uri?) {
		val localUri = imageUri
		// Reselecting the same URI keeps its file; passing null deletes the old file and clears
		// the preview.
		if (localUri != null && localUri != uri) {
			File(localUri.path).delete()
		}

		imageUri = uri

		view.setPhotoPreview(imageUri)
	}

	fun startEditing(point: Point) {
		if (!isEditing) {
			isEditing = true

			// The first point needs no crossing check because no edge exists yet.
			editArea.add(point)

			view.startActionMode()
			view.setAreaPoints(editArea, true)

			refreshEditButtons()
		}
	}

	fun addPoint(point: Point) {
		// A crossing point is dropped without any message.
		if (isEditing && canAddPoint(point)) {
			editArea.add(point)
			view.setAreaPoints(editArea, true)
			refreshEditButtons()
		}
	}

	fun finishArea() {
		// Checks that the closing edge back to the first point crosses no existing edge.
		if (isEditing && canAddPoint(editArea.first())) {
			// Close the polygon by repeating its first point
			if (editArea.first() != editArea.last()) {
				editArea.add(editArea.first())
				view.setAreaPoints(editArea, true)
			}
			view.showSavingDialog()

			// Only the latest finish attempt keeps updating the UI.
			locationDisposable?.unsubscribe()
			locationDisposable =
				locationService
					.observeLocation(LocationPrecision.HIGH)
					.map {
						Pair(FileUtils.isPointInPolygon(it, editArea),
							isAreaSmallEnough(editArea))
					}
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(
						{ (isInside, isSmallEnough) ->
							view.hideProgressDialog()

							// The inside check wins, so a location outside the polygon reports
							// that error even if the polygon is also too large; on either failure
							// edit mode stays open.
							if (!isInside)
								view.showSnackbar(R.string.group_create__error__you_should_be_inside_area)
							else if (!isSmallEnough)
								view.showSnackbar(R.string.group_create__error__village_too_large)
							else {
								// Commit: replace area, notify subscribers, then leave edit mode
								// with the committed polygon shown.
								area.clear()
								area.addAll(editArea)
								areaSubject.onNext(area)

								editArea.clear()
								isEditing = false
								view.setAreaPoints(area, false)
								view.finishActionMode()
							}
						},
						{
							// Edit mode stays open, so the user can retry finishing.
							view.showSnackbar(R.string.group_create__error__fail_to_obtain_current_location)
							view.hideProgressDialog()
						}
					)
		} else {
			// Also reached when not editing.
			view.showSnackbar(R.string.group_create__error__area_invalid_shape)
		}
	}

	fun undoLastPoint() {
		// Edit mode stays on even after the last point is removed.
		if (isEditing && editArea.size > 0) {
			editArea.removeAt(editArea.lastIndex)
			view.setAreaPoints(editArea, true)
			refreshEditButtons()
		}
	}

	fun cancelEditing() {
		isEditing = false
		// Discards the in-progress polygon and shows the committed area again.
		editArea.clear()
		view.setAreaPoints(area, false)
	}



}
