/*
 * A mutable holder for a status, starting at SUCCESS, and a count starting at zero.
 */
package unnamed

public class ResultHolder {
    public var result: OperationStatus = OperationStatus.SUCCESS
    public var count: Int = 0
}
