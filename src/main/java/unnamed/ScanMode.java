/*
 * Two scan settings, LOW_POWER then HIGH_SPEED, in declared ordinal order.
 */
package unnamed;

public enum ScanMode {
    LOW_POWER,

    HIGH_SPEED;
}
