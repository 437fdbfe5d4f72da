/*
 * Drives a subjects screen. Its list shows either the user's subjects through SubjectsAdapter or
 * search results through FoundSubjectsAdapter, alongside a navigation drawer whose items depend on
 * sign-in, a search action and swipe-to-refresh. The view fields are assigned from outside, by
 * SubjectsActivity_ViewBinding, and must be set before onCreate reaches the drawer setup. onCreate
 * builds a HomePresenter and a SubjectPresenter and hands both to setPresenter as one
 * CompositeLifecycleCallbacks. The presenters then call the SubjectsView methods here, which swap
 * adapters, toggle the loading, list and empty views, start other activities and report errors.
 * Request code 100 links hideLoading to onActivityResult.
 */
package com.lordeza.android.ui.subject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.lordeza.android.api.dto.RequestErrorDto;
import com.lordeza.android.app.AppComponent;
import com.lordeza.android.app.R;
import com.lordeza.android.ui.common.AdapterDirectionDelegate;
import com.lordeza.android.ui.common.BasePresenterActivity;
import com.lordeza.android.ui.common.CompositeLifecycleCallbacks;
import com.lordeza.android.ui.signin.SignInActivity;

import rx.Observable;
import rx.subjects.PublishSubject;
import kotlin.Pair;

import app.error.ConnectionError;
import app.error.RequestError;
import app.di.root.HomePresenter;
import app.di.root.MenuItem2;
import app.image.ImageLoader;
import app.image.Navigator;

import java.util.List;

