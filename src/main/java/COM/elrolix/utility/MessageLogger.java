package COM.elrolix.utility;

import COM.elrolix.utility.i18n.FMEResourceManager;
import COM.elrolix.utility.i18n.IFMEResourceBundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.commons.io.IOUtils;

/**
 * class definition for messageLogger object this object is responsible for
 * formatting messages and outputting entries to a log file
 * <p/>
 * This class contains 6 levels of log information:
 * <p/>
 * ERROR - problem requiring immediate attention FATAL - catastrophic error WARN -
 * potential for a problem STATS - long running operation, but no error
 * produced INFORM - standard data, eg startup info
 * <p/>
 * DEBUG - verbose information for debugging purposes
 * <p/>
 * Debug messages are only written when the DebugLogLevel is not NONE. Use the
 * isDebugLoggingEnabled method as a guard to the start of any debug messages.
 * Increasing levels are:
 * NONE, LOW, MEDIUM, HIGH, SUPER_VERBOSE
 * <p/>
 * A simple pattern for using the MessageLogger class:
 * <ul>
 * <li>in the main class of your program instantiate a messageLogger member
 * object</li>
 * <li>on creation of the object, provide the address of the top messages
 * directory for your application</li>
 * <li>subsequently, use this object to write messages to the log</li>
 * </ul>
 * <p/>
 * Examples of method calls for a messageLogger member object:
 * <ul>
 * <li>myLogger.inform(kEnglishMsgToLog);</li>
 * <li>myLogger.warn(kGermanMsgToLog);</li>
 * <li>myLogger.error(kEnglishMsgToLog);</li>
 * <li>myLogger.fatal(kEnglishMsgToLog);</li>
 * <li>myLogger.debug(kFrenchMsgToLog);</li>
 * </ul>
 * where the actual strings passed to these methods are numeric message keys
 * with pre-defined language translations
 * <p/>
 * Note on object clean-up: formally close the logfile by calling closeLogFile()
 * <p/>
 * Note on thread-safety: currently all the logger methods are synchronized
 * probably for the best, otherwise a number of issues would arise:
 * <p/>
 * - methods that modify any object member variables need to be synchronized for
 * thread safety
 * <p/>
 * - methods that use class-level variables need to be synchronized in a multi
 * threaded program
 * <p/>
 * - oddness members: a member may be of a class that is not thread-safe in
 * which case all methods of the member that will be used need to be protected
 * by synchronized methods
 */
public class MessageLogger implements IUtilityConstants, ILogger {

  /**
   * Three spaces separate timestamp, severity, thread name and message within each line.
   */
  private final static String INTERFIELD_SPACING = "   ";

  /**
   * These defaults are overwritten by both constructors.
   */
  private boolean includeTimestamp_ = true;
  private boolean includeThreadName_ = true;
  private boolean includeMsgSeverity_ = true;
  private boolean echoMsgToConsole_ = false;
  private boolean appendToLog_ = true;

  /** max number of lines to write to the log before starting a new file */
  private int maxNumLines_ = 3000;

  /**
   * if >= 0, max number of seconds of logging to maintain in the log, any files
   * older than this will be deleted if they attain this age while the old log is being
   * maintained. If -1, or not specified, all old log files will be maintained,
   * if 0, then old files older than 0 seconds (of which there should be none) will be deleted.
   */
  private long maxAgeSeconds_ = -1;

  // debug logging is off by default
  private DebugLogLevel debugLevel_ = DebugLogLevel.NONE;

  /**
   * Set in init from maxNumLines_ > 0, so a zero or negative line limit turns rollover off.
   */
  private boolean limitLogSize_ = false;

  /**
   * Becomes true only at the end of init.
   */
  private boolean isValid_ = false;

  /**
   * Counts lines in the current file. A multi-line message counts as one, and a stack trace counts
   * one per frame.
   */
  private int numLinesWritten_ = 0;

  /**
   * Shown on the next written line only, because includeMsgSeverity_ is cleared after use.
   */
  private String msgSeverityString_ = "";

