package unnamed

/**
 * The view models' name for the sportsbook's A-Z menu and assets holder, AzMenuModelManager (the
 * same members: assetsConfig, chip and class images, tournaments, sport styles).
 */
typealias MenuRepository = AzMenuModelManager
