package com.lordeza.android.ui.common

/**
 * Holder object for data representation in a list.
 */
data
/**
 * As a data class, equality compares content, error, status and hasMoreItems, so an identical
 * reload compares equal.
 */
class ListContent<T>(
    /**
     * List content
     */
    val content: List<T>,

    /**
     * Error that happened during data loading
     */
    val error: Error?,

    /**
     * Indicates whether data is loaded or not
     */
    val status: ContentStatus,

    val hasMoreItems: Boolean
) {
    /**
     * Denotes status of loaded content.
     * This status does not expose possible states that list will hold.
     */
    enum
    class ContentStatus {
        /**
         * Represents list of loaded items
         */
        loaded,

        /**
         * List of loaded items was filtered
         */
        filtered,

        /**
         * List of loaded items failed to load
         */
        error
    }
}
