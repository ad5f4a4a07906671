/*
 * Declares PaintAccessor as an interface adding nothing beyond Paint2.
 */
package unnamed

interface PaintAccessor : Paint2