  private String logPathRoot_ = "";
  private String logFileBasePath_ = "";
  private String logFileExtension_ = "";
  private String logFilePath_ = "";
  /**
   * Active logs go to <root>/current/<name>. Archived ones go to
   * <root>/old/<yyyy-MM-dd>/<base>_<yyyy-MM-dd_HHmmss><ext>, stamped with the file's last-modified
   * time.
   */
  private static final String kCurrentFolderName = "current";
  private static final String kOldFolderName = "old";
  private static final String kFolderFormat = "yyyy-MM-dd";
  private static final String kFileFormat = "yyyy-MM-dd_HHmmss";

  private PrintWriter logFileWriter_;
  private SafeDateTimeFormatter dateTimeFormatter_;

  private Locale msgLocale_;
  /**
   * Keys are zero-padded to six digits, so 42 is written as "000042".
   */
  private static final String kDefaultLogNumFormat = "000000";

  private enum Severity {Inform, Warn, Error, Fatal, Debug, Stats};

  /**
   * Searched in the order added; the first bundle holding a key supplies its text.
   */
  private List<IFMEResourceBundle> msgBundle_ = new ArrayList<IFMEResourceBundle>();
  /**
   * Holds the logger's own texts and settings. When null, severity labels and header lines print
   * their bare keys.
   */
  private IFMEResourceBundle logBundle_ = null;

  /**
   * MessageLogger constructor.  Explicitly specifies locale and log properties.
   * This can be used to support more than one locale-specific messages
   * resources (e.g., different message resources for users versus admins).
   *
   * @param msgResourceRootPath The root directory of the resource message bundle
   * @param msgResourceBundleName The name of our message bundle file
   * @param locale The locale, e.g. en, de, fr
   * @param logFilePathRoot The root directory of the message log file
   * @param includeTimestamp A flag specifying if each message should be preceded
   *   with a time/date stamp.
   * @param includeThreadName A flag specifying if each message should be preceded
   *   with the name of the logging thread.
   * @param append A flag specifying if the message log file should be appended to (if it exists),
   *   or overwritten.
   * @param echoMsgToConsole A flag specifying if each message should be also display on the console
   *   ( useful for standalone applications).
   * @param maxNumLines An integer representing the maximum number of lines in a log file before
   *   rolling over to another log file.
   * @param maxAgeSeconds An integer representing the maximum number of seconds to maintain
   *   old log file with.
   * @param debugLevel A flag specifying the level of logging required for information only used for
   *   debugging purposes
   */
  public MessageLogger(String msgResourceRootPath, String msgResourceBundleName, Locale locale,
    String logFilePathRoot,
    boolean includeTimestamp, boolean includeThreadName, boolean append, boolean echoMsgToConsole,
    int maxNumLines, long maxAgeSeconds, DebugLogLevel debugLevel) {

    // Setup our message bundle.
    if (null != locale) {
      // The locale has to be set before any bundle is loaded, since addMessageResourceBundle reads
      // msgLocale_.
      msgLocale_ = locale;
    } else {
      msgLocale_ = Locale.getDefault();
    }
    try {
      if (null != msgResourceBundleName)
        addMessageResourceBundle(msgResourceRootPath, msgResourceBundleName);
    } catch (MissingResourceException e) {
      // Nothing to do, no message bundle resource was provided.
    }
    try {
      // The "messagelogger" bundle is optional. Without it, the log encoding falls back to the
      // file.encoding system property.
      logBundle_ = FMEResourceManager.getResourceBundle(msgLocale_, "messagelogger", msgResourceRootPath);
    }
    catch (MissingResourceException e) {
      logBundle_ = null;
    }

    // Configure the log parameters
    logPathRoot_ = logFilePathRoot;
    includeTimestamp_ = includeTimestamp;
    includeThreadName_ = includeThreadName;
    appendToLog_ = append;
    // Rollover is decided at init from maxNumLines > 0. A maxAgeSeconds of -1 keeps all rotated
    // files.
    maxNumLines_ = maxNumLines;
    maxAgeSeconds_ = maxAgeSeconds;
    echoMsgToConsole_ = echoMsgToConsole;
    debugLevel_ = debugLevel;
  }