public class SubjectsActivity extends BasePresenterActivity<CompositeLifecycleCallbacks>
    implements SubjectsView {

  /**
   * Drawer menu items are looked up once during setup and are then shown or hidden by
   * updateAuthMenuItems.
   */
  private MenuItem friendsMenuItem;
  private MenuItem profileMenuItem;
  private MenuItem settingsMenuItem;
  private MenuItem signInMenuItem;
  private MenuItem signOutMenuItem;
  /**
   * The count label and its container live inside the friends item's action view and are found
   * during setup.
   */
  TextView friendsCountLabel;
  View friendsCountContainer;
  /**
   * These view fields are assigned by SubjectsActivity_ViewBinding and nulled by its unbind, so
   * they can only be used between those two calls.
   */
  DrawerLayout mDrawerLayout;
  NavigationView mNavigationView;
  View mLoadingView;
  TextView mEmptyView;
  RecyclerView mSubjectsList;
  SwipeRefreshLayout mSubjectsRefresh;
  CoordinatorLayout mCoordinatorLayout;
  ImageView userAvatarImage;
  TextView userNameLabel;

  /**
   * Links the drawer to the action bar home button. It needs syncState after restore and needs to
   * see every configuration change.
   */
  private ActionBarDrawerToggle drawerToggle;

  /**
   * onActivityResult calls getView() and signOut on this presenter directly.
   */
  HomePresenter router;

  /**
   * Exposed through getTitleText. As a PublishSubject, it delivers only the values emitted after a
   * subscriber attaches.
   */
  final PublishSubject<String> userIdSubject = PublishSubject.create();
  /**
   * Asked for isAuthenticated during setup, so it must be created before
   * dismissLocationDisabledDialog runs.
   */
  SubjectPresenter presenter2;

  /**
   * Installed by showSelectedGroups. showLoadError also reads its subject list.
   */
  private SubjectsAdapter subjectsAdapter;

  /**
   * Installed by showAvailableGroups.
   */
  private FoundSubjectsAdapter foundSubjectsAdapter;

  /**
   * Exposed through getGroupSelections as subject/flag pairs. As with userIdSubject, late
   * subscribers miss earlier values.
   */
  final PublishSubject<Pair<SubjectItem, Boolean>> selectedSubjectRelay =
      PublishSubject.create();

  ImageLoader imageLoader;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subjects);
    setTitle(R.string.title__subjects);

    // getSupportActionBar returns null when the activity has no action bar, hence the check before
    // enabling the up arrow.
    ActionBar supportActionBar = getSupportActionBar();
    if(supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    // mDrawerLayout must already be bound here. The two zeros are the open and close
    // content-description string resources.
    drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, 0, 0);
    mDrawerLayout.addDrawerListener(drawerToggle);
    // Both presenters cast the application context to AppComponent, so the Application object must
    // implement it or a ClassCastException is thrown.
    router = new HomePresenter((AppComponent) getApplicationContext(), new SubjectsNavigator(this));
    presenter2 = new SubjectPresenter(this, (AppComponent) getApplicationContext(),this);

    setPresenter(new CompositeLifecycleCallbacks(router, presenter2));

    // Runs after presenter2 is created because the setup reads its sign-in state.
    dismissLocationDisabledDialog();
  }

  /**
   * Configures, in order: the drawer menu items and friends badge, the drawer header, the list
   * with its divider, both adapters with their listeners, the refresh control and an ImageLoader.
   */
  private void dismissLocationDisabledDialog() {
    friendsMenuItem = mNavigationView.getMenu().findItem(R.id.action_open_friends);
    profileMenuItem = mNavigationView.getMenu().findItem(R.id.action_open_profile);
    settingsMenuItem = mNavigationView.getMenu().findItem(R.id.action_settings);
    signInMenuItem = mNavigationView.getMenu().findItem(R.id.action_sign_in);
    signOutMenuItem = mNavigationView.getMenu().findItem(R.id.action_sign_out);

    // The friends item must have an action view in the menu resource. Otherwise actionView is null
    // and the two lookups below throw.
    View actionView = friendsMenuItem.getActionView();
    friendsCountLabel = (TextView) actionView.findViewById(R.id.item_left_menu__friends__label__count);
    friendsCountContainer = actionView.findViewById(R.id.item_left_menu__friends__container__count);

    // Sets the initial visibility of the drawer items from the presenter's current sign-in state.
    updateAuthMenuItems(presenter2.isAuthenticated());

    mNavigationView.setNavigationItemSelectedListener(
            new SubjectsDrawerListener(this));

    // Header view of the navigation drawer
    View view = mNavigationView.getHeaderView(0);
    userAvatarImage = (ImageView) view.findViewById(R.id.left_menu__image__user_avatar);
    userAvatarImage.setOnClickListener(new SubjectsMenuClickListener(this));

    userNameLabel = (TextView) view.findViewById(R.id.left_menu__label__user_name);

    // Both start hidden. closeScreen later reveals the loading view, and the show methods reveal
    // the list.
    mLoadingView.setVisibility(View.GONE);
    mSubjectsList.setVisibility(View.GONE);

    mSubjectsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // Tells RecyclerView that content changes do not alter the list's own size, so item updates
    // skip re-measuring the list bounds.
    mSubjectsList.setHasFixedSize(true);
    // SubjectsAdapter also implements DividerDecoration.OffsetProvider, with a dividerMargin start
    // inset and no end inset.
    mSubjectsList.addItemDecoration(new app.recycler.decor.DividerDecoration.Builder(this)
            .setColorRes(R.color.divider)
            .setHeightRes(R.dimen.divider_height)
            .setOffsetProvider(new AdapterDirectionDelegate())
            .build());

    // Listeners are set before the adapter is attached, because each holder captures the listeners
    // that are current when it is created.
    subjectsAdapter = new SubjectsAdapter(this);
    subjectsAdapter.setItemClickListener(new SubjectOpenListener(this));
    subjectsAdapter.setBookmarkListener(new SubjectBookmarkListener(this));

    foundSubjectsAdapter = new FoundSubjectsAdapter(this);
    foundSubjectsAdapter.setListener(new SubjectItemClickListener(this));

    mSubjectsRefresh.setColorSchemeResources(R.color.tomato);
    mSubjectsRefresh.setOnRefreshListener(new SubjectsRefreshListener(this));

    imageLoader = new ImageLoader();
  }

  /**
   * Starts SubjectCreateActivity without asking for a result. None of this screen's views change.
   */
  @Override public void showLoading() {
    Intent intent = new Intent(this, SubjectCreateActivity.class);
    startActivity(intent);

  }

  @Override public Observable<Pair<SubjectItem, Boolean>> getGroupSelections() {
    return selectedSubjectRelay;
  }

  /**
   * Shows only the loading view and hides both the list and the empty label.
   */
  @Override public void closeScreen() {
    mLoadingView.setVisibility(View.VISIBLE);
    mSubjectsList.setVisibility(View.GONE);
    mEmptyView.setVisibility(View.GONE);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // 100 is the request code hideLoading uses for SignInActivity. A successful sign-in repeats
    // the create action through presenter2, just as the new-subject button does.
    if (requestCode == 100 && resultCode == RESULT_OK) {
      presenter2.onCreateClick();
    }
    // 110 and 120 answer sign-in or activation asked for Profile or Friends: the user may go there
    // now, before the reload started in onStart has replaced the user.
    if (requestCode == 110 && resultCode == RESULT_OK) {
      router.getView().openProfile();
    }
    if (requestCode == 120 && resultCode == RESULT_OK) {
      router.getView().openFriends();
    }
    if (requestCode == 140 && resultCode == RESULT_OK) {
      router.signOut();
    }
    // Every result, handled here or not, is still passed on to the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onBackPressed() {
    // While mDrawerLayout.isDrawerOpen(Gravity.START) holds, back goes to closeDrawer and the screen is
    // not left.
    if(mDrawerLayout.isDrawerOpen(Gravity.START)) {
      mDrawerLayout.closeDrawer(Gravity.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);

    // Forwarded so the toggle's indicator stays in step after rotation or other configuration
    // changes.
    drawerToggle.onConfigurationChanged(configuration);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_actions, menu);

    MenuItem item = menu.findItem(R.id.main_action__search);

    // The search item must have an icon and a SearchView action view, or these calls fail.
    DrawableCompat.setTint(item.getIcon(),
            ResourcesCompat.getColor(getResources(), R.color.tomato, getTheme()));

    SearchView searchView = (SearchView) item.getActionView();

    searchView.setOnQueryTextListener(new SubjectsQueryListener(this));

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Reached from the new-subject button through NewSubjectClickListener.
   */
  public void onNewSubjectButtonClick() {
    presenter2.onCreateClick();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle consumes the home button to open or close the drawer. Any other item falls
    // through to the base class.
    return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncs the toggle's indicator with the drawer's open state once any restored state has been
    // applied.
    drawerToggle.syncState();
  }

  @Override
  public void showTitleError(String userId) {
    // Stores userId under the key user_id in the private preferences file mPrefs. apply writes to
    // disk asynchronously, and a null userId removes the key.
    SharedPreferences mPrefs = getSharedPreferences("mPrefs", MODE_PRIVATE);
    SharedPreferences.Editor editor= mPrefs.edit();
    editor.putString("user_id", userId);
    editor.apply();
  }

  /**
   * Signed in shows friends, profile, settings and sign-out and hides sign-in. Signed out, sign-in
   * is the only one of the five left visible.
   */
  void updateAuthMenuItems(boolean isAuth) {
    if (isAuth) {
      friendsMenuItem.setVisible(true);
      profileMenuItem.setVisible(true);
      settingsMenuItem.setVisible(true);
      signInMenuItem.setVisible(false);
      signOutMenuItem.setVisible(true);
    } else {
      friendsMenuItem.setVisible(false);
      profileMenuItem.setVisible(false);
      settingsMenuItem.setVisible(false);
      signOutMenuItem.setVisible(false);
      signInMenuItem.setVisible(true);
    }
  }
  /**
   * Switches the list to search results. setAdapter runs only when another adapter is attached,
   * which avoids a needless reset. The empty label then reads nothing-found and appears only when
   * the list is empty.
   */
  @Override public void showAvailableGroups(List<? extends SubjectViewItem> list) {
    mLoadingView.setVisibility(View.GONE);
    mSubjectsRefresh.setRefreshing(false);

    RecyclerView.Adapter adapter = mSubjectsList.getAdapter();
    if (adapter != foundSubjectsAdapter) {
      mSubjectsList.setAdapter(foundSubjectsAdapter);
    }
    foundSubjectsAdapter.setItems(list);
    mSubjectsList.setVisibility(View.VISIBLE);
    mEmptyView.setText(R.string.subjects__label__nothing_found);
    mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
  }

  /**
   * Follows the same steps as showAvailableGroups, but with subjectsAdapter and the empty-view
   * text. For example, an empty list leaves the RecyclerView visible with the empty label shown.
   */
  @Override public void showSelectedGroups(List<SubjectItem> subjects) {
    mLoadingView.setVisibility(View.GONE);
    mSubjectsRefresh.setRefreshing(false);

    RecyclerView.Adapter adapter = mSubjectsList.getAdapter();
    if (adapter != subjectsAdapter) {
      mSubjectsList.setAdapter(subjectsAdapter);
    }
    subjectsAdapter.setSubjects(subjects);
    mSubjectsList.setVisibility(View.VISIBLE);
    mEmptyView.setText(R.string.subjects__label__empty_view);
    mEmptyView.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
  }

  /**
   * Only subjectsAdapter's checkboxes follow this flag, and the adapter ignores a call that
   * repeats the current value.
   */
  @Override public void setSaveEnabled(boolean enabled) {
    subjectsAdapter.setBookmarkVisible(enabled);
  }

  /**
   * Starts SignInActivity with request 100. onActivityResult turns a successful result into
   * presenter2.onCreateClick.
   */
  @Override public void hideLoading() {
    Intent intent = new Intent(this, SignInActivity.class);
    startActivityForResult(intent, 100);

  }

  /**
   * The Throwable is not inspected, and one fixed message is shown.
   */
  @Override public void showSaveError(Throwable e) {
    Snackbar.make(mCoordinatorLayout, R.string.subjects__error__fail_update_bookmark, Snackbar.LENGTH_LONG).show();
  }

  /**
   * Error kinds are checked in a fixed order and each branch returns, so only one outcome applies.
   * SubjectError sets the too-short text, ConnectionError goes to Navigator, RequestError shows
   * the DTO detail or a fixed note, and anything else gets a generic snackbar.
   */
  @Override public void showLoadError(Throwable e) {
    mLoadingView.setVisibility(View.GONE);
    mSubjectsRefresh.setRefreshing(false);

    if (e instanceof SubjectError) {
      mSubjectsList.setVisibility(View.VISIBLE);
      mEmptyView.setVisibility(View.VISIBLE);
      mEmptyView.setText(R.string.subjects__error__search_phase_too_short);
      return;
    }

    mSubjectsList.setVisibility(View.VISIBLE);
    // Here the empty label's visibility follows subjectsAdapter's list, whichever adapter is
    // attached. For example, with no stored subjects the connection-problem text is shown.
    mEmptyView.setVisibility(subjectsAdapter.subjects.isEmpty() ? View.VISIBLE : View.GONE);
    mEmptyView.setText(R.string.common__error__connection_problem);

    if (e instanceof ConnectionError) {
      Navigator.showConnectionError(this);
      return;
    }

    if (e instanceof RequestError) {
      RequestErrorDto errorDto = ((RequestError) e).getErrorDto();
      // getErrorDto can return null, so the detail is logged to Crashlytics and shown only when a
      // DTO exists.
      if (errorDto != null) {
        Crashlytics.log(Log.ERROR, "CRASHLYTICS Subjects error", errorDto.getDetail());
        Snackbar.make(mCoordinatorLayout, errorDto.getDetail(), Snackbar.LENGTH_LONG).show();
      } else {
        Snackbar.make(mCoordinatorLayout, "Dto detail is null", Snackbar.LENGTH_LONG).show();
      }
      return;
    }

    Snackbar.make(mCoordinatorLayout, R.string.subjects__error__fail_to_load, Snackbar.LENGTH_LONG).show();
  }

  @Override public Observable<String> getTitleText() {
    return userIdSubject;
  }

}
