/*
 * Adapts a MyBetsAction to the ApiRequestPipeline base: the features, flag and int go to the
 * superclass, and execute passes the client and result to the consumer from
 * MyBetsAction.getCall(owner).
 */
package unnamed;

final class ApiResultCallback extends ApiRequestPipeline {
    final ApiRequestPipeline.MyBetsAction owner;

    ApiResultCallback(ApiRequestPipeline.MyBetsAction action, ApiFeature[] features, boolean flag, int i) {
        super(features, flag, i);
        this.owner = action;
    }

    @Override
    protected final void execute(com.google.android.gms.common.api.a.b client, ApiResult result) {
        ApiRequestPipeline.MyBetsAction.getCall(this.owner).accept(client, result);
    }
}
