package COM.elrolix.utility;

import java.util.regex.Pattern;

public class FileUtil {
  /**
   * Removes backslash, slash, ? % * : | " ' [ ] < > = & and all whitespace, but keeps dots. For
   * example "my report?.txt" becomes "myreport.txt".
   */
  private final static Pattern kInvalidFilenameCharacters = Pattern.compile("[\\\\\\/\\?\\%\\*\\:\\|\\\"\\'\\[\\]\\<\\>\\=\\&\\s]");

  /**
   * Function to strip away some illegal characters out of user-provided
   * output Filename strings.
   * 
   * @param sBase The filename string to be sanitized
   * @return The filename string minus illegal characters
   */
  public static String stripIllegalFilenameCharacters(String sBase) {
    // A null argument throws NullPointerException, and the result may be empty.
    return kInvalidFilenameCharacters.matcher(sBase).replaceAll("");
  }
}
