/*
 * Extends the typed descriptor contract for callables, narrowing the return and type-parameter
 * types, and adds substitution through a TypeSubstitutor that yields another descriptor.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface CallableDescriptorLike extends TypedDescriptorLike {
    SourceElementLike getSource();

    CallableDescriptorLike substitute(TypeSubstitutor substitutor);

    @Override
    List<TypeParameterLike> getTypeParameters();

    ReceiverParameterLike getDispatchReceiver();

    @Override
    AbstractKotlinType getReturnType();

    boolean isInfix();
}
