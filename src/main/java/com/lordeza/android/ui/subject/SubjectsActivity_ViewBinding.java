/*
 * Connects SubjectsActivity's view fields and its new-subject button to views found under a root
 * view, and reverses that in unbind. The one-argument constructor uses the window's decor view as
 * the root. Every lookup is required, so a missing id or a wrong view type fails during
 * construction. unbind works once: it clears the activity fields and the button listener, and a
 * second call throws IllegalStateException.
 */
package com.lordeza.android.ui.subject;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.lordeza.android.app.R;

public class SubjectsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null value is how a repeated unbind is detected.
   */
  private SubjectsActivity activity;

  /**
   * Kept only so that unbind can remove the click listener installed below.
   */
  private View newSubjectButton;

  public SubjectsActivity_ViewBinding(SubjectsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public SubjectsActivity_ViewBinding(SubjectsActivity activity, View source) {
    this.activity = activity;

    activity.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.subjects__drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    activity.mNavigationView = Utils
        .findRequiredViewAsType(source, R.id.subjects__navigation, "field 'mNavigationView'", NavigationView.class);
    activity.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    activity.mEmptyView = Utils.findRequiredViewAsType(source, R.id.subjects__empty_view, "field 'mEmptyView'", TextView.class);
    activity.mSubjectsList = Utils.findRequiredViewAsType(source, R.id.subjects__subjects_list, "field 'mSubjectsList'", RecyclerView.class);
    activity.mSubjectsRefresh = Utils.findRequiredViewAsType(source, R.id.subjects__refresh, "field 'mSubjectsRefresh'", SwipeRefreshLayout.class);
    activity.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.subjects__coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.subjects__button__new_subject, "method 'onNewSubjectButtonClick'");
    newSubjectButton = view;
    // The click reaches the activity's onNewSubjectButtonClick through NewSubjectClickListener's
    // debounce.
    view.setOnClickListener(new NewSubjectClickListener(this, activity));
  }

  @Override
  public void unbind() {
    SubjectsActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // activity is cleared before the fields, so any later call hits the throw above.
    activity = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mSubjectsList = null;
    target.mSubjectsRefresh = null;
    target.mCoordinatorLayout = null;
    // Removing the listener drops the button's path to the activity through
    // NewSubjectClickListener.
    newSubjectButton.setOnClickListener(null);
    newSubjectButton = null;
  }
}
