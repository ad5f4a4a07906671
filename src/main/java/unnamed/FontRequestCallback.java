/*
 * Abstract callback for a retrieved Typeface with its cache flag, or a failure code.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class FontRequestCallback {
  public abstract void onFontRetrieved(Typeface typeface, boolean fontWasFromCache);

  public abstract void onFontRetrievalFailed(int reason);
}
