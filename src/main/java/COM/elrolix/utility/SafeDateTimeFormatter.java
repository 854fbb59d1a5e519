package COM.elrolix.utility;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Formats the current date and time for log lines. The underlying DateTimeFormatter is immutable,
 * so one instance can be shared by several threads.
 */
public class SafeDateTimeFormatter {
  /**
   * One shared instance for all log lines. HH is the 24-hour clock, so a stamp is always 19
   * characters.
   */
  private static final SafeDateTimeFormatter kLogFileFormatter = new SafeDateTimeFormatter("yyyy-MM-dd HH:mm:ss");

  private final DateTimeFormatter formatter_;

  private SafeDateTimeFormatter(String pattern) {
    formatter_ = DateTimeFormatter.ofPattern(pattern);
  }

  /**
   * The formatter for the start of a log line, as in "2026-12-12 14:08:20".
   */
  public static SafeDateTimeFormatter logFileFormatter() {
    return kLogFileFormatter;
  }

  public String getCurrentDateTime() {
    // LocalDateTime.now() reads the system default time zone, so stamps are local time with no
    // offset.
    return LocalDateTime.now().format(formatter_);
  }
}
