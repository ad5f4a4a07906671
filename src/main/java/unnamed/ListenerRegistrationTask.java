/*
 * Task bound to an owner: when a() runs, it registers the listener for measurement events on the
 * object returned by TQ3.l for yz6.t(owner). The constructor passes true to the superclass.
 */
package unnamed;

final class ListenerRegistrationTask extends sy6 {

    final yz6 owner;
    final xy6 listener;

    @Override
    final void a() {
        TQ3.l(yz6.t(owner))
                .registerOnMeasurementEventListener(listener);
    }

    ListenerRegistrationTask(yz6 owner, xy6 listener) {
        super(owner, true);
        this.listener = listener;
        this.owner = owner;
    }
}
