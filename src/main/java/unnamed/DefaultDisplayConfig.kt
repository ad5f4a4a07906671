package unnamed

/**
 * Every constructor argument is fixed, so all instances are configured the same.
 */
class DefaultDisplayConfig : BaseSettings(5, StringRes.defaultDisplayTitle, StringRes.defaultDisplayDescription, true, null)
