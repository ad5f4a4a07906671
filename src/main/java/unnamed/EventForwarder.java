/*
 * Adapts a ViewModelHost to UnaryFunction: each event is cast to AbstractKotlinType and passed
 * with the host to ViewModelHost.handleType, whose result is returned.
 */
package unnamed;

class EventForwarder implements UnaryFunction {

        public EventForwarder(ViewModelHost vmh) {
            this.viewModelEventReceiver = vmh;
        }

        @Override
        public Object invoke(Object event) {
            return ViewModelHost.handleType(this.viewModelEventReceiver, (AbstractKotlinType) event);
        }

        private final ViewModelHost viewModelEventReceiver;
    }
