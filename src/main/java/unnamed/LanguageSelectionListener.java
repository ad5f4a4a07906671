/*
 * Single-method callback that is handed a LanguageDialogFragment.
 */
package unnamed;

import gr.dorberen.store.ui.bottomsheet.language.LanguageDialogFragment;

public interface LanguageSelectionListener {
  void onLanguageSelected(LanguageDialogFragment dialogFragment);
}
