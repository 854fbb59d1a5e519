/*
 * Checks that NoopLogger can be called through ILogger, even with a null argument, without
 * failing, and that getMessage returns an empty string.
 */
package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class NoopLoggerTest {
  @Test
  public void logsNothingWhereAnILoggerIsRequired() {
    ILogger logger = new NoopLogger();
    logger.inform(1, "a");
    logger.warn(2);
    logger.error(3, (Object) null);
    logger.debug(4);
    assertEquals("", logger.getMessage(1, "a"));
  }
}
