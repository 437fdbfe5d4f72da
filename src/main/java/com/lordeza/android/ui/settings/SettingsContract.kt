/*
 * Declares an empty interface with no members for settings code.
 */
package com.lordeza.android.ui.settings

interface SettingsContract {
}
