/*
 * Empty package-private class with no fields or methods.
 */
package com.lordeza.android.ui.chat.complaint;

class ComplaintPlaceholder {
}
