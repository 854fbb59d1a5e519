package COM.elrolix.utility;

/**
 * A logger class that logs literally nothing, useful where
 * no logging is desired while some object or class requires
 * an ILogger implementation
 */
public class NoopLogger implements ILogger {
  /**
   * Key and arguments are ignored; nothing is formatted or written.
   */
  @Override
  public void error(int msgKey, Object... objects) {}

  @Override
  public void warn(int msgKey, Object... objects) {}

  @Override
  public void inform(int msgKey, Object... objects) {}

  @Override
  public void debug(int msgKey, Object... objects) {}

  /**
   * Returns an empty string rather than null, so callers can use the result without a check.
   */
  @Override
  public String getMessage(int msgKey, Object... objects) { return ""; }
}
