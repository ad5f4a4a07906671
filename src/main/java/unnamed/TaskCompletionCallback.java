package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Passes the status and result of a call on to the wrapped task source.
 */
final class TaskCompletionCallback extends BaseStatusCallback {

    /**
     * The client argument is not retained; only the task source is kept.
     */
    TaskCompletionCallback(StatusApiClient client, ResultTaskSource listener) {
        super();
        this.callback = listener;
    }

    final ResultTaskSource callback;


    @Override
    public final void onApiResult(Status status, ApiResult result) {
        // Both status and result are forwarded to the task source.
        TaskResults.setResultOrException(status, result, callback);
    }
}
