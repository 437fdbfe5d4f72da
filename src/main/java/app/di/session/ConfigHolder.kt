/*
 * Holds one ConfigValues instance, exposed read-only as configProvider.
 */
package app.di.session

class ConfigHolder(val configProvider: ConfigValues)