  /**
   * MessageLogger constructor.  Use this constructor if the log properties are to be
   * defined in a log configuration resource file.
   *
   * @param msgResourceRootPath The root directory of the resource message bundle file
   * @param msgResourceBundleName The name of our message bundle file
   * @param locale The locale, e.g. en, de, fr
   * @param logConfigResourceRootPath The root directory of the log configuration resource,
   *   or null to use the message logger resource under msgResourceRootPath
   */
  public MessageLogger(String msgResourceRootPath, String msgResourceBundleName, Locale locale,
                       String logConfigResourceRootPath) {

    // setup corresponding file resource bundle
    if (null != locale) {
      msgLocale_ = locale;
    } else {
      msgLocale_ = Locale.getDefault();
    }
    try {
      if (null != msgResourceBundleName)
        addMessageResourceBundle(msgResourceRootPath, msgResourceBundleName);
    } catch (MissingResourceException e) {
      // Nothing to do, no message bundle resource was provided.
    }
    try {
      logBundle_ = FMEResourceManager.getResourceBundle(msgLocale_, "messagelogger", msgResourceRootPath);
    }
    catch (MissingResourceException e) {
      logBundle_ = null;
    }

    IFMEResourceBundle configBundle;
    // With no separate config root, settings come from the same bundle as the logger texts.
    if (logConfigResourceRootPath == null) {
      configBundle = logBundle_;
    } else {
      try {
        configBundle = FMEResourceManager.getResourceBundle(msgLocale_, "messagelogger", logConfigResourceRootPath);
      } catch (MissingResourceException e) {
        configBundle = null;
      }
    }

    // Use the provided log resource file (if provided) or the default if no resource file
    logPathRoot_ = getMessageResourceString("LOG_FILE_PATH", null, configBundle);
    if (logPathRoot_ == null) {
      if (logBundle_ != null) {
        // The default root is a Logs folder one level above the bundle's resource folder.
        logPathRoot_ = logBundle_.getFileResourcePath() + File.separator + "../Logs";
      }
      else {
        // With an empty root the current folder becomes File.separator + "current", an absolute
        // path such as "/current" on Unix.
        logPathRoot_ = "";
      }
    }

    // Boolean.valueOf gives false for anything but "true" in any letter case. Missing keys default
    // to true here, console echo included.
    includeTimestamp_ = Boolean.valueOf(getMessageResourceString("INCLUDE_TIMESTAMP_IN_LOG", "true", configBundle));
    includeThreadName_ = Boolean.valueOf(getMessageResourceString("INCLUDE_THREADNAME_IN_LOG", "true", configBundle));
    appendToLog_ = Boolean.valueOf(getMessageResourceString("APPEND_TO_EXISTING_LOG", "true", configBundle));
    echoMsgToConsole_ = Boolean.valueOf(getMessageResourceString("ECHO_LOG_TO_CONSOLE", "true", configBundle));
    // A non-numeric value throws NumberFormatException, and an unknown level name throws
    // IllegalArgumentException, out of the constructor.
    maxNumLines_ = Integer.valueOf(getMessageResourceString("MAX_LOGFILE_LINES", "5000", configBundle));
    maxAgeSeconds_ = Long.valueOf(getMessageResourceString("MAX_LOGFILE_AGE_SECONDS", "-1", configBundle));
    debugLevel_ = DebugLogLevel.valueOf(getMessageResourceString("DEBUG_LEVEL", "NONE", configBundle));
  }

  /**
   * Add an additional message resource bundle to this message logger.
   * @param msgResourceRootPath
   * @param msgResourceBundleName
   */
  public void addMessageResourceBundle(String msgResourceRootPath, String msgResourceBundleName) {
    try {
          // Uses msgLocale_, so the locale must already be set. A bundle added here ranks after
          // those added earlier.
          msgBundle_.add(FMEResourceManager.getResourceBundle(msgLocale_, msgResourceBundleName, msgResourceRootPath));
    }
    catch (MissingResourceException e) {
      // Nothing to do, no message bundle resource was provided.
    }
  }

