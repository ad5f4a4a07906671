/*
 * Declares an empty, subclassable public class with no fields or methods.
 */
package unnamed;

public class EmptyBase {}
