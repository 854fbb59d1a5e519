/*
 * Drives MessageLogger end to end with the example's message bundles. Each test points a logger at
 * a JUnit temporary folder, logs a few messages and reads the files back. The checks cover line
 * layout, debug filtering, console echo, settings taken from a messagelogger.properties file, and
 * the archiving, rollover and pruning of old logs.
 */
package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import COM.elrolix.utility.IUtilityConstants.DebugLogLevel;

public class MessageLoggerTest {
  /** The example's messages and messagelogger bundles */
  private static final String kResources = "example/resources";
  /**
   * Matches the yyyy-MM-dd HH:mm:ss prefix of a log line.
   */
  private static final String kTimestamp = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

  @TempDir
  Path folder_;

  private List<String> lines(Path file) throws Exception {
    return Files.readAllLines(file, StandardCharsets.UTF_8);
  }

  private Path write(Path file, String text, LocalDateTime modified) throws Exception {
    Files.createDirectories(file.getParent());
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    // Backdating the file lets a test place a log at a known time; archive folder and file names
    // are derived from that time as yyyy-MM-dd and name_yyyy-MM-dd_HHmmss.
    file.toFile().setLastModified(modified.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    return file;
  }

  @Test
  public void logsNumberedMessagesWithExplicitSettings() throws Exception {
    // This second bundle also defines 1001, yet the first message line reads "Started nightly...",
    // so the bundle given to the constructor wins for a key both define, while 2001 comes only
    // from here.
    Files.write(folder_.resolve("extra.properties"), "1001=Overridden\n2001=Extra {0}\n".getBytes("ISO-8859-1"));
    MessageLogger logger = new MessageLogger(kResources, "messages", Locale.ENGLISH, folder_.toString(),
      true, true, true, true, 0, -1, DebugLogLevel.NONE);
    logger.addMessageResourceBundle(folder_.toString(), "extra");
    logger.init("app.log");

    // System.out is redirected only around the first call and restored in finally, so exactly one
    // echoed line is captured and a failure cannot leave the console redirected.
    PrintStream console = System.out;
    ByteArrayOutputStream echoed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(echoed, true, "UTF-8"));
    try {
      logger.inform(1001, "nightly", 4);
    } finally {
      System.setOut(console);
    }
    logger.warn(2001, "x");
    // Key 77 is expected in neither bundle, so the text logged is the key itself, with the number
    // padded to six digits.
    logger.error(77);
    // Under DebugLogLevel.NONE neither debug call writes anything, which the DEBUG check below
    // confirms.
    logger.debug(1002, "a", 1);
    logger.debug("not shown");
    logger.fatal("plain text");
    logger.logStackTrace(new IllegalStateException("boom"));
    logger.closeLogFile();

    String thread = Thread.currentThread().getName();
    List<String> lines = lines(folder_.resolve("current/app.log"));
    // Each log begins with an encoding line, so messages start at index 1.
    assertEquals("Log file character encoding: UTF-8", lines.get(0));
    assertTrue(lines.get(1).matches(kTimestamp + "   INFO   " + thread + "   001001 : Started nightly with 4 workers"), lines.get(1));
    assertTrue(lines.get(2).endsWith("   WARN   " + thread + "   002001 : Extra x"), lines.get(2));
    assertTrue(lines.get(3).endsWith("   ERROR   " + thread + "   000077 : 77"), lines.get(3));
    assertTrue(lines.get(4).endsWith("   FATAL   " + thread + "   plain text"), lines.get(4));
    assertEquals("java.lang.IllegalStateException: boom", lines.get(5));
    assertFalse(String.join("\n", lines).contains("DEBUG"));
    assertEquals(lines.get(1), echoed.toString("UTF-8").trim());

    // getMessage fills in arguments; getMessageResourceString returns the pattern with its
    // placeholders intact.
    assertEquals("Started x with 2 workers", logger.getMessage(1001, "x", 2));
    assertEquals("Started {0} with {1} workers", logger.getMessageResourceString(1001));
  }