  /**
   * opens or creates the log file denoted by the filename
   *
   * @param logFileName name of the log file to operate with this object; the log
   *                    file is created in the "current" subfolder of the log root,
   *                    and an existing file of that name is first moved to the
   *                    "old" subfolder. Once init is complete logging will
   *                    begin based on the settings in this object Note: it is
   *                    the responsibility of the calling program to avoid calling
   *                    init twice
   */
  public synchronized void init(String logFileName) {

    // Decided here rather than in the constructor, so maxNumLines_ must hold its final value
    // before init.
    limitLogSize_ = maxNumLines_ > 0;

    // The name is split at the last dot: "server.run.log" gives base "server.run" and extension
    // ".log". A name with no dot gets an empty extension, and a null name throws
    // NullPointerException.
    int dotPos = logFileName.lastIndexOf('.');
    if (dotPos < 0) {
      logFileBasePath_ = logFileName;
      logFileExtension_ = "";
    } else {
      logFileBasePath_ = logFileName.substring(0, dotPos);
      logFileExtension_ = logFileName.substring(dotPos, logFileName.length());
    }

    // Base and extension must be set before rotation because the archive name is built from them.
    // An existing file is moved away first, so appending and the line count below apply only when
    // that move did not happen.
    File logFile = rotateLogFile(new File(logPathRoot_ + File.separator + kCurrentFolderName, logFileName));

    // first create any missing folders once those are located
    if (!logFile.getParentFile().exists())
      logFile.getParentFile().mkdirs();

    // member holding name and path of the log file
    logFilePath_ = logFile.getPath();

    try {
    // Autoflush is on for println. The encoding name comes from the bundle; an unknown one raises
    // UnsupportedEncodingException, an IOException, handled below.
    logFileWriter_ = openLogFileWriter(logFile);
    } catch (IOException e) {
      System.err.println(getMessageResourceString("CANNOT_OPEN_LOG_FILE"
              , logBundle_, new Object[]{logFile}));
      // This fallback to standard error has no autoflush, so lines may wait until flush or close.
      logFileWriter_ = new StandardErrorWriter();
    }

    // Set information for first message
    includeMsgSeverity_ = false;
    msgSeverityString_ = getMessageResourceString("INFORM", logBundle_);

    // Logging before init fails with NullPointerException, because this formatter and the writer
    // are still null.
    dateTimeFormatter_ = SafeDateTimeFormatter.logFileFormatter();

    // Most likely gonna need this, so grab it here
    if (limitLogSize_ && appendToLog_)
      numLinesWritten_ = getNumLinesAlreadyWritten();

    // This header is written directly, so it has no prefix and is not added to numLinesWritten_.
    logFileWriter_.println(getMessageResourceString("CHAR_ENCODING"
            , logBundle_, new Object[] {getLogCharEncoding(logBundle_)}));

    isValid_ = true;
  }

  /**
   * Opens the log file in the log encoding, with autoflush on for println. When the writer cannot
   * be made, the file stream is closed again before the exception is passed on.
   */
  private PrintWriter openLogFileWriter(File logFile) throws IOException {
    FileOutputStream logFileStream = new FileOutputStream(logFile, appendToLog_);
    try {
      return new PrintWriter(new BufferedWriter(
        new OutputStreamWriter(logFileStream, getLogCharEncoding(logBundle_))),
        true);
    } catch (IOException e) {
      IOUtils.closeQuietly(logFileStream);
      throw e;
    }
  }

