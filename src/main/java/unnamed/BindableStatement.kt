/*
 * Declares a cursor-style statement: parameters are bound by index, step advances through result
 * rows, typed getters read columns, and close comes from AutoCloseable.
 */
package unnamed

interface BindableStatement : AutoCloseable {
    /**
     * Boolean, Float and Int reads come from the Long and Double getters: any nonzero value counts
     * as true, and Int keeps only the low 32 bits.
     */
    fun getBoolean(index: Int) = getLong(index) != 0L
    fun getFloat(index: Int) = getDouble(index).toFloat()
    fun getInt(index: Int) = getLong(index).toInt()

    fun bindDouble(index: Int, value: Double)
    fun bindLong(index: Int, value: Long)
    fun bindNull(index: Int)
    fun bindString(index: Int, value: String)
    fun getColumnCount(): Int
    fun getColumnName(index: Int): String
    fun getColumnNames(): List<String> {
        val columnCount = getColumnCount()
        val names = ArrayList<String>(columnCount)
        for (i in 0 until columnCount) {
            names.add(getColumnName(i))
        }
        return names
    }
    fun getDouble(index: Int): Double
    fun getLong(index: Int): Long
    fun getString(index: Int): String
    fun isNull(index: Int): Boolean
    fun reset()
    fun step(): Boolean
    override fun close()
}
