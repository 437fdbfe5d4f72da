/*
 * Gives a group's title, used when joining a subject's group titles.
 */
package com.lordeza.android.ui.chat

import app.model.Group

object SubjectTitleExtractor : (Group) -> String {
    override fun invoke(group: Group): String = group.title
}
