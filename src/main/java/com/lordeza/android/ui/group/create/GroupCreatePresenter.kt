package com.lordeza.android.ui.group.create

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.lordeza.android.app.ComponentsProvider
import com.lordeza.android.app.R
import app.di.location.GroupService
import app.di.config.Logger
import app.di.phone.Validator
import com.lordeza.android.model.Point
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

	@Inject lateinit var mGroupsService: GroupService
	@Inject lateinit var validationService: Validator
	@Inject lateinit var locationService: LocationService
	@Inject lateinit var log: Logger

	private var isEditing = false
	private var imageUri: Uri? = null
	private var inputDisposable: i.o? = null
	private var locationDisposable: i.o? = null
	private var validationDisposable: i.o? = null


	private val keyPresenterData = "ss_key.presenter_data"
	private val keyTitle = "ss_key.title"
	private val keyDescription = "ss_key.description"
	private val keyArea = "ss_key.area"
	private val keyEditArea = "ss_key.edit_area"
	private val keyEditAreaMode = "ss_key.edit_area_mode"

	private val minAreaPointCount = 3
	private val maxAreaSize = 1_000_000

	private var title = ""
	private var description = ""

	private var area = arrayListOf<Point>()
	private var editArea = arrayListOf<Point>()

	private var visibility = GroupType.Public





	private val areaSubject = i.g.c_2.k<ArrayList<Point>>()


	init {
        (context.applicationContext as ComponentsProvider).getCredentialRepo().inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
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

		// Subscriptions are released on stop so that no callback reaches the view afterwards.
		validationDisposable?.i()
		locationDisposable?.i()
		inputDisposable?.i()
	}























	private fun validateTitle(mainAction: ProcessDialogArgs? = null) = when {

		!validationService.validateNotBlank(title) -> {
			view.showFieldError(
				if (mainAction == null || mainAction.isDismissable)
					R.string.group_create__error__invalid_title
				else null)

			i.h_2.a(false)
		}
		else -> {
			view.showFieldError(null)

			i.h_2.a(true)
		}
	}

	private fun validateDescription(mainAction: ProcessDialogArgs? = null) = when {

		!validationService.validateAlwaysValid(description) -> {
			view.showFormError(
				if (mainAction == null || mainAction.isDismissable)
					R.string.group_create__error__invalid_description
				else null)

			i.h_2.a(false)
		}
		else -> {
			view.showFormError(null)

			i.h_2.a(true)
		}
	}

	private fun validateArea(): i.h_2<Boolean> {
		return when {

			// Fewer than three points cannot enclose an area.
			area.size < minAreaPointCount -> {
				view.showSnackbar(R.string.group_create__error__area_not_selected)

				i.h_2.a(false)
			}

			!isAreaSmallEnough(area) -> {
				view.showSnackbar(R.string.group_create__error__village_too_large)

				i.h_2.a(false)
			}

			else -> {
				view.showSnackbar(null)

				i.h_2.a(true)
			}
		}
	}

	/**
	 * The limit is strict, so an area equal to maxAreaSize is rejected.
	 */
	private fun isAreaSmallEnough(area: List<Point>) = FileUtils.calculateArea(area) < maxAreaSize

	// Rejects a point whose edge from the current last point would cross an existing edge
	private fun canAddPoint(p: Point): Boolean {
		if (editArea.size > 1)
			// Each pair (i, i+1) is an existing edge; with four points, three edges are tested
			// against the new edge from the last point to p. With one point there is no edge, so
			// any point is accepted.
			for (i in 0..editArea.size - 2) {
				if (FileUtils.isEdgeCrossing(editArea[i], editArea[i + 1], editArea.last(), p))
					return false
			}

		return true
	}

	fun observeFormValid(): i.h_2<Boolean> {
		return i.h_2.a(
			validateTitle(),
			validateDescription(),
			i.b.p<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 }
		)
	}

























	fun showImage() {
		view.setPhoto(imageUri)
	}

	fun showInitialState() {
		view.addAreaPoint(locationService.getLastLocation(), 16f)

		// An outline still being edited from restored state takes precedence over the committed
		// area.
		if (editArea.size > 0) {
			view.setAreaPoints(editArea, true)
			refreshEditButtons()
		} else
			view.setAreaPoints(area, false)

		// Emits the committed area so subscribers start from the current value.
		areaSubject.b(area)

	}

	fun checkArea() {
		validateArea()
			.b(BooleanIdentity)
			.c(ShowConfirmationConsumer(this))
	}








	fun subscribeValidation() {
		// Any earlier subscription is disposed first, so repeated calls never run group creation
		// more than once.
		validationDisposable?.i()

		validationDisposable = i.h_2.a(
			validateTitle(),
			validateDescription(),
			validateArea(),
			AllFieldsValidCombiner)
			.b(BooleanPassThrough)
			.b(ShowSavingConsumer(this))
			.d(CreateGroupFunction(this))
			.a(FinishActivityConsumer(this), CreateGroupErrorHandler(this))
	}

	fun subscribeInputs() {

		inputDisposable = i.h_2.a(

			view.observeDescription().d {
				title = it.value
				validateTitle(it)
			},

			view.observeTitle().d {
				description = it.value
				validateDescription(it)
			},

			view.observeGroupType().d {
				visibility = it
				i.h_2.a(true)
			},

			// The group type stream only records the choice and does not affect validity
			i.b.q<Boolean, Boolean, Boolean, Boolean> { t1, t2, _ -> t1 && t2 })

			.c(EmptyBooleanConsumer)
	}

	fun disposeInputSubscription() {
		inputDisposable?.i()
		// Cleared so that a later dispose call finds no subscription.
		inputDisposable = null
	}






	private fun refreshEditButtons() {
		view.setUndoEnabled(editArea.size > 0)
		// Done needs at least three points, the minimum for a polygon; undo needs any point.
		view.setDoneEnabled(editArea.size >= minAreaPointCount)
	}


	private fun toVisibilityString(visibility: GroupType) = when (visibility) {
		GroupType.Public -> "public"
		GroupType.Private -> "private"
	}



	fun setImageUri(uri: Uri?) {
		val localUri = imageUri
		// The previous image file is deleted only when it is replaced by a different uri,
		// including null; setting the same uri again keeps the file.
		if (localUri != null && localUri != uri) {
			FileUtils.deleteFile(File(localUri.path))
		}

		imageUri = uri

		view.setPhotoPreview(imageUri)
	}

	fun startEditing(point: Point) {
		if (!isEditing) {
			isEditing = true

			editArea.add(point)

			view.startActionMode()
			view.setAreaPoints(editArea, true)

			refreshEditButtons()
		}
	}

	fun addPoint(point: Point) {
		if (isEditing && canAddPoint(point)) {
			editArea.add(point)
			view.setAreaPoints(editArea, true)
			refreshEditButtons()
		}
	}

	fun finishArea() {
		// Besides the empty-area case, this checks the closing edge from the last point back to
		// the first against every existing edge, so a self-crossing outline is rejected before any
		// location lookup.
		if (isEditing && canAddPoint(editArea.first())) {
			// Close the polygon by repeating its first point
			if (editArea.first() != editArea.last()) {
				editArea.add(editArea.first())
				view.setAreaPoints(editArea, true)
			}
			view.showSavingDialog()

			// A previous location request is disposed so that only one result can commit the area.
			locationDisposable?.i()
			locationDisposable =
				locationService
					.observeLocation(LocationPrecision.HIGH)
					.e {
						// The current fix must lie inside the drawn outline and the outline must
						// be small enough; only when both hold is it committed.
						Pair(FileUtils.isPointInPolygon(it, editArea),
							isAreaSmallEnough(editArea))
					}
					.b(i.f.a_2.b())
					.a(i.a.b.a_2.a())
					.a(
						{ (isInside, isSmallEnough) ->
							view.hideProgressDialog()

							if (!isInside)
								view.showSnackbar(R.string.group_create__error__you_should_be_inside_area)
							else if (!isSmallEnough)
								view.showSnackbar(R.string.group_create__error__village_too_large)
							else {
								// The points are copied into area before editArea is cleared, so
								// the committed area keeps its points and not the list that is
								// about to be emptied.
								area.clear()
								area.addAll(editArea)
								areaSubject.b(area)

								editArea.clear()
								isEditing = false
								view.setAreaPoints(area, false)
								view.finishActionMode()
							}
						},
						{
							view.showSnackbar(R.string.group_create__error__fail_to_obtain_current_location)
							view.hideProgressDialog()
						}
					)
		} else {
			view.showSnackbar(R.string.group_create__error__area_invalid_shape)
		}
	}

	fun undoLastPoint() {
		if (isEditing && editArea.size > 0) {
			editArea.removeAt(editArea.lastIndex)
			view.setAreaPoints(editArea, true)
			refreshEditButtons()
		}
	}

	/**
	 * Discards only the uncommitted outline; the committed area stays unchanged.
	 */
	fun cancelEditing() {
		isEditing = false
		editArea.clear()
		view.setAreaPoints(area, false)
	}



}
