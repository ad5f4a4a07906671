package gr.dorberen.store.data.freegame.setup.model

/**
 * The main template's card section. No reader takes its fields yet, so none is declared: every key
 * of the object is skipped.
 */
class RemoteFreeGameCardTemplateModel
