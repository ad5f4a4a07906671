/*
 * Supplies the lists of call-wrapper and body-converter factories. The base class gives one
 * executor-backed wrapper and no converters; the nested API 24 variant puts a
 * FutureCallWrapperFactory ahead of the executor wrapper and adds one
 * OptionalBodyConverterFactory.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

class ChainFactory {
    ChainFactory() {
    }

    /**
     * The executor passed in is handed to the single ExecutorCallWrapperFactory.
     */
    List<? extends CallWrapper.Factory> createInterceptors(Executor executor) {
        return Collections.singletonList(new ExecutorCallWrapperFactory(executor));
    }

    List<? extends BodyConverter.Factory> createTransformers() {
        return Collections.emptyList();
    }

    @TargetApi(24)
    static final class Api24ChainFactory extends ChainFactory {
        Api24ChainFactory() {
        }

        @Override
        List<? extends CallWrapper.Factory> createInterceptors(Executor backgroundExecutor) {
            FutureCallWrapperFactory asyncFunctionCallInterceptor = new FutureCallWrapperFactory();
            ExecutorCallWrapperFactory defaultCallInterceptor = new ExecutorCallWrapperFactory(backgroundExecutor);
            return Arrays.asList(new CallWrapper.Factory[]{asyncFunctionCallInterceptor, defaultCallInterceptor});
        }

        @Override
        List<? extends BodyConverter.Factory> createTransformers() {
            return Collections.singletonList(new OptionalBodyConverterFactory());
        }
    }
}
