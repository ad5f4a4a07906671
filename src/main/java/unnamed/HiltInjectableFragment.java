/*
 * Base fragment that wires Hilt injection into its lifecycle. On attach, it wraps the host context
 * in a component-aware ContextWrapper once, then injects once through the generated injector. The
 * component manager is created lazily under double-checked locking and supplies the generated
 * component that injection uses. getContext hands out the wrapper instead of the raw context,
 * layout inflaters are cloned onto a component-aware wrapper, and the default ViewModel factory is
 * routed through ViewModelUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.lifecycle.ViewModelProvider;

import gr.dorberen.store.ui.bets.open.OpenBetsFragment;

public abstract class HiltInjectableFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
   private ContextWrapper contextWrapper;
   private boolean disableGetContextFallback;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Guards injectOnce, so that whichever onAttach overload runs, only the first one injects.
    */
   private boolean injected = false;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.injectOnce();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Once a wrapper exists, reattaching to a different activity fails this check; a first
      // attach, or reattaching to the same activity, passes.
      Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectOnce();
   }

   private void initializeComponentContext() {
      // Only the first call creates the wrapper and reads the fix flag; later calls keep both
      // values even if the base context changes.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final FragmentComponentManager getComponentManager() {
      // The volatile read skips locking once the manager exists, and the second check inside the
      // lock stops two racing threads from both creating one.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectOnce() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call during injection does not inject
         // again. The concrete fragment must be an OpenBetsFragment, or the cast below fails.
         this.injected = true;
         ((OpenBetsFragmentInjector)this.generatedComponent()).injectOpenBetsFragment((OpenBetsFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // With no base context, it returns null unless the fix flag disabled that fallback; in every
      // other case, it makes sure the wrapper exists and returns it.
      if (super.getContext() == null && !this.disableGetContextFallback) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned with a component-aware wrapper, so views inflated through it get
      // that wrapper as their context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
