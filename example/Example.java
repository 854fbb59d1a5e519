import COM.elrolix.utility.MessageLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Logs a few numbered messages into the log folder given as the only argument.
 */
public class Example {
  public static void main(String[] args) throws IOException {
    // With no argument this throws ArrayIndexOutOfBoundsException before anything is written.
    String logFolder = args[0];
    String resourceFolder = "example/resources";

    // The logger's settings, with the log folder as LOG_FILE_PATH, go into the log folder, which
    // then serves as the log configuration root.
    Properties settings = new Properties();
    // A relative path, so it resolves against the working directory, which must hold the example
    // folder.
    try (InputStream in = new FileInputStream(resourceFolder + "/messagelogger.properties")) {
      settings.load(in);
    }
    settings.setProperty("LOG_FILE_PATH", logFolder);
    // The folder must exist before FileOutputStream can create the settings file inside it.
    new File(logFolder).mkdirs();
    try (OutputStream out = new FileOutputStream(logFolder + "/messagelogger.properties")) {
      settings.store(out, "Log settings of the example");
    }

    MessageLogger logger = new MessageLogger(resourceFolder, "messages", Locale.ENGLISH, logFolder);
    logger.init("example.log");
    logger.inform(1001, "nightly", 4);
    logger.warn(1003, "/var", 91);
    logger.inform(1002, "nightly", 12.5);
    logger.error(1004, "cleanup", "no space left");
    logger.closeLogFile();
  }
}
