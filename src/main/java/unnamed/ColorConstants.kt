package unnamed

object ColorConstants {
    /**
     * Parsed once, when the object is first accessed.
     */
    val sharedColor = Color2.fromHex("000000ffff")
}
