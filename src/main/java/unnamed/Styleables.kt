/*
 * Gathers the styleable arrays and attribute indexes of four custom views under one object:
 * NumbersAreaView, KinoNumbersStatisticsView, ColumnsSelectionView and BetAreaView. Each IntArray
 * is what a view passes to obtainStyledAttributes, and each Int indexes the TypedArray that call
 * returns. So an index only has meaning with its own view's array. The naming differs by group:
 * upper case with a prefix for the first two, a bare STYLEABLE for the third, and lower case for
 * the fourth.
 */
package unnamed

/** The attribute indexes that some views read under names of their own; each is the R.styleable entry. */
object StyleableAttrs {
    /**
     * NumbersAreaView's array; the indexes below, through FONT, read from the TypedArray obtained
     * with it.
     */
    val NUMBERS_AREA_VIEW: IntArray = R.styleable.NumbersAreaView
    val NUMBERS_STROKE_COLOR = R.styleable.NumbersAreaView_strokeColor
    val NUMBERS_PLAIN_COLOR = R.styleable.NumbersAreaView_plainColor
    val NUMBERS_PLAIN_TEXT_COLOR = R.styleable.NumbersAreaView_plainTextColor
    val NUMBERS_SELECTED_COLOR = R.styleable.NumbersAreaView_selectedColor
    val NUMBERS_SELECTED_TEXT_COLOR = R.styleable.NumbersAreaView_selectedTextColor
    /**
     * Flag one and flag two each have a plain and a selected fill and text colour, mirroring the
     * plain and selected pair above.
     */
    val NUMBERS_FLAG_ONE_COLOR = R.styleable.NumbersAreaView_flagOneColor
    val NUMBERS_FLAG_ONE_TEXT_COLOR = R.styleable.NumbersAreaView_flagOneTextColor
    val NUMBERS_FLAG_ONE_SELECTED_COLOR = R.styleable.NumbersAreaView_flagOneSelectedColor
    val NUMBERS_FLAG_ONE_SELECTED_TEXT_COLOR = R.styleable.NumbersAreaView_flagOneSelectedTextColor
    val NUMBERS_FLAG_TWO_COLOR = R.styleable.NumbersAreaView_flagTwoColor
    val NUMBERS_FLAG_TWO_TEXT_COLOR = R.styleable.NumbersAreaView_flagTwoTextColor
    val NUMBERS_FLAG_TWO_SELECTED_COLOR = R.styleable.NumbersAreaView_flagTwoSelectedColor
    val NUMBERS_FLAG_TWO_SELECTED_TEXT_COLOR = R.styleable.NumbersAreaView_flagTwoSelectedTextColor
    val NUMBERS_SELECTION_MODE = R.styleable.NumbersAreaView_selectionMode
    val NUMBERS_MAX_MULTIPLE_COUNT = R.styleable.NumbersAreaView_maxMultipleCount
    val NUMBERS_MIN_COUNT = R.styleable.NumbersAreaView_minCount
    val NUMBERS_COLUMN_COUNT = R.styleable.NumbersAreaView_columnCount
    val NUMBERS_CIRCLE_RADIUS_RATIO = R.styleable.NumbersAreaView_circleRadiusRatio
    val NUMBERS_TEXT_SCALE = R.styleable.NumbersAreaView_textScale
    /**
     * FONT has no prefix but is still NumbersAreaView's attribute; KINO_FONT below belongs to the
     * other view.
     */
    val FONT = R.styleable.NumbersAreaView_font

    /**
     * KinoNumbersStatisticsView's array, read with the KINO_ indexes through KINO_FONT.
     */
    val KINO_NUMBERS_STATISTICS_VIEW: IntArray = R.styleable.KinoNumbersStatisticsView
    val KINO_UNSELECTED_COLOR = R.styleable.KinoNumbersStatisticsView_unselectedColor
    val KINO_SELECTED_COLOR = R.styleable.KinoNumbersStatisticsView_selectedColor
    val KINO_HIGHLIGHT_COLOR = R.styleable.KinoNumbersStatisticsView_highlightColor
    val KINO_SELECTED_TEXT_COLOR = R.styleable.KinoNumbersStatisticsView_selectedTextColor
    val KINO_ACCENT_COLOR = R.styleable.KinoNumbersStatisticsView_accentColor
    val KINO_LOW_COUNT_COLOR = R.styleable.KinoNumbersStatisticsView_lowCountColor
    val KINO_HIGH_COUNT_COLOR = R.styleable.KinoNumbersStatisticsView_highCountColor
    /**
     * Selection mode, the counts, column count, radius ratio and text scale repeat
     * NumbersAreaView's names, but they are separate indexes into this array.
     */
    val KINO_SELECTION_MODE = R.styleable.KinoNumbersStatisticsView_selectionMode
    val KINO_MAX_MULTIPLE_COUNT = R.styleable.KinoNumbersStatisticsView_maxMultipleCount
    val KINO_MIN_COUNT = R.styleable.KinoNumbersStatisticsView_minCount
    val KINO_COLUMN_COUNT = R.styleable.KinoNumbersStatisticsView_columnCount
    val KINO_CIRCLE_RADIUS_RATIO = R.styleable.KinoNumbersStatisticsView_circleRadiusRatio
    val KINO_TEXT_SCALE = R.styleable.KinoNumbersStatisticsView_textScale

    val KINO_FONT = R.styleable.KinoNumbersStatisticsView_font

    /**
     * STYLEABLE is ColumnsSelectionView's array, which has one attribute.
     */
    val STYLEABLE: IntArray = R.styleable.ColumnsSelectionView
    val COLUMNS_PER_ROW = R.styleable.ColumnsSelectionView_columnsPerRow

    /**
     * BetAreaView's array; the lower-case names after it index its TypedArray.
     */
    val betAreaView: IntArray = R.styleable.BetAreaView
    val borderColor = R.styleable.BetAreaView_borderColor
    val textColor = R.styleable.BetAreaView_textColor
    val accentColor = R.styleable.BetAreaView_accentColor
    val highlightTextColor = R.styleable.BetAreaView_highlightTextColor
    val gridSize = R.styleable.BetAreaView_gridSize
    val selectedIndex = R.styleable.BetAreaView_selectedIndex
    val ratio = R.styleable.BetAreaView_ratio
    val splitRatio = R.styleable.BetAreaView_splitRatio
    val font = R.styleable.BetAreaView_font
    val displayMode = R.styleable.BetAreaView_displayMode
}
