/*
 * Stateless mapper that turns a ResponseState into its isResolved flag, boxed as a Boolean.
 */
package unnamed;

final class ResolvedPredicate implements Mapper<ResponseState, Boolean> {
  static final ResolvedPredicate INSTANCE = new ResolvedPredicate();

  @Override
  public final Boolean apply(ResponseState response) {
    return Boolean.valueOf(response.isResolved());
  }
}
