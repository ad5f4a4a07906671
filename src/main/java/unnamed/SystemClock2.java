package unnamed;

/** A {@link Clock4} that uses {@link System#currentTimeMillis} to get the current time. */
public class SystemClock2 implements Clock4{

  @Override
  public long currentTime() {
      return System.currentTimeMillis();
  }
}