  @Test
  public void readsItsSettingsFromTheMessageloggerBundle() throws Exception {
    // Settings here come from a messagelogger.properties in the folder given as the fourth
    // constructor argument, as in Example.
    File configFolder = folder_.resolve("config").toFile();
    configFolder.mkdirs();
    Properties settings = new Properties();
    settings.setProperty("LOG_FILE_PATH", folder_.resolve("logs").toString());
    settings.setProperty("INCLUDE_TIMESTAMP_IN_LOG", "false");
    settings.setProperty("INCLUDE_THREADNAME_IN_LOG", "false");
    settings.setProperty("ECHO_LOG_TO_CONSOLE", "false");
    // With a limit of 2, the archived file holds the encoding line plus both messages, and
    // logs/current/job.log restarts with a "Log continues in" line.
    settings.setProperty("MAX_LOGFILE_LINES", "2");
    settings.setProperty("DEBUG_LEVEL", "LOW");
    try (OutputStream out = new FileOutputStream(new File(configFolder, "messagelogger.properties"))) {
      settings.store(out, null);
    }

    MessageLogger logger = new MessageLogger(kResources, "messages", Locale.ENGLISH, configFolder.getPath());
    logger.init("job.log");
    logger.debug(1002, "nightly", 3);
    logger.inform("done");
    logger.closeLogFile();

    // Archives sit inside a folder per day, hence two listings.
    Path archived = Files.list(folder_.resolve("logs/old")).findFirst().get();
    List<String> archivedLines = lines(Files.list(archived).findFirst().get());
    assertEquals(Arrays.asList("Log file character encoding: UTF-8", "DEBUG   001002 : Job nightly finished in 3 seconds",
      "INFO   done"), archivedLines);
    assertTrue(lines(folder_.resolve("logs/current/job.log")).get(0).startsWith("Log continues in "));
  }

  @Test
  public void archivesRollsOverAndPrunesOldLogs() throws Exception {
    write(folder_.resolve("current/svc.log"), "previous run\n", LocalDateTime.of(2021, 3, 4, 5, 6, 7));
    LocalDateTime longAgo = LocalDateTime.of(2020, 1, 1, 0, 0, 0);
    Path oldArchive = write(folder_.resolve("old/2020-01-01/svc_2020-01-01_000000.log"), "old\n", longAgo);
    // An archive of another log, just as old, shows that pruning only touches files named after
    // this log.
    Path otherLog = write(folder_.resolve("old/2020-01-01/other_2020-01-01_000000.log"), "other\n", longAgo);

    MessageLogger logger = new MessageLogger(kResources, "messages", Locale.ENGLISH, folder_.toString(),
      false, false, true, false, 3, 3600, DebugLogLevel.NONE);
    logger.init("svc.log");
    Path initArchive = folder_.resolve("old/2021-03-04/svc_2021-03-04_050607.log");
    assertEquals(Arrays.asList("previous run"), lines(initArchive));

    logger.inform(1001, "a", 1);
    logger.inform(1001, "b", 2);
    logger.inform(1001, "c", 3);
    logger.closeLogFile();

    // archives of this log older than an hour are gone, the other log's and the new one stay
    assertFalse(Files.exists(oldArchive));
    // The archive that init made also counts as older than an hour and is expected to be gone.
    assertFalse(Files.exists(initArchive));
    assertTrue(Files.exists(otherLog));
    Path current = folder_.resolve("current/svc.log");
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(current.toFile().lastModified()));
    Path[] rolled = Files.list(folder_.resolve("old/" + today)).toArray(Path[]::new);
    assertEquals(1, rolled.length);
    assertTrue(rolled[0].getFileName().toString().matches("svc_" + today + "_\\d{6}\\.log"));
    // Index 3 is the third message, as index 0 holds the encoding line.
    assertEquals("INFO   001001 : Started c with 3 workers", lines(rolled[0]).get(3));
    assertEquals(Arrays.asList("Log continues in " + current.toAbsolutePath(), "Log file character encoding: UTF-8"),
      lines(current));
  }
}
