/*
 * Encodes value by passing serializer and value to BW4.w over writer.
 */
package unnamed

fun <T> writeJson(
    json: qZ1,
    writer: hV1,
    serializer: DC4<in T>,
    value: T,
) {
    BW4(writer, json, Gd6.OBJ, arrayOfNulls<TZ1>(Gd6.b().size))
        .w(serializer, value)
}
