package COM.elrolix.utility;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Reads a properties file that can chain further files through the FME_INCLUDE_FILE key. Keys from
 * earlier files win over those in later files.
 */
public class FMEServerConfigFile {
  private static final String kFMEIncludeFile = "FME_INCLUDE_FILE";

  public static Properties getServerConfigFileProperties(String configFilePath) throws IOException {
    // Include files are followed by default.
    return getServerConfigFileProperties(configFilePath, true);
  }

  public static Properties getServerConfigFileProperties(String configFilePath, boolean enableIncludeFiles) throws IOException {
    Properties props = new Properties();
    loadPropertiesFile(configFilePath, props);

    if (enableIncludeFiles) {
      String fmeIncludeFilePath = null;
      // Iterate to see if we need to load one or more additional properties files.
      do {
        // The key is removed before each load, so it reappears only if the file just loaded names
        // another include. The loop ends when a loaded file names none.
        fmeIncludeFilePath = props.getProperty(kFMEIncludeFile);
        if (fmeIncludeFilePath != null) {
          // If we found such a property, we must remove it from the current properties
          // files properties and then load it into the properties (in which property keys
          // in the top level file take precedence over defined keys in included files).
          props.remove(kFMEIncludeFile);
          // A relative include path resolves against the working directory, not the including
          // file's folder. A missing file throws FileNotFoundException out of the whole call.
          loadPropertiesFile(fmeIncludeFilePath, props);
        }
      }
      while (fmeIncludeFilePath != null);
    }

    return props;
  }

  /**
   * Load properties from a file into a properties object without
   * overwriting existing properties in the properties object.
   * @param configFilePath
   * @param configProperties
   * @throws IOException
   */
  private static void loadPropertiesFile(String configFilePath, Properties configProperties) throws IOException {
    BufferedInputStream configInputStream = null;
    // An empty target takes the file as is. Otherwise only keys not yet present are copied, so
    // values already loaded are never replaced.
    try {
      // Normal properties filling to start with
      if (!configProperties.isEmpty()) {
        // if another properties file was loaded beforehand, we need to fill up the missing properties
        Properties parentConfigProperties = new Properties();
        configInputStream = new BufferedInputStream(new FileInputStream(configFilePath));
        parentConfigProperties.load(configInputStream);
        for (String parentPropName : parentConfigProperties.stringPropertyNames()) {
          String existingPropValue = configProperties.getProperty(parentPropName);
          if (existingPropValue == null) {
            configProperties.put(parentPropName, parentConfigProperties.get(parentPropName));
          }
        }
      }
      else {
        configInputStream = new BufferedInputStream(new FileInputStream(configFilePath));
        configProperties.load(configInputStream);
      }
    }
    finally {
      // This runs even when opening or parsing fails. The stream is still null if the open failed.
      IOUtils.closeQuietly(configInputStream);
    }
  }
}
