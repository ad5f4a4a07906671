/*
 * Stores the clause object and three function values required by jz4. It has no logic of its own.
 */
package unnamed

internal class SelectClauseImpl<Q>(
    override val clauseObject: Any?,
    override val regFunc: Function3<Any?, nz4<*>, Any?, Unit>,
    override val processResFunc: Function3<Any?, Any?, Any?, Any?>,
    override val onCancellationConstructor: Function3<nz4<*>, Any?, Any?, Function3<Throwable, Any?, fp0, Unit>>
) : jz4<Q>
