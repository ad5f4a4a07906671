/*
 * Names three tab-related parts; it is private, so only this file can use it.
 */
package unnamed

private enum class TabPart { Tabs, Divider, Indicator }
