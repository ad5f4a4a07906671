package unnamed

/** The colours of Powerspin's ball and zone labels that the bet rows and draw results name. */
class PowerSpinRules {
    val default: Int = R.color.ball_text

    fun textColor(): Int = default
}
