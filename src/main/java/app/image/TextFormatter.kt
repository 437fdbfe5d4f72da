package app.image

object TextFormatter {

    /**
     * The default stands in for a missing or empty value.
     */
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
}
