/*
 * Returns the TextHolder held by a TextHolderWrapper, and throws NullPointerException with a
 * message if getTextHolder returns null.
 */
package com.lordeza.android.ui.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatTextHolderFactory {
  public static TextHolder provideTextHolder(TextHolderWrapper wrapper) {
    return Preconditions.checkNotNull(wrapper.getTextHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
