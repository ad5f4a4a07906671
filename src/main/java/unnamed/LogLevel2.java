/*
 * Defines seven fixed log levels, each an int value paired with a name, with lookups by value or
 * by name that fall back to a given default, DEBUG in the one-argument forms. Values rise from ALL
 * at Integer.MIN_VALUE through TRACE 5000, DEBUG 10000, INFO 20000, WARN 30000 and ERROR 40000 to
 * OFF at Integer.MAX_VALUE. readResolve maps deserialized objects back onto these shared
 * constants.
 */
package unnamed;

import java.io.Serializable;

public final class LogLevel2 implements Serializable {
  private static final long serialVersionUID = -814092767334282137L;

  /**
   * The switch in fromValueOrDefault repeats these numbers as literals, so changing a value here
   * needs its case changed too.
   */
  public static final Integer OFF_VALUE = Integer.MAX_VALUE;

  public static final Integer ERROR_VALUE = 40000;
  public static final Integer WARN_VALUE = 30000;
  public static final Integer INFO_VALUE = 20000;
  public static final Integer DEBUG_VALUE = 10000;
  public static final Integer TRACE_VALUE = 5000;
  public static final Integer ALL_VALUE = Integer.MIN_VALUE;

  public static final LogLevel2 OFF = new LogLevel2(OFF_VALUE, "OFF");

  public static final LogLevel2 ERROR = new LogLevel2(ERROR_VALUE, "ERROR");

  public static final LogLevel2 WARN = new LogLevel2(WARN_VALUE, "WARN");

  public static final LogLevel2 INFO = new LogLevel2(INFO_VALUE, "INFO");

  public static final LogLevel2 DEBUG = new LogLevel2(DEBUG_VALUE, "DEBUG");

  public static final LogLevel2 TRACE = new LogLevel2(TRACE_VALUE, "TRACE");

  public static final LogLevel2 ALL = new LogLevel2(ALL_VALUE, "ALL");


  public final int levelValue;
  public final String levelName;

  private LogLevel2(int levelValue, String levelName) {
    this.levelValue = levelValue;
    this.levelName = levelName;
  }

  /**
   * Unknown values do not snap to a nearby level: fromValue(25000) returns DEBUG.
   */
  public static LogLevel2 fromValue(int value) {
    return fromValueOrDefault(value, DEBUG);
  }

  public static LogLevel2 fromValueOrDefault(int value, LogLevel2 levelDefault) {
    switch (value) {
      case 10000:
        return DEBUG;
      case 40000:
        return ERROR;
      case 30000:
        return WARN;
      case 20000:
        return INFO;
      case 5000:
        return TRACE;
      case Integer.MAX_VALUE:
        return OFF;
      case Integer.MIN_VALUE:
        return ALL;
      default:
        return levelDefault;
    }
  }

  public static LogLevel2 fromName(String level) {
    return fromNameOrDefault(level, DEBUG);
  }

  /**
   * Trims whitespace and ignores case, so " warn " gives WARN; null, blank or unknown names give
   * levelDefault.
   */
  public static LogLevel2 fromNameOrDefault(String level, LogLevel2 levelDefault) {
    if (level != null) {
      String upperCaseLevel = level.trim();
      if ("ALL".equalsIgnoreCase(upperCaseLevel)) {
        return ALL;
      }
      if ("TRACE".equalsIgnoreCase(upperCaseLevel)) {
        return TRACE;
      }
      if ("DEBUG".equalsIgnoreCase(upperCaseLevel)) {
        return DEBUG;
      }
      if ("INFO".equalsIgnoreCase(upperCaseLevel)) {
        return INFO;
      }
      if ("WARN".equalsIgnoreCase(upperCaseLevel)) {
        return WARN;
      }
      if ("ERROR".equalsIgnoreCase(upperCaseLevel)) {
        return ERROR;
      }
      if ("OFF".equalsIgnoreCase(upperCaseLevel)) {
        return OFF;
      }
    }
    return levelDefault;
  }

  /**
   * Swaps each deserialized object for the shared constant with its value, keeping == comparisons
   * valid; an unknown value becomes DEBUG.
   */
  private Object readResolve() {
    return LogLevel2.fromValue(levelValue);
  }

  public int getValue() {
    return levelValue;
  }

  @Override
  public String toString() {
    return levelName;
  }
}
