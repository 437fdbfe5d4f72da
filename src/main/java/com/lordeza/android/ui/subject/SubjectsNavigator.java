/*
 * Implements HomeView for SubjectsActivity, turning router calls into screen launches and updates
 * to the activity's header views. The sign-in and confirmation screens start for a result, with a
 * request code chosen from the destination; the other screens start without one. It keeps no state
 * of its own and reads and writes the activity's fields directly, so those views must be bound
 * before any call arrives.
 */
package com.lordeza.android.ui.subject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lordeza.android.app.R;
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity;
import com.lordeza.android.ui.friend.FriendsActivity;
import com.lordeza.android.ui.group.GroupsActivity;
import com.lordeza.android.ui.more.MoreActivity;
import com.lordeza.android.ui.profile.ProfileActivity;
import com.lordeza.android.ui.settings.SettingsActivity;
import com.lordeza.android.ui.signin.SignInActivity;

import app.di.root.HomeView;

class SubjectsNavigator
  implements HomeView
{
  final SubjectsActivity activity;
  
  SubjectsNavigator(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  /**
   * Maps a destination to a request code: OPEN_PROFILE gives 110, OPEN_FRIENDS 120 and SIGN_OUT
   * 140. Every other destination, including null, gives 130.
   */
  private int requestCodeFor(HomeView.Destination paramDestination)
  {
    if (paramDestination == HomeView.Destination.OPEN_PROFILE) {
      return 110;
    }
    if (paramDestination == HomeView.Destination.OPEN_FRIENDS) {
      return 120;
    }
    if (paramDestination == HomeView.Destination.SIGN_OUT) {
      return 140;
    }
    return 130;
  }

  @Override
  public void openSignInView(HomeView.Destination paramDestination)
  {
    // openSignInView and openScreen share requestCodeFor, so either screen returns the same code
    // for the same destination.
    Intent localIntent = new Intent(this.activity, SignInActivity.class);
    this.activity.startActivityForResult(localIntent, requestCodeFor(paramDestination));
  }

  @Override
  public void openScreen(HomeView.Destination paramDestination)
  {
    Intent localIntent = new Intent(this.activity, ConfirmationNeedsActivity.class);
    this.activity.startActivityForResult(localIntent, requestCodeFor(paramDestination));
  }

  @Override
  public void openGroups()
  {
    Intent localIntent = new Intent(this.activity, GroupsActivity.class);
    this.activity.startActivity(localIntent);
  }

  /**
   * Clears the phone number by storing an empty string under the key rather than removing it.
   * apply() writes asynchronously.
   */
  @Override
  public void resetUserView()
  {
    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("mPrefs", Context.MODE_PRIVATE).edit();
    localEditor.putString("phone_number", "");
    localEditor.apply();
  }
  
  @Override
  public void openMore()
  {
    Intent localIntent = new Intent(this.activity, MoreActivity.class);
    this.activity.startActivity(localIntent);
  }

  @Override
  public void openSettings()
  {
    Intent localIntent = new Intent(this.activity, SettingsActivity.class);
    this.activity.startActivity(localIntent);
  }

  @Override
  public void openProfile()
  {
    Intent localIntent = new Intent(this.activity, ProfileActivity.class);
    this.activity.startActivity(localIntent);
  }
  
  @Override
  public void setAvatar(Uri paramUri)
  {
    if (paramUri != null)
    {
      // Clears the tint the placeholder branch may have left, so it does not color the loaded
      // photo; setImageTintList exists only from API 21.
      this.activity.userAvatarImage.clearColorFilter();
      if (Build.VERSION.SDK_INT >= 21) {
        this.activity.userAvatarImage.setImageTintList(null);
      }
      // The image is loaded resized to the view's layout-param width and height.
      this.activity.imageLoader.loadResized(paramUri, this.activity.userAvatarImage, this.activity.userAvatarImage.getLayoutParams().width, this.activity.userAvatarImage.getLayoutParams().height);
    }
    else
    {
      // With no URI, the view shows a person icon tinted with the tomato color through a color
      // filter, which the branch above clears again.
      int i = ResourcesCompat.getColor(this.activity.getResources(), R.color.tomato, this.activity.getTheme());
      this.activity.userAvatarImage.setColorFilter(i);
      VectorDrawableCompat localVectorDrawable = VectorDrawableCompat.create(this.activity.getResources(), R.drawable.ic_person_black_small, this.activity.getTheme());
      this.activity.userAvatarImage.setImageDrawable(localVectorDrawable);
    }
  }

  @Override
  public void setUserSubtitle(String paramString)
  {
    TextView localTextView = this.activity.userNameLabel;
    // A null subtitle is replaced by the anonymous-user string; an empty string is shown as is.
    if (paramString == null) {
      paramString = this.activity.getString(R.string.user_name__anonymous);
    }
    localTextView.setText(paramString);
  }
  
  @Override
  public void openFriends()
  {
    Intent localIntent = new Intent(this.activity, FriendsActivity.class);
    this.activity.startActivity(localIntent);
  }

  @Override
  public void showSignedInView()
  {
    // Shows the sign-out success text in a short snackbar anchored to the activity's coordinator
    // layout.
    Snackbar.make(this.activity.mCoordinatorLayout, R.string.left_menu__label__sign_out_success, Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void setFriendBadge(String paramString)
  {
    this.activity.friendsCountLabel.setText(paramString);
    // The text is set in every case. The container is visible (0) for any non-null value, even an
    // empty string, and gone (8) for null.
    this.activity.friendsCountContainer.setVisibility(paramString != null ? 0 : 8);
  }
  
  @Override
  public void setSignOutVisible(boolean paramBoolean)
  {
    // Passes the flag straight on to the activity's updateAuthMenuItems.
    this.activity.updateAuthMenuItems(paramBoolean);
  }
  
  @Override
  public void showError(Throwable paramThrowable) {}
}