  private File rotateLogFile(File filePath) {
    if (filePath.exists()) {
      Date lastModified = new Date(filePath.lastModified());
      String fileDateTimeStamp = new SimpleDateFormat(kFileFormat).format(lastModified);
      String folderDateTimeStamp = new SimpleDateFormat(kFolderFormat).format(lastModified);
      File archiveFile = new File(logPathRoot_ + File.separator + kOldFolderName + File.separator + folderDateTimeStamp
              + File.separator + logFileBasePath_ + "_" + fileDateTimeStamp + logFileExtension_);
      // A later rollover within the same second gets a numbered name, so no archive is replaced.
      for (int archiveNum = 1; archiveFile.exists(); archiveNum++)
        archiveFile = new File(archiveFile.getParentFile(), logFileBasePath_ + "_" + fileDateTimeStamp + "_"
                + archiveNum + logFileExtension_);

      // first create any missing folders once those are located
      if (!archiveFile.getParentFile().exists())
        archiveFile.getParentFile().mkdirs();

      filePath.renameTo(archiveFile);

      // for now log path is synonomous with Log file name
      filePath = new File(filePath.getAbsolutePath());
    }
    return filePath;
  }

  /**
   * closes all handles that this object has to log file for cleanup
   */
  public synchronized void closeLogFile() {
    // Does nothing before init. A second call closes an already closed PrintWriter, which has no
    // effect.
    if (logFileWriter_ != null) {
      logFileWriter_.flush();
      logFileWriter_.close();
    }
  }

  /**
   * With no arguments the template is written as is, so braces and quotes are not processed by
   * MessageFormat.
   */
  private synchronized void log(int msgKey, Severity severity, Object... objects) {
    if (objects.length == 0) {
      logMessage(msgKey, severity);
    } else {
      logMessage(msgKey, objects, severity);
    }
  }

  @Override
  public synchronized void debug(int msgKey, Object... objects) {
    // Any level above NONE enables debug output; the finer levels are not told apart here.
    if (isDebugLoggingEnabled()) {
      log(msgKey, Severity.Debug, objects);
    }
  }

  public synchronized void debug(String msg) {
    if (isDebugLoggingEnabled()) {
      logMessage(msg, Severity.Debug);
    }
  }

  @Override
  public synchronized void inform(int msgKey, Object... objects) {
    log(msgKey, Severity.Inform, objects);
  }

  public synchronized void inform(String msg) {
    logMessage(msg, Severity.Inform);
  }

  @Override
  public synchronized void warn(int msgKey, Object... objects) {
    log(msgKey, Severity.Warn, objects);
  }

  public synchronized void warn(String msg) {
    logMessage(msg, Severity.Warn);
  }

  @Override
  public synchronized void error(int msgKey, Object... objects) {
    log(msgKey, Severity.Error, objects);
  }

  public synchronized void error(String msg) {
    logMessage(msg, Severity.Error);
  }

  public synchronized void fatal(int msgKey, Object... objects) {
    log(msgKey, Severity.Fatal, objects);
  }

  public synchronized void fatal(String msg) {
    logMessage(msg, Severity.Fatal);
  }

  private synchronized void logMessage(int msgKey, Severity severity) {
    defineMsgSeverityString(severity);
    logMessage(msgKey);
  }

  private synchronized void logMessage(int msgKey) throws NumberFormatException {
    logMessage(getLogMessageResourceString(msgKey));
  }

  private synchronized void logMessage(int msgTemplateKey, Object[] msgArgs,
    Severity severity) {
    // function that receives a language specific key to retrieve a message
    // and a set of arguments to add to the message
    defineMsgSeverityString(severity);
    logMessage(msgTemplateKey, msgArgs);
  }

  private synchronized void logMessage(int msgTemplateKey, Object[] msgArgs) {
    String msgTemplate = getLogMessageResourceString(msgTemplateKey);
    // The template already carries the "000042 : " prefix, which holds no braces or quotes and
    // passes through MessageFormat unchanged.
    MessageFormat formatter = new MessageFormat(msgTemplate, msgLocale_);
    logMessage(formatter.format(msgArgs));
  }

  private synchronized void logMessage(String baseMessage, Severity severity) {
    // sets the severity to show with the next line, then logs the message
    defineMsgSeverityString(severity);
    logMessage(baseMessage);
  }

