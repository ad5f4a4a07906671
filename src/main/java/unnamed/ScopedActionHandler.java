/*
 * Two-argument callback that submits the stored TaskRequest to the client's RemoteService and then
 * completes the paired task with null.
 */
package unnamed;

public final class ScopedActionHandler implements PairConsumer {
  public final TaskRequest config;

  public ScopedActionHandler(TaskRequest kTaskRequestConfig) {
    config = kTaskRequestConfig;
  }

  @Override
  public final void accept(Object obj, Object obj2) {
    RemoteClient remoteClient = (RemoteClient) obj;
    TaskResultSource kJoinedTask = (TaskResultSource) obj2;
    int i = TelemetryClient.apiVersion;
    ((RemoteService) remoteClient.getService()).submit(config);
    // Completion happens only after submit returns, so if submit throws, this method never
    // completes the task.
    kJoinedTask.complete(null);
  }
}
