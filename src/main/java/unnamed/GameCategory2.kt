/*
 * Three game categories, each carrying a string equal to its constant name.
 */
package unnamed

enum class GameCategory2(val value: String) {
    SPORTS("SPORTS"), NUMBERGAMES("NUMBERGAMES"), INSTANTS("INSTANTS");
}
