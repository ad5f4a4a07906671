/*
 * Adds up the hash codes of a set's elements, counting null as 0.
 */
package unnamed;

import java.util.Set;

public final class SetHashUtils {
    static int sumHashCodes(Set set) {
        int sum = 0;
        for (Object object : set){
            // Addition wraps on int overflow; the Integers {1, 2} give 3.
            sum += object != null ? object.hashCode() : 0;
        }

        return sum;
    }
}
