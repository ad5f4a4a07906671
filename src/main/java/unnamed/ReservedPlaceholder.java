package unnamed;

public final class ReservedPlaceholder {}
