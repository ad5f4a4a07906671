/*
 * Declares a parameterless GameAction subclass built from two fixed strings.
 */
package unnamed

class BigWinnabilityCopy() : GameAction("BIG_WINNABILITY", "BW_COPY_SERIAL")