  private synchronized void logMessage(String baseMessage) {
    // function that receives a base message string and formats it with
    // the following fields prepended if the particular flag is set:
    // 1 - timestamp (included by default)
    // 2 - key to severity (ERROR, FATAL etc)
    // 3 - threadname

    StringBuilder outputMessage = new StringBuilder();
    if (includeTimestamp_) {
      outputMessage.append(dateTimeFormatter_.getCurrentDateTime() + INTERFIELD_SPACING);
    }
    if (includeMsgSeverity_) {
      outputMessage.append(msgSeverityString_ + INTERFIELD_SPACING);
      // Cleared so that a later line without a fresh severity does not repeat the label.
      includeMsgSeverity_ = false;
    }
    if (includeThreadName_) {
      outputMessage.append(Thread.currentThread().getName() + INTERFIELD_SPACING);
    }

    // now the message and message key
    outputMessage.append(baseMessage);

    // write the log line to file
    logFileWriter_.println(outputMessage.toString());

    // Counts one per call, even if the message spans several lines.
    numLinesWritten_++;

    // echo to the console if appropriate
    if (echoMsgToConsole_) {
      System.out.println(outputMessage.toString());
    }

    // check if we're limiting log size and if we've hit the limit line count
    if (limitLogSize_ && (numLinesWritten_ >= maxNumLines_)) {
      // Rollover happens after the line is written, so the line reaching the limit stays in the
      // old file.
      processFullLogFile();
    }
  }

  /**
   * Written without timestamp, severity or thread prefix. A trace with 10 frames counts as 10
   * lines, though printStackTrace also writes the exception line and any causes.
   */
  public synchronized void logStackTrace(Throwable ex) {
    int stackTraceLength = ex.getStackTrace().length;
    if (stackTraceLength != 0) {
      ex.printStackTrace(logFileWriter_);
      numLinesWritten_ += stackTraceLength;
    } else {
      // Just in case we don't get a stack trace...
      logFileWriter_.println(ex.toString());
      logFileWriter_.println(getMessageResourceString("NO_STACK_TRACE", logBundle_));
      numLinesWritten_ += 2;
    }

    if (echoMsgToConsole_) {
      ex.printStackTrace();
    }

    // check if we're limiting log size and if we've hit the limit
    if (limitLogSize_ && (numLinesWritten_ >= maxNumLines_)) {
      processFullLogFile();
    }
  }

  /**
   * Closes the writer and prunes aged files when configured. It then moves the full file into the
   * old folder and reopens the same path with two header lines.
   */
  private synchronized void processFullLogFile() {

    // close the existing log file and re-open with a new name
    closeLogFile();
    File logFile = new File(logFilePath_);
    File logFileDir = new File(logPathRoot_ + File.separator + kOldFolderName);

    // A maxAgeSeconds_ of -1 skips pruning; 0 or more enables it.
    if (maxAgeSeconds_ >= 0) {

      long currentElapsedTime = new Date().getTime();

      // The archived files of all logs, from the date folders under the old folder
      List<File> archivedFiles = new ArrayList<File>();
      File[] dateFolders = logFileDir.listFiles();
      for (int folderNum = 0; dateFolders != null && folderNum < dateFolders.length; folderNum++) {
        File[] folderFiles = dateFolders[folderNum].listFiles();
        if (folderFiles != null)
          archivedFiles.addAll(Arrays.asList(folderFiles));
      }
      File[] files = archivedFiles.toArray(new File[0]);
      int numFiles = files.length;

      // Do we have any files to check in the log subdirectory?
      if (numFiles > 0) {
        int fileNum = 0;
        while (fileNum < numFiles) {

          // if this file has a date-stamped log file format
          if (files[fileNum].getName().startsWith(logFileBasePath_ + "_")) {

            // check if file is older than specified age
            if ((currentElapsedTime - files[fileNum].lastModified()) > (maxAgeSeconds_ * 1000)) {
              // Converts seconds to milliseconds, so 3600 becomes 3,600,000.
              files[fileNum].delete();
            }
          }
          fileNum++;
        }
      }
    }

    // Once the full file has been moved away, reopening this path starts a fresh file even in
    // append mode.
    logFile = rotateLogFile(logFile);
    logFilePath_ = logFile.getPath();

    // Sanity check to make sure that the file we are about to create has parent dirs
    if (!logFile.getParentFile().exists())
      logFile.getParentFile().mkdirs();

    // use the same append flag for the new open as was used for the original
    try {
      logFileWriter_ = openLogFileWriter(logFile);
    } catch (IOException e1) {
      logFileWriter_ = new StandardErrorWriter();
    }
    logFileWriter_.println(getMessageResourceString("CONTINUE_FROM", logBundle_, new Object[] {logFile.getPath()}));
    logFileWriter_.println(getMessageResourceString("CHAR_ENCODING", logBundle_, new Object[] { getLogCharEncoding(logBundle_)}));

    // The two header lines just written count toward the next limit.
    numLinesWritten_ = 2;
  }

