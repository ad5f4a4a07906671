package unnamed;

public final class ResourceIds4 {
  public static int resourceId = 2131230981;
}
