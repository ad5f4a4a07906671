/*
 * Package fragment provider that can also record the fragments for a package name and report
 * whether that name has been registered.
 */
package unnamed;

import java.util.Collection;

public interface RegistrationListener extends PackageFragmentProvider {
   void register(FqName packageFqName, Collection<PackageFragment> packageFragments);

   boolean isRegistered(FqName packageFqName);
}
