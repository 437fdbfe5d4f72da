/*
 * Display model for one chat message row, with identity taken from id alone.
 */
package com.lordeza.android.ui.chat

import android.net.Uri

class MessageViewItem(val id: String,
                      val text: String,
                      val pictureUrl: Uri?,
                      val date: String,
                      val user: String,
                      val userAvatar: Uri?,
                      val from: MessageSender,
                      val sectionId: Long,
                      val sectionText: String){
    /**
     * Only id counts, so two items with the same id but different text, date or sender compare
     * equal. The exact class match also excludes subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        // A null other has a null javaClass, which differs from this class, so the method returns
        // false.
        if(other?.javaClass != MessageViewItem::class.java) return false
        other as MessageViewItem
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "MessageViewItem(id=$id, " +
                "text=$text, pictureUrl=$pictureUrl, " +
                "date=$date, user=$user, userAvatar=$userAvatar, " +
                "from=$from, sectionId=$sectionId, sectionText=$sectionText)"
    }

}
