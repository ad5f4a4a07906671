package unnamed

/**
 * A coupon of one of the number games (Kino, Powerspin, Eurojackpot, Fireblaze), as the screens
 * hand it around; each caller casts it to its game's coupon.
 */
interface BetSlip
