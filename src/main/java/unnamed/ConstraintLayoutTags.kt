/*
 * Returns a LayoutMeasurable's ConstraintTag id or tag, or null when its data is not a
 * ConstraintTag.
 */
package unnamed

val LayoutMeasurable.constraintLayoutId: Any?
    get() = getData().let { it as? ConstraintTag }?.id

val LayoutMeasurable.constraintLayoutTag: Any?
    get() = getData().let { it as? ConstraintTag }?.tag
