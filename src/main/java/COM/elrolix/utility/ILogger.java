package COM.elrolix.utility;

/**
 * Logging interface for messages identified by numeric message keys,
 * optionally formatted with arguments.
 */
public interface ILogger {

  /**
   * msgKey selects a stored text by number; objects fill its placeholders.
   */
  void error(int msgKey, Object... objects);

  void warn(int msgKey, Object... objects);

  void inform(int msgKey, Object... objects);

  void debug(int msgKey, Object... objects);

  /**
   * Returns the text instead of writing it.
   */
  String getMessage(int msgKey, Object... objects);
}
