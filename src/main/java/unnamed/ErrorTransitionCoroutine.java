/*
 * Suspend lambda with three arguments that turns a caught throwable into an error state for the
 * session. invoke makes a new instance for each call, stores the throwable in it and runs
 * invokeSuspend at once with UnitValue. invokeSuspend wraps the throwable's message in
 * Failure.UnknownError and moves the session's state machine to error.
 */
package unnamed;

import com.valnevik.sdk.common.ExtensionsKt;
import com.valnevik.sdk.common.Failure;

public final class ErrorTransitionCoroutine extends SuspendLambda implements TernaryFunction {
    public Object error;
    public final ValnevikSession viewModel;

    public ErrorTransitionCoroutine(ValnevikSession viewModel, ResumableContinuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object emitter, Object throwable, Object continuation) {
        ErrorTransitionCoroutine coroutine = new ErrorTransitionCoroutine(this.viewModel, (ResumableContinuation) continuation);
        coroutine.error = (Throwable) throwable;
        return coroutine.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons.getCOROUTINE_SUSPENDED();
        // If the resumed value is a failure result, it is rethrown here before any transition
        // happens.
        ResultKt.throwOnFailure(value);
        Throwable throwable = (Throwable) this.error;
        ValnevikSession session = this.viewModel;
        String message = throwable.getMessage();
        // A throwable with a null message yields ExtensionsKt.empty instead of null.
        Failure.UnknownError failure = new Failure.UnknownError(message == null
                ? ExtensionsKt.empty(StringCompanion.INSTANCE) : message);
        session.inOutStateMachine.transitionToError(failure);
        return UnitValue.INSTANCE;
    }
}
