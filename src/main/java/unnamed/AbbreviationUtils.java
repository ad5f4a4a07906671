/*
 * Attaches an abbreviation to a type, taking it straight from another type or from a transform of
 * that type's abbreviation. getAbbreviation reads one only off an AbbreviationHolder, and both
 * wrap methods pass their result into makeWithAbbreviation, which strips any existing holder
 * before wrapping the bare type.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class AbbreviationUtils {
    /**
     * Returns null for any type that is not an AbbreviationHolder.
     */
    public static final AbstractKotlinType getAbbreviation(AbstractKotlinType abstractKotlinType) {
        if (abstractKotlinType instanceof AbbreviationHolder) {
            return ((AbbreviationHolder) abstractKotlinType).getAbbreviation();
        }
        return null;
    }

    public static final UnwrappedKotlinType wrapWithOrigin(UnwrappedKotlinType type, AbstractKotlinType origin) {
        return makeWithAbbreviation(type, getAbbreviation(origin));
    }

    public static final UnwrappedKotlinType wrapWithTransform(UnwrappedKotlinType type, AbstractKotlinType origin, UnaryFunction<? super AbstractKotlinType, ? extends AbstractKotlinType> function) {
        AbstractKotlinType transformed;
        AbstractKotlinType abbreviation = getAbbreviation(origin);
        // A missing abbreviation skips the function entirely, and a null result from the function
        // also leaves transformed null, so the type comes back unwrapped.
        if (abbreviation == null || (transformed = (AbstractKotlinType) function.invoke(abbreviation)) == null) {
            transformed = null;
        }
        return makeWithAbbreviation(type, transformed);
    }

    public static final UnwrappedKotlinType makeWithAbbreviation(UnwrappedKotlinType type, AbstractKotlinType abbreviation) {
        if (type instanceof AbbreviationHolder) {
            // Unwraps nested holders first, so an old abbreviation is replaced rather than stacked
            // under the new one.
            return makeWithAbbreviation(((AbbreviationHolder) type).getDelegate(), abbreviation);
        }
        // With nothing to attach, or an abbreviation equal to the type itself, the bare type is
        // returned.
        if (abbreviation == null || KotlinIntrinsics.areEqual(abbreviation, type)) {
            return type;
        }
        if (type instanceof AnnotatedKotlinType) {
            return new AbbreviatedAnnotatedType((AnnotatedKotlinType) type, abbreviation);
        }
        if (type instanceof FlexibleKotlinType) {
            return new AbbreviatedFlexibleType((FlexibleKotlinType) type, abbreviation);
        }
        // Any type that is neither annotated nor flexible ends here with
        // NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}
