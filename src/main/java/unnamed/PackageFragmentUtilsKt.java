/*
 * Collects the package fragments for a name from a provider. A ju3 provider answers through its
 * own a and b; any other provider gives its fragments from c, and emptiness is tested by building
 * that list. Each function first passes every argument and its name to YV1.j.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PackageFragmentUtilsKt {
   public static final void addPackageFragments(eu3 provider, ys1 fqName, Collection<cu3> packageFragments) {
      YV1.j(provider, "<this>");
      YV1.j(fqName, "fqName");
      YV1.j(packageFragments, "packageFragments");
      if (provider instanceof ju3) {
         ((ju3)provider).a(fqName, packageFragments);
      } else {
         // Appends to the caller's collection and keeps anything already in it.
         packageFragments.addAll(provider.c(fqName));
      }

   }

   public static final boolean isPackageEmpty(eu3 provider, ys1 fqName) {
      YV1.j(provider, "<this>");
      YV1.j(fqName, "fqName");
      if (provider instanceof ju3) {
         return ((ju3)provider).b(fqName);
      } else {
         // Builds the full fragment list only to test whether it is empty.
         return getPackageFragments(provider, fqName).isEmpty();
      }
   }

   public static final List<cu3> getPackageFragments(eu3 provider, ys1 fqName) {
      YV1.j(provider, "<this>");
      YV1.j(fqName, "fqName");
      ArrayList mutableList = new ArrayList();
      addPackageFragments(provider, fqName, (Collection)mutableList);
      return (List)mutableList;
   }
}
