package unnamed;

/** A PairConsumer represents an operation that accepts two input arguments and returns no result. */
public interface PairConsumer<T, U> {

  /** Performs this operation on the given arguments. */
  void accept(T first, U second);
}
