/*
 * Declares the typed getters that configuration is read through, plus the key strings to pass to
 * them; RemoteConfig implements it and ConfigHolder carries an instance.
 */
package app.di.session

interface ConfigValues {

    /**
     * These are plain vals rather than const, so each is read through a getter. Nothing ties a key
     * to one getter, so the caller picks getInt, getLong or getFloat to match the stored value.
     */
    companion object ConfigKeys {

        val locUpdateInterval = "loc_update_interval_ms"
        val locUpdateFastestInterval = "loc_update_fastest_interval_ms"
        val locSentInterval = "loc_sent_interval_s"

        val subjUpdateInterval = "subj_update_interval_ms"

        val groupsUpdateInterval = "groups_update_interval_ms"
        val groupsPageSize = "groups_page_size"
        val groupsScrollThreshold = "groups_scroll_threshold"
        val groupsFilterMinLength = "groups_filter_min_length"

        val groupUsersUpdateInterval = "group_users_update_interval_ms"
        val groupUsersPageSize = "group_users_page_size"
        val groupUsersScrollThreshold = "group_users_scroll_threshold"
        val groupUsersFilterMinLength = "group_users_filter_min_length"

        val chatUpdateInterval = "chat_update_interval_ms"
        val chatPageSize = "chat_page_size"
        val chatScrollThreshold = "chat_scroll_threshold"
        val chatMessageMaxLength = "chat_message_max_length"
    }

    fun getInt(key: String): Int

    fun getLong(key: String): Long

    fun getFloat(key: String): Float
}
