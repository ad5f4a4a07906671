/*
 * Function1 adapter that casts its argument to Annotations and passes it to BettingWidget.map. An
 * argument of any other type throws ClassCastException.
 */
package unnamed;

class AnnotationsToResultMapper implements Function1 {
    public static final AnnotationsToResultMapper INSTANCE = new AnnotationsToResultMapper();

    public AnnotationsToResultMapper() {
    }

    @Override
    public Object invoke(Object it) {
        return BettingWidget.map((Annotations) it);
    }
}