  public boolean isValid() {
    return isValid_;
  }

  /**
   * Counts the lines of the existing file. Any open or read failure counts as 0.
   */
  private synchronized int getNumLinesAlreadyWritten() {

    File logFile = new File(logFilePath_);

    // if the logfile exists, return the number of lines in the file
    if (logFile.exists()) {
      // open the log file as a read operation
      LineNumberReader logFileReader = null;
      try {
        logFileReader = new LineNumberReader(new BufferedReader(new FileReader(logFile)));
      } catch (FileNotFoundException e) {
        return 0;
      }
      // Read line and get the line number, this is a bit slow, but not too bad
      try {
        String line = logFileReader.readLine();
        while (line != null) {
          line = logFileReader.readLine();
        }
        return logFileReader.getLineNumber();
      } catch (IOException e) {
        return 0;
      } finally {
        IOUtils.closeQuietly(logFileReader);
      }
    } else {
      return 0;
    }
  }

  /**
   * Every Severity value has a case, so UNDEFINED is reached only for a value added without one.
   */
  private synchronized String getMsgSeverityString(Severity severity) {
    // get the language specific string key of the severity
    String severityStr;

    switch (severity) {
      case Inform:
        severityStr = getMessageResourceString("INFORM", logBundle_);
        break;
      case Warn:
        severityStr = getMessageResourceString("WARN", logBundle_);
        break;
      case Error:
        severityStr = getMessageResourceString("ERROR", logBundle_);
        break;
      case Fatal:
        severityStr = getMessageResourceString("FATAL", logBundle_);
        break;
      case Stats:
        severityStr = getMessageResourceString("STATS", logBundle_);
        break;
      case Debug:
        severityStr = getMessageResourceString("DEBUG", logBundle_);
        break;
      default:
        severityStr = getMessageResourceString("UNDEFINED", logBundle_);
    }
    return severityStr;
  }

  /**
   * The label applies to the next written line only.
   */
  private synchronized void defineMsgSeverityString(Severity severity) {
    includeMsgSeverity_ = true;
    msgSeverityString_ = getMsgSeverityString(severity);
  }

  /**
   * Return the message resource corresponding to the provided key message.
   * This function checks all message bundles and returns the key itself
   * if the message was not found in any of them.
   */
  private String getMessageResourceString(String msgKey) {
    // Returning the key itself marks a missing text; callers detect this by comparing the result
    // with the key.
    for (IFMEResourceBundle msgBundle : msgBundle_) {
      if (msgBundle.containsMessage(msgKey)) {
        return getMessageResourceString(msgKey, msgBundle);
      }
    }

    return msgKey;
  }

  private String getMessageResourceString(String msgKey, IFMEResourceBundle messages) {
    if (null == messages) {
      return msgKey;
    } else {
      return messages.getMessage(msgKey, new Object[0]);
    }
  }

  /**
   * A null result, or one equal to the key, counts as missing and yields defaultVal. With no
   * bundle, the default is returned directly.
   */
  private String getMessageResourceString(String msgKey, String defaultVal, IFMEResourceBundle messages) {
    String resourceString;
    if (null == messages) {
      return defaultVal;
    }
    else {
      resourceString = messages.getMessage(msgKey, new Object[0]);
      if (resourceString == null || resourceString.equals(msgKey))
        return defaultVal;
      else
        return resourceString;

    }
  }

