package unnamed

/** An empty slot of the play functions row, twice a [DefaultConfig]'s width. */
class SecondaryConfig : IconToggleConfig(-1)
