/*
 * Checks that spaces, ?, slashes, colons, quotes, brackets and similar characters are removed from
 * a file name while letters and dots stay.
 */
package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class FileUtilTest {
  @Test
  public void stripsIllegalCharactersButKeepsDots() {
    assertEquals("myreport.txt", FileUtil.stripIllegalFilenameCharacters("my report?.txt"));
    assertEquals("abcdef.tar.gz", FileUtil.stripIllegalFilenameCharacters("a/b\\c:\"d'[e]<f>=&|*%.tar.gz"));
  }
}
