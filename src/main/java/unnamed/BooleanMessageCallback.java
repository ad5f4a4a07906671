/*
 * Forwards each boolean result to the owner's Handler as message what 1, with the boxed boolean as
 * obj, so it is handled on that Handler's thread.
 */
package unnamed;

final class BooleanMessageCallback implements ResultNotifier.ResultListener {
    final MessageHandlerOwner owner;

    BooleanMessageCallback(MessageHandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onBoolean(boolean checkCallback) {
        MessageHandlerOwner handlerOwner = owner;
        MessageHandlerOwner.getHandler(handlerOwner).sendMessage(MessageHandlerOwner.getHandler(handlerOwner).obtainMessage(1, checkCallback));
    }
}
