/*
 * Lists annotations, looks one up by FqName, and exposes the underlying reflective
 * AnnotatedElement.
 */
package unnamed;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

public interface AnnotationSource extends AnnotatedSource {
   List<JavaAnnotation> getAnnotations();

   JavaAnnotation getAnnotation(FqName name);

   AnnotatedElement getAnnotatedElement();
}
