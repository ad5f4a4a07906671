package gr.dorberen.store.data.freegame.setup.model

/**
 * One colour of the free-game templates (a level's cell states, the lobby's button). No reader
 * takes its fields yet, so none is declared: every key of the object is skipped.
 */
class RemoteFreeGameColor
