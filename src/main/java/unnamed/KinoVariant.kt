/*
 * Four Kino game variants: plain, bonus, parity and columns.
 */
package unnamed

enum class KinoVariant {
    KINO,
    KINO_BONUS,
    KINO_PARITY,
    KINO_COLUMNS,
}
