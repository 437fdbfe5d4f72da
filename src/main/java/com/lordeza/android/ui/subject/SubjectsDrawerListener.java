/*
 * Handles navigation drawer selections for SubjectsActivity. It closes the drawer first, whatever
 * item was chosen, then maps each known menu id to a MenuItem2 value and sends that value to the
 * activity's router.
 */
package com.lordeza.android.ui.subject;

import android.view.Gravity;
import android.view.MenuItem;

import com.facebook.login.LoginManager;
import com.google.android.material.navigation.NavigationView;
import com.lordeza.android.app.R;

import app.di.root.MenuItem2;

class SubjectsDrawerListener
  implements NavigationView.OnNavigationItemSelectedListener
{
  final SubjectsActivity activity;
  
  SubjectsDrawerListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  @Override
  public boolean onNavigationItemSelected(MenuItem paramMenuItem)
  {
    this.activity.mDrawerLayout.closeDrawer(Gravity.START);
    if (paramMenuItem.getItemId() == R.id.action_open_groups)
    {
      this.activity.router.onMenuItemSelected(MenuItem2.Groups);
    }
    else if (paramMenuItem.getItemId() == R.id.action_open_friends)
    {
      this.activity.router.onMenuItemSelected(MenuItem2.Friends);
    }
    else if (paramMenuItem.getItemId() == R.id.action_open_profile)
    {
      this.activity.router.onMenuItemSelected(MenuItem2.Profile);
    }
    else if (paramMenuItem.getItemId() == R.id.action_open_more)
    {
      this.activity.router.onMenuItemSelected(MenuItem2.More);
    }
    else if (paramMenuItem.getItemId() == R.id.action_settings)
    {
      this.activity.router.onMenuItemSelected(MenuItem2.Settings);
    }
    else if (paramMenuItem.getItemId() == R.id.action_sign_in)
    {
      this.activity.router.onMenuItemSelected(MenuItem2.SignIn);
    }
    else if (paramMenuItem.getItemId() == R.id.action_sign_out)
    {
        // Logs out of LoginManager before the router is told, so the login session is already gone
        // when the router handles SignOut.
        LoginManager.getInstance().logOut();
        this.activity.router.onMenuItemSelected(MenuItem2.SignOut);
    }
    // Returning false keeps every item, including unknown ids, from being shown as selected; an
    // unknown id only closes the drawer.
    return false;
  }
}
