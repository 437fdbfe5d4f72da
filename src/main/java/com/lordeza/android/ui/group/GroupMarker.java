/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lordeza.android.ui.group;

class GroupMarker {}
