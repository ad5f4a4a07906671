/*
 * Fluent builder: set the lifecycle owner and observer, then build() returns the FZ5.
 */
package unnamed;

import androidx.lifecycle.w;

public interface ViewModelBinder {
    FZ5 build();

    ViewModelBinder withLifecycleOwner(w lifeCycleOwner);

    ViewModelBinder withObserver(NZ5 observer);

}
