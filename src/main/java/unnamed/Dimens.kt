package unnamed

object Dimens {
    /**
     * sizeLarge is 24 dp bigger than sizeSmall.
     */
    val sizeLarge = 80.dp
    val sizeSmall = 56.dp
}
