package unnamed

/**
 * Each key matches the one its lambda passes to kh0.Y. lambda4 takes an extra GeneralTheme
 * argument.
 */
object SportScreenComposableSingletons {

    // Padded text item with a theme text style
    val lambda1 = Dc0.c(
        1688530538,
        false,
        SportScreenLambda1
    ) as Function3<bc2, Wg0, Int, Unit>

    // Padded text item with the default text style
    val lambda2 = Dc0.c(
        -1481491186,
        false,
        SportScreenLambda2
    ) as Function3<bc2, Wg0, Int, Unit>

    // Shimmer item
    val lambda3 = Dc0.c(
        2015766919,
        false,
        SportScreenLambda3
    ) as Function3<bc2, Wg0, Int, Unit>

    // Clipped background box
    val lambda4 = Dc0.c(
        -88191830,
        false,
        SportScreenLambda4
    ) as Function4<IL, GeneralTheme, Wg0, Int, Unit>
}
