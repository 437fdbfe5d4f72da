/*
 * Declares an empty package-private class with no members of its own.
 */
package com.lordeza.android.ui.group.user.owner.added;

class ComponentNoop {
}
