/*
 * A marker interface that adds nothing to BaseService.
 */
package unnamed;

public interface ScopedService extends BaseService {

}
