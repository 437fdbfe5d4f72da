/*
 * Declares an empty public final class with no members of its own.
 */
package com.lordeza.android.ui.group.user.owner.added;

public final class StateSwitchMap {
}
