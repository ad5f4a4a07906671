/*
 * Handles an Either result for a session by passing it to fold with a failure handler and a
 * success handler, both built around the same session. It always returns Unit.
 */
package unnamed;

import com.valnevik.sdk.common.Either;
import kotlin.jvm.internal.Intrinsics;

public final class EitherResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ValnevikSession session;

    public EitherResultHandler(final ValnevikSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public Object invoke(final Object o) {
        final Either either = (Either)o;
        Intrinsics.checkNotNullParameter(either, "it");
        either.fold(new FailureHandler(this.session), new SuccessHandler(this.session));
        return kotlin.Unit.INSTANCE;
    }
}
