/*
 * Reads the view info out of its holder for injection; a null value throws a NullPointerException
 * carrying the quoted message.
 */
package com.lordeza.android.ui.friend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendProvidesFactory {

    public static FriendsViewInfo provideFriend(FriendsViewInfoHolder friend) {
        return Preconditions.checkNotNull(friend.getViewInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
