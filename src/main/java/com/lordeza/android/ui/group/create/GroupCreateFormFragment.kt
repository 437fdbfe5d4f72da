/*
 * Shows the first step of group creation: a form with a picture, a title, a description and a
 * group type switch, driven by a GroupCreatePresenter taken from the host GroupCreateActivity. The
 * fragment exposes Rx streams of its inputs and public view methods for errors, the avatar, the
 * avatar editor and moving on to the map step. The presenter's input subscription is started in
 * onStart and disposed in onStop. The toolbar's next action asks the presenter whether the form is
 * valid, and onActivityResult passes the picture returned by the avatar editor to the presenter.
 */
package com.lordeza.android.ui.group.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.image.ImageLoader
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.ProcessDialogArgs as InputValue
import com.lordeza.android.ui.signup.SignUpActivity
import com.lordeza.android.ui.signup.avatar.UserAvatarEditActivity
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.jakewharton.rxbinding.widget.RxTextView

class GroupCreateFormFragment : Fragment() {

  /**
   * Set in onViewCreated and left null when the host is not a GroupCreateActivity, in which case
   * every presenter?. call here does nothing.
   */
  internal var presenter: GroupCreatePresenter? = null
  /**
   * Each getter looks its view up on every access; the requireView ones throw
   * IllegalStateException when the fragment has no view, so they work only between onCreateView
   * and onDestroyView.
   */
  private val group_create__image__group get() = requireView().findViewById<ImageView>(R.id.group_create__image__group)
  private val group_create__input__title get() = requireView().findViewById<TextInputEditText>(R.id.group_create__input__title)
  private val group_create__input__desc get() = requireView().findViewById<TextInputEditText>(R.id.group_create__input__desc)
  /**
   * The layout getters use view?. instead, so error updates are skipped when no view exists.
   */
  private val group_create__input__title_layout get() = view?.findViewById<TextInputLayout>(R.id.group_create__input__title_layout)
  private val group_create__input__desc_layout get() = view?.findViewById<TextInputLayout>(R.id.group_create__input__desc_layout)
  private val group_create__switch__group_type get() = requireView().findViewById<SwitchCompat>(R.id.group_create__switch__group_type)
  /**
   * Created in onCreate; showAvatar dereferences it with !!, so showAvatar must not run before
   * onCreate.
   */
  private var avatarLoader: ImageLoader? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Required for onCreateOptionsMenu and onOptionsItemSelected to be called; the invalidate
    // makes the activity rebuild its menu with this fragment's items.
    setHasOptionsMenu(true)
    activity?.invalidateOptionsMenu()
    avatarLoader = ImageLoader()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.group_create__form, container, false)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater?.inflate(R.menu.menu_group_create_form, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item?.itemId) {
      R.id.group_create__action__next -> {
        // Each tap subscribes a new SubmitIfValidConsumer to the presenter's validity stream;
        // returning true marks the item as handled.
        presenter?.observeFormValid()?.subscribe(SubmitIfValidConsumer(this))
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = activity
    if (activity is GroupCreateActivity) {
      presenter = activity.getPresenter()
    }

    group_create__image__group.setOnClickListener(SubmitClickListener(this))
  }

  override fun onStart() {
    super.onStart()
    // Paired with disposeInputSubscription in onStop, so the presenter's input subscription exists
    // only while the fragment is started.
    presenter?.subscribeInputs()
  }

  override fun onStop() {
    super.onStop()
    presenter?.disposeInputSubscription()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a successful result for the request code that openAvatarEditor uses is forwarded; the
    // Uri is null when the result carried no data.
    if (requestCode == SignUpActivity.avatarRequestCode && resultCode == Activity.RESULT_OK) {
      presenter?.setImageUri(data?.data)
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  fun titleInputEvents(): rx.Observable<InputValue> {
    // RxBinding emits the current text as soon as a subscriber arrives; skip(1) drops that first
    // event, so only later edits are reported.
    val changes = RxTextView.textChangeEvents(group_create__input__title)
        .skip(1)
        .map(TextChangeMapper)

    // The focus stream also skips its initial state, keeps only the values InvertBooleanMapper
    // accepts and maps them through TitleInputMapper; merging lets one subscriber receive both
    // kinds of event.
    val manual = RxView.focusChanges(group_create__input__title)
        .skip(1)
        .filter(InvertBooleanMapper)
        .map(TitleInputMapper(this))
    return rx.Observable.merge(changes, manual)
  }

  fun descriptionInputEvents(): rx.Observable<InputValue> {
    val changes = RxTextView.textChangeEvents(group_create__input__desc)
        .skip(1)
        .map(DescriptionTextMapper)

    // Built the same way as the title streams, for the description field.
    val manual = RxView.focusChanges(group_create__input__desc)
        .skip(1)
        .filter(NegateBooleanMapper)
        .map(DescriptionInputMapper(this))
    return rx.Observable.merge(changes, manual)
  }

  fun groupTypeChanges(): rx.Observable<GroupCreateView.GroupType> {
    // checkedChanges emits the current switch state on subscription, so the first GroupType
    // arrives at once; GroupTypeLabelConsumer runs on each value before the subscriber sees it.
    return RxCompoundButton.checkedChanges(group_create__switch__group_type)
        .map(GroupTypeMapper)
        .doOnNext(GroupTypeLabelConsumer(this))
  }

  fun openAvatarEditor(uri: Uri?) {
    val activity = activity
    if (activity is GroupCreateActivity) {
      val intent = Intent(activity, UserAvatarEditActivity::class.java)
      // The picture view becomes the shared element under the transition name user_avatar_image.
      val options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
          activity, group_create__image__group, "user_avatar_image")
      if (uri != null) {
        intent.putExtra("arg.user_avatar_uri", uri)
      }
      // Started from the fragment, so the result comes back to this fragment's onActivityResult.
      startActivityForResult(intent, SignUpActivity.avatarRequestCode, options.toBundle())
    }
  }

  internal fun replaceWithMapFragment() {
    // Returns without doing anything when the fragment has no manager.
    val manager = fragmentManager ?: return
    val transaction = manager.beginTransaction()
    // Enter and exit animations for this replace, then the reverse pair that plays when the back
    // stack is popped.
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
    transaction.replace(R.id.group_create__content, GroupCreateMapFragment(), GroupCreateActivity.mapFragmentTag)
    // The back stack entry lets Back return to this form.
    transaction.addToBackStack(GroupCreateActivity.mapFragmentTag)
    transaction.commit()
  }

  fun setTitleError(error: Int?) {
    group_create__input__title_layout?.let {
      showError(it, error)
    }
  }

  fun setDescriptionError(error: Int?) {
    group_create__input__desc_layout?.let {
      showError(it, error)
    }
  }

  fun showAvatar(uri: Uri?) {
    if (uri != null) {
      group_create__image__group.clearColorFilter()
      // imageTintList exists only from API 21; clearing both the filter and the tint keeps the
      // loaded picture in its own colors.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        group_create__image__group.imageTintList = null
      }
      avatarLoader!!.loadResized(uri, group_create__image__group,
          group_create__image__group.layoutParams.width,
          group_create__image__group.layoutParams.height
      )
    } else {
      // No image chosen: show the tinted placeholder instead
      val color = ResourcesCompat.getColor(resources, R.color.tomato, activity?.theme)
      group_create__image__group.setColorFilter(color)
      val drawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(resources, R.drawable.ic_person_black, activity?.theme)
      group_create__image__group.setImageDrawable(drawable)
    }
  }

  /**
   * res is a string resource id: non-null shows its text with error display on, and null removes
   * the message and turns error display off.
   */
  private fun showError(input: TextInputLayout, res: Int?) {
    if (res != null) {
      input.error = getString(res)
      input.isErrorEnabled = true
    } else {
      input.error = null
      input.isErrorEnabled = false
    }
  }
}
