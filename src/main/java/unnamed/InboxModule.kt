package unnamed

/** The inbox's providers: the push SDK's inbox utility, and the unread count's listener. */
object InboxModule {
    fun provideInboxUtility(): ResultLoader = PushManager.instance.getInboxUtility()

    fun provideInboxMessagesCountListener(inboxMessagesBroadcast: MessageCounter): InboxMessagesCountListener =
        InboxMessagesCounter(inboxMessagesBroadcast)
}
