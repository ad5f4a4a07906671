/*
 * Turns a whitespace-separated keyword string into three integer codes for emphasis shape, fill
 * and position. parse rejects null or blank input, splits the text into a set of distinct tokens
 * and hands it to parseValues. parseValues derives the position first, then either the none/auto
 * codes or the fill and shape codes.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Set;
import java.util.regex.Pattern;

/** Represents a text emphasis style parsed from a list of keywords. */
final class CueStyleSpec {

	/**
	 * Matches runs of whitespace, so several spaces or tabs between keywords count as one
	 * separator.
	 */
	private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

	private static final ImmutableSet<String> NONE_VALUES = ImmutableSet.of(
	    "auto",
	    "none");

	private static final ImmutableSet<String> SHAPE_VALUES = ImmutableSet.of(
	    "dot",
	    "sesame",
	    "circle");

	private static final ImmutableSet<String> FILL_VALUES = ImmutableSet.of(
	    "filled",
	    "open");

	private static final ImmutableSet<String> ALIGNMENT_VALUES = ImmutableSet.of(
	    "after",
	    "before",
	    "outside");

	/** The directive specifying shape: -1 unset, 0 none, 1 circle, 2 dot, 3 sesame */
	public final int shape;

	/** The directive specifying fill: 0 unset, 1 filled, 2 open */
	public final int fill;

	/** The directive specifying position: 2 after, 1 before, -2 outside */
	public final int alignment;

	private CueStyleSpec(
	    final int shape,
	    final int fill,
	    final int alignment) {
		this.shape = shape;
		this.fill = fill;
		this.alignment = alignment;
	}

	/**
	 * Parses a Cue Style Spec
	 *
	 * @param cueStyle - Cue Style string
	 * @return Parsed Cue Style, or null for a null or blank string
	 */
	public static CueStyleSpec parse(final String cueStyle) {
		if (cueStyle == null) {
			return null;
		}

		final String normalizedNullableText =
		    TextNormalizer.normalize(cueStyle.trim());

		if (normalizedNullableText.isEmpty()) {
			return null;
		}

		final String[] values =
		    TextUtils.split(
		        normalizedNullableText,
		        WHITESPACE_PATTERN);

		// Repeated keywords collapse into one set element.
		final ImmutableSet<String> valuesAsImmutableSet =
		    ImmutableSet.copyOf(values);

		return parseValues(valuesAsImmutableSet);
	}

	private static CueStyleSpec parseValues(
	    final ImmutableSet<String> valuesAsImmutableSet) {

		final String positionVal = Iterables.c(
		    Sets.e(
		        ALIGNMENT_VALUES,
		        valuesAsImmutableSet),
		    "outside");

		final int position;

		// Only "after" and "outside" are named here, and any other value, including "before",
		// gives 1.
		switch (positionVal) {
			case "after":
				position = 2;
				break;
			case "outside":
				position = -2;
				break;
			default:
				// "before"
				position = 1;
				break;
		}

		final Set<String> none = Sets.e(
		    NONE_VALUES,
		    valuesAsImmutableSet);

		// The none/auto check runs before fill and shape are examined. When it matches, the fill
		// is 0 and any shape or fill keywords in the input are not consulted.
		if (!none.isEmpty()) {
			final int shape;

			switch (none.iterator().next()) {
				case "none":
					shape = 0;
					break;
				default:
					// "auto"
					shape = -1;
					break;
			}
			return new CueStyleSpec(shape, 0, position);
		}

		final Set<String> fill = Sets.e(
		    FILL_VALUES,
		    valuesAsImmutableSet);

		final Set<String> shape = Sets.e(
		    SHAPE_VALUES,
		    valuesAsImmutableSet);

		// With no fill or shape keyword, the shape is unset (-1) and the fill is unset (0), the
		// same codes as "auto".
		if (fill.isEmpty() && shape.isEmpty()) {
			return new CueStyleSpec(
			    -1,
			    0,
			    position);
		}

		final int shapeType;
		final int fillType;

		// Only "open" is matched explicitly, and any other value yields filled (1).
		switch (Iterables.c(fill, "filled")) {
			case "open":
				fillType = 2;
				break;
			default:
				// "filled"
				fillType = 1;
				break;
		}

		// Any value other than "dot" or "sesame" maps to circle (1).
		switch (Iterables.c(shape, "circle")) {
			case "dot":
				shapeType = 2;
				break;
			case "sesame":
				shapeType = 3;
				break;
			default:
				// "circle"
				shapeType = 1;
				break;
		}

		return new CueStyleSpec(
		    shapeType,
		    fillType,
		    position);
	}
}
