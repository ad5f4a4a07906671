package gr.dorberen.store.data.freegame.setup.model

/**
 * A calendar template's entry for one trigger type. No reader takes its fields yet, so none is
 * declared: every key of the object is skipped.
 */
class RemoteFreeGameCalendarTriggerTemplate
