package unnamed

/** The background an outcome button sits on, which picks its colours. */
enum class OutcomeTheme {
    LIGHT,
    DARK,
    WHITE,
}
