package COM.elrolix.utility.i18n;

/**
 * A set of message texts read from one resource folder.
 */
public interface IFMEResourceBundle {

  /**
   * Lets callers tell a missing message from one whose text equals its key, since getMessage
   * returns the key in both cases.
   */
  boolean containsMessage(String key);

  /**
   * Returns the stored text, with {0}, {1} and so on filled in by MessageFormat when arguments are
   * given. Without arguments the text is returned as stored. A missing key returns the key itself.
   */
  String getMessage(String key, Object... args);

  /**
   * The folder that the bundle was read from.
   */
  String getFileResourcePath();
}
