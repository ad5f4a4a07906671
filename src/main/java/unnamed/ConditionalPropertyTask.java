/*
 * A deferred listener task that, when executed, hands its bundle and the inherited timestamp to
 * the measurement service's setConditionalUserProperty.
 */
package unnamed;

import android.os.Bundle;

final class ConditionalPropertyTask extends ListenerTask {
    final Bundle bundle;
    final ListenerOwner service;

    ConditionalPropertyTask(ListenerOwner owner, Bundle bundle) {
        super(owner, true);
        this.bundle = bundle;
        service = owner;
    }

    @Override
    final void execute() {
        MeasurementService.require(ListenerOwner.getService(service)).setConditionalUserProperty(this.bundle, this.timestamp);
    }
}
