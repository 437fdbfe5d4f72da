/*
 * Empty package-private class with no members or behaviour of its own.
 */
package com.lordeza.android.ui.friend.list;

class FriendComponentMarker {

}
