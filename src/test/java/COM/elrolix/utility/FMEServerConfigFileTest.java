/*
 * Reads a chain of three config files linked by FME_INCLUDE_FILE through FMEServerConfigFile, with
 * the files written into a JUnit temporary folder.
 */
package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FMEServerConfigFileTest {
  @TempDir
  Path folder_;

  private String write(String name, String text) throws Exception {
    File file = folder_.resolve(name).toFile();
    Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
    // forward slashes keep the path intact through the properties parser
    return file.getPath().replace('\\', '/');
  }

  @Test
  public void followsIncludesWithEarlierKeysWinning() throws Exception {
    // Worked case: PORT is set in all three files and the first file's 1 survives, while HOST,
    // found only in second, and DB, found only in third, are both pulled in; the include key
    // itself is dropped from the merged result.
    String third = write("third.cfg", "PORT=3\nDB=oracle\n");
    String second = write("second.cfg", "PORT=2\nHOST=box\nFME_INCLUDE_FILE=" + third + "\n");
    String first = write("first.cfg", "PORT=1\nFME_INCLUDE_FILE=" + second + "\n");

    Properties props = FMEServerConfigFile.getServerConfigFileProperties(first);
    assertEquals("1", props.getProperty("PORT"));
    assertEquals("box", props.getProperty("HOST"));
    assertEquals("oracle", props.getProperty("DB"));
    assertNull(props.getProperty("FME_INCLUDE_FILE"));

    // With false the include is not followed, so only PORT and FME_INCLUDE_FILE of the first file
    // remain, giving size 2.
    Properties single = FMEServerConfigFile.getServerConfigFileProperties(first, false);
    assertEquals(2, single.size());
    assertEquals(second, single.getProperty("FME_INCLUDE_FILE"));
  }
}
