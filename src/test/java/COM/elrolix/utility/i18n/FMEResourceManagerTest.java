/*
 * Writes a base and a French properties file into a temporary folder and loads them through
 * FMEResourceManager for several locales.
 */
package COM.elrolix.utility.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FMEResourceManagerTest {
  @TempDir
  Path folder_;

  @Test
  public void readsTheLocalesFileBeforeTheBaseFile() throws Exception {
    Files.write(folder_.resolve("texts.properties"), "greet=Hello {0}\nbye=Bye\n".getBytes("ISO-8859-1"));
    Files.write(folder_.resolve("texts_fr.properties"), "greet=Bonjour {0}\n".getBytes("ISO-8859-1"));
    String root = folder_.toString();

    IFMEResourceBundle french = FMEResourceManager.getResourceBundle(Locale.FRANCE, "texts", root);
    // FRANCE has no texts_fr_FR file, so lookup falls back to texts_fr, whose greet overrides the
    // base one.
    assertEquals("Bonjour Ann", french.getMessage("greet", "Ann"));
    assertEquals("Bonjour {0}", french.getMessage("greet"));
    assertEquals(root, french.getFileResourcePath());

    // No German file exists, so only the base file applies; the default locale is not consulted,
    // which keeps the result independent of the machine running the test.
    IFMEResourceBundle german = FMEResourceManager.getResourceBundle(Locale.GERMANY, "texts", root);
    assertEquals("Hello Ann", german.getMessage("greet", "Ann"));
    assertFalse(german.containsMessage("missing"));
    assertEquals("missing", german.getMessage("missing"));

    // With no file at all for the name, loading fails instead of returning an empty bundle.
    assertThrows(MissingResourceException.class,
      () -> FMEResourceManager.getResourceBundle(Locale.FRANCE, "absent", root));
  }
}
