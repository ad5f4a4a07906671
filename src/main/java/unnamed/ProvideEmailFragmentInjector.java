package unnamed;

import gr.dorberen.store.ui.more.email.provide.ProvideEmailFragment;

/** Injection entry point of ProvideEmailFragment (what Hilt generates as its _GeneratedInjector). */
public interface ProvideEmailFragmentInjector {
    void injectProvideEmailFragment(ProvideEmailFragment fragment);
}
