package unnamed

/** The play function shown without an action of its own. */
class FixedPlayFunction : IconToggleConfig(R.drawable.fixed_play_function)
