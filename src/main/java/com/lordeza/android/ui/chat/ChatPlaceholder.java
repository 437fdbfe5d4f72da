/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.lordeza.android.ui.chat;

class ChatPlaceholder {
}
