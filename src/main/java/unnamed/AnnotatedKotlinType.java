/*
 * Base for annotated, flexible types; subclasses supply copies with changed nullability or
 * annotations, and toString renders the annotations, constructor, arguments and nullability.
 */
package unnamed;

public abstract class AnnotatedKotlinType extends TypeBase implements Annotated, Flexible {
    public AnnotatedKotlinType() {
        super(null);
    }

    public abstract AnnotatedKotlinType withNullability(boolean markedNullable);

    public abstract AnnotatedKotlinType withAnnotations(Attributes attributes);

    @Override
    public String toString() {
        // Output order: each annotation as "[rendered] ", then the constructor, then "<a, b>" only
        // when arguments exist, then "?" if nullable; e.g. no annotations, constructor List,
        // argument String, nullable gives "List<String>?".
        StringBuilder sb = new StringBuilder();
        for (TypeAnnotation annotation : getAnnotations()) {
            StringUtils.appendAll(sb, "[", AnnotationRenderer.renderDefault(AnnotationRenderer.DEFAULT, annotation, null, 2, null), "] ");
        }
        sb.append(getTypeConstructor());
        if (!getTypeArguments().isEmpty()) {
            CollectionsKt.joinTo(getTypeArguments(), sb, ", ", "<", ">", 0, null, null, 112, null);
        }
        if (isMarkedNullable()) {
            sb.append("?");
        }
        return sb.toString();
    }
}
