package COM.elrolix.utility.i18n;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads message bundles from properties files in a resource folder.
 */
public class FMEResourceManager {

  /**
   * Reads <root>/<name>_<lang>_<COUNTRY>.properties, else <name>_<lang>.properties, else
   * <name>.properties; keys missing from a locale's file are taken from the less specific files.
   * The default locale is not tried in place of the given one.
   *
   * @throws MissingResourceException when none of these files exists
   */
  public static IFMEResourceBundle getResourceBundle(Locale locale, String bundleName, String resourceRootPath) {
    URL rootUrl;
    try {
      // File.toURI ends the URL with "/" only for an existing directory. Without it URLClassLoader
      // reads the path as a jar, finds nothing, and getBundle throws.
      rootUrl = new File(resourceRootPath).toURI().toURL();
    } catch (MalformedURLException e) {
      // Wrapped so that callers handle one exception type for any unreadable folder.
      throw new MissingResourceException(e.getMessage(), bundleName, "");
    }
    // A loader with no parent sees only the files of this folder.
    ClassLoader folderLoader = new URLClassLoader(new URL[] {rootUrl}, null);
    // The no-fallback control skips Locale.getDefault(), and FORMAT_PROPERTIES ignores class-based
    // bundles.
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, folderLoader,
      ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    return new FMEFileResourceBundle(bundle, resourceRootPath);
  }
}
