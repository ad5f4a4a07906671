/*
 * Holds one shared LocaleProvider built by LocaleProviderFactory at initialisation.
 */
package unnamed

val instance: LocaleProvider = LocaleProviderFactory.create()
