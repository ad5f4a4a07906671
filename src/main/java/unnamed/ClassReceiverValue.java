/*
 * Receiver value tied to a class descriptor. The base keeps the receiver type and source element,
 * while this class holds the descriptor and a BetEvent that getBetEvent returns unchanged.
 */
package unnamed;

public final class ClassReceiverValue extends ReceiverValueBase implements ClassReceiver {
    private final ClassDescriptor classDescriptor;
    private final BetEvent useImplicitReceiver;

    public ClassReceiverValue(ClassDescriptor classDescriptor, AbstractKotlinType receiverType, BetEvent useImplicitReceiver, SourceElement sourceElement) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        Intrinsics.checkNotNullParameter(receiverType, "receiverType");
        super(receiverType, sourceElement);
        this.classDescriptor = classDescriptor;
        this.useImplicitReceiver = useImplicitReceiver;
    }

    @Override
    public BetEvent getBetEvent() {
        return this.useImplicitReceiver;
    }

    @Override
    public String toString() {
        // Prints as <type>: Ctx { <descriptor> }, using the toString of each part.
        return this.getType() + ": Ctx { " + this.classDescriptor + " }";
    }
}
