package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * TTML span application and text normalization utilities.
 */
final class TtmlSpanApplier {

  /**
   * Applies the spans described by a style to a region of text.
   *
   * @param builder The {@link Spannable} containing the text.
   * @param start The (inclusive) start offset of the span.
   * @param end The (exclusive) end offset of the span.
   * @param style A {@link NM5} describing the styles to apply to the span.
   * @param node The {@link GM5} element this span is being added to.
   * @param globalStyles Styles looked up by id when resolving node styles.
   * @param textAlignmentType Used to pick the horizontal alignment when the style leaves it unset.
   */
  public static void applySpans(
      Spannable builder,
      int start,
      int end,
      NM5 style,
      GM5 node,
      Map<String, NM5> globalStyles,
      int textAlignmentType) {
    if (style.l() != -1) {
      builder.setSpan(
          new StyleSpan(style.l()),
          start,
          end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.s()) {
      builder.setSpan(
          new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.t()) {
      builder.setSpan(
          new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.q()) {
      rM4.a(builder, new ForegroundColorSpan(style.c()), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.p()) {
      rM4.a(builder, new BackgroundColorSpan(style.b()), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.d() != null) {
      rM4.a(builder, new TypefaceSpan(style.d()), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.o() != null) {
      v85 alignment =
          Bn.e(style.o());
      int horizontalAlignment = alignment.a;
      int verticalAlignment;
      if (horizontalAlignment == -1) {
        if (textAlignmentType == 2 || textAlignmentType == 1) {
          horizontalAlignment = 3;
        } else {
          horizontalAlignment = 1;
        }
        verticalAlignment = 1;
      } else {
        verticalAlignment = alignment.b;
      }
      int position = alignment.c;
      // -2 falls back to 1
      int resolvedPosition = position == -2 ? 1 : position;
      rM4.a(
          builder,
          new x85(horizontalAlignment, verticalAlignment, resolvedPosition),
          start,
          end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    switch (style.j()) {
      case 2:
        GM5 parentNode = findAncestorWithStyle(node, globalStyles);
        if (parentNode != null) {
          GM5 rtNode = findRubyDescendant(parentNode, globalStyles);
          if (rtNode != null) {
            if (rtNode.g() == 1 && rtNode.f(0).b != null) {
              String rubyText = BU5.j(rtNode.f(0).b);
              int position = -1;
              NM5 rtStyle =
                  resolveStyle(rtNode.f, rtNode.l(), globalStyles);
              if (rtStyle != null) {
                position = rtStyle.i();
              }
              if (position == -1) {
                NM5 className =
                    resolveStyle(
                        parentNode.f, parentNode.l(), globalStyles);
                if (className != null) {
                  position = className.i();
                }
              }
              Nj4 rubySpan =
                  new Nj4(rubyText, position);
              builder.setSpan(rubySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
              Ro2.f(
                  "TtmlRenderUtil", "Skipping rubyText node without exactly one text child.");
            }
          }
        }
        break;

      case 3:
      case 4:
        builder.setSpan(new pF0(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
    }
    if (style.n()) {
      rM4.a(
          builder, new zJ1(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    switch (style.f()) {
      case 1:
        rM4.a(
            builder,
            new AbsoluteSizeSpan((int) style.e(), true),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 2:
        rM4.a(
            builder, new RelativeSizeSpan(style.e()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 3:
        rM4.a(builder, new RelativeSizeSpan(style.e() / 100.0F), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
    }
  }

  /**
   * Normalizes the contents of a string to be rendered into formatted text.
   *
   * @param in The string to normalize.
   * @return The normalized string.
   */
  static String normalizeText(String in) {
    return in.replaceAll("\r\n", "\n")
        .replaceAll(" *\n *", "\n")
        .replaceAll("\n", " ")
        .replaceAll("[ \\t\\x0B\\f\\r]+", " ");
  }

  static void ensureTrailingNewline(SpannableStringBuilder builder) {
    int length = builder.length() - 1;
    while (length >= 0 && builder.charAt(length) == ' ') {
      length--;
    }
    if (length >= 0 && builder.charAt(length) != '\n') {
      builder.append('\n');
    }
  }

  private static GM5 findAncestorWithStyle(GM5 node, Map<String,
      NM5> globalStyles) {
    for (GM5 ancestor = node; ancestor != null; ancestor = ancestor.j) {
      NM5 style = resolveStyle(
          ancestor.f, ancestor.l(), globalStyles);
      if (style != null && style.j() == 1) {
        return ancestor;
      }
    }
    return null;
  }

  private static GM5 findRubyDescendant(GM5 node, Map<String, NM5> globalStyles) {
    ArrayDeque<GM5> descendantsToVisit = new ArrayDeque<>();
    descendantsToVisit.push(node);
    while (!descendantsToVisit.isEmpty()) {
      GM5 descendant = descendantsToVisit.pop();
      NM5 style =
          resolveStyle(descendant.f, descendant.l(), globalStyles);
      if (style != null && style.j() == 3) {
        return descendant;
      }
      for (int i = descendant.g() - 1; i >= 0; i--) {
        descendantsToVisit.push(descendant.f(i));
      }
    }
    return null;
  }

  /**
   * Resolves styles, cascading them in the order given. If neither an inline style nor style ids
   * are given, this method returns null.
   *
   * @param nmStyle the inline style; i.e. the direct style of the node.
   * @param styleIds an array of referential styles, which may be null.
   * @param globalStyles global styles to be used when obtaining the referential style by id.
   * @return the resolved style, or null.
   */
  public static NM5 resolveStyle(
      NM5 nmStyle, String[] styleIds, Map<String, NM5> globalStyles) {
    if (nmStyle == null) {
      if (styleIds == null) {
        // No styles at all, the resulting style is null
        return null;
      } else if (styleIds.length == 1) {
        // Only one referential style, no inline style. The resulting style is just that one
        return globalStyles.get(styleIds[0]);
      } else if (styleIds.length > 1) {
        // Multiple referential styles, no inline style. Cascade in the given order
        nmStyle = new NM5();
        for (String styleId : styleIds) {
          nmStyle.a(globalStyles.get(styleId));
        }
      }
      // Else, the styleIds array is empty and the result stays null
    } else /* nmStyle != null */ {

      if (styleIds != null && styleIds.length == 1) {
        // One referential style and one inline style. Cascade the referential style into the
        // inline one
        return nmStyle.a(globalStyles.get(styleIds[0]));
      } else if (styleIds != null && styleIds.length > 1) {
        // Multiple referential styles and an inline one. Cascade them into the inline style
        for (String styleId : styleIds) {
          nmStyle.a(globalStyles.get(styleId));
        }
      }
    }

    return nmStyle;
  }
}
