/*
 * Completion callback that removes its PendingRequest from the owner's pending requests and does
 * not read the completed task.
 */
package unnamed;

/* package */ final class PendingRemovalListener implements Ql3 {
  final RequestManager owner;
  final PendingRequest request;

  PendingRemovalListener(RequestManager owner, PendingRequest request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void onComplete(R55 task) {
    RequestManager.getPendingRequests(owner).remove(request);
  }
}
