package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Filters a manifest after parsing it. */
public final class FilteringParser<T extends Ec1<T>> implements ParsingLoadable.Parser<T> {

  private final ParsingLoadable.Parser<? extends T> delegate;

  /**
   * May be null; parse treats null the same as an empty list.
   */
  private final List<iW4> filters;

  /**
   * Creates a parser that filters a manifest after the delegate parser has parsed it.
   *
   * @param delegate The parser that parses the manifest.
   * @param filters The filters to apply to the parsed manifest, or null to apply none.
   */
  public FilteringParser(
      ParsingLoadable.Parser<? extends T> delegate, List<iW4> filters) {
    this.delegate = delegate;
    this.filters = filters;
  }

  @Override
  public T parse(Uri uri, InputStream inputStream) throws IOException {
    T manifest = delegate.parse(uri, inputStream);
    // With null or empty filters a() is never called, and the delegate's result is returned as is.
    return filters != null && !filters.isEmpty() ? manifest.a(filters) : manifest;
  }
}
