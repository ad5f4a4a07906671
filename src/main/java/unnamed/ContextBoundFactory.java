/*
 * Injection factory for ContextComponent: each get reads a Context and a SettingsStore from its
 * two providers and builds a new component through provideInstance. create is a static alternative
 * to the constructor, and provideInstance builds the component directly from values the caller
 * already has.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundFactory implements BindingFactory<ContextComponent> {
  private final Provider3<Context> contextProvider;

  private final Provider3<SettingsStore> settingsProvider;

  public ContextBoundFactory(Provider3<Context> contextProvider,
      Provider3<SettingsStore> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ContextComponent get() {
    return provideInstance(contextProvider.get(), settingsProvider.get());
  }

  public static ContextBoundFactory create(Provider3<Context> contextProvider,
      Provider3<SettingsStore> settingsProvider) {
    return new ContextBoundFactory(contextProvider, settingsProvider);
  }

  public static ContextComponent provideInstance(Context context, SettingsStore settings) {
    return new ContextComponent(context, settings);
  }
}