  private String getMessageResourceString(String msgKey, Object[] msgArgs) {
    for (IFMEResourceBundle msgBundle : msgBundle_) {
      if (msgBundle.containsMessage(msgKey)) {
        return getMessageResourceString(msgKey, msgBundle, msgArgs);
      }
    }

    return msgKey;
  }

  private String getMessageResourceString(String msgTemplateKey,
      IFMEResourceBundle messages, Object[] msgArgs) {

    String sMsg;
    String msgTemplate = getMessageResourceString(msgTemplateKey, messages);
    // Equality with the key means the bundle had no text, so the key and arguments are written
    // plainly, as in "KEY: a, null".
    if (msgTemplate.equals(msgTemplateKey)) {
      // This template wasn't found, so we output the key and args as is
      StringBuilder sbList = new StringBuilder();
      if (msgArgs != null) {
        for (Object arg : msgArgs) {
          if (arg == null) {
            sbList.append("null");
          }
          else {
            sbList.append(arg.toString());
          }
          sbList.append(", ");
        }
        // delete trailing ", "
        sbList.delete(sbList.length() - 2, sbList.length());
      }

      sMsg = msgTemplateKey + ": " + sbList;
    }
    else {
      MessageFormat formatter = new MessageFormat(msgTemplate, msgLocale_);
      // MessageFormat replaces {0}, {1} and so on with the arguments, and treats single quotes as
      // escapes.
      sMsg = formatter.format(msgArgs);
    }
    return sMsg;
  }

  /**
   * Key 42 with text "Started" gives "000042 : Started". When no bundle has the key, the result is
   * "000042 : 42".
   */
  private String getLogMessageResourceString(int msgKey) throws NumberFormatException {
    String msgValueString = getMessageResourceString(Integer.toString(msgKey));

    // Use the default log file number format
    DecimalFormat nf = new DecimalFormat(kDefaultLogNumFormat);
    return nf.format(msgKey).concat(" : ").concat(msgValueString);
  }

  /**
   * Returns the raw text, so placeholders such as {0} stay as written. A call with a single int
   * picks this overload over the varargs one.
   */
  public String getMessageResourceString(int msgKey) throws NumberFormatException {
    return getMessageResourceString(Integer.toString(msgKey));
  }

  /**
   * When no bundle has the key, only the key number comes back, as in "42", and the arguments are
   * dropped.
   */
  public String getMessageResourceString(int msgKey, Object... msgArgs) throws NumberFormatException {
    return getMessageResourceString(Integer.toString(msgKey), msgArgs);
  }

  @Override
  public String getMessage(int msgKey, Object... msgArgs) {
    return getMessageResourceString(msgKey, msgArgs);
  }

  // this method takes a message bundle object as a parameter and will return the encoding
  // for the logfile entry as the value in the message bundle for key LOG_CHAR_ENCODING
  // it will return the "file.encoding" system property in the following cases:
  // 1) when the Log Message Bundle contains no entry for LOG_CHAR_ENCODING
  // 2) when the Log Message Bundle entry for LOG_CHAR_ENCODING is empty
  // 3) when the Log Message Bundle is null
  private String getLogCharEncoding(IFMEResourceBundle messages) {

    // A result equal to the key is treated as unset, the same as an empty one.
    String logCharEncoding = getMessageResourceString("LOG_CHAR_ENCODING", messages);
    if (logCharEncoding == null || logCharEncoding.equalsIgnoreCase("") || logCharEncoding
        .equalsIgnoreCase("LOG_CHAR_ENCODING")) {
      logCharEncoding = System.getProperty("file.encoding");
    }
    return logCharEncoding;
  }

  public synchronized boolean isDebugLoggingEnabled() {
    return debugLevel_ != DebugLogLevel.NONE;
  }

  /**
   * The fallback writer when the log file cannot be opened. Closing it only flushes, so standard
   * error stays open for the rest of the process.
   */
  private static class StandardErrorWriter extends PrintWriter {
    StandardErrorWriter() {
      super(System.err);
    }

    @Override
    public void close() {
      flush();
    }
  }
}
