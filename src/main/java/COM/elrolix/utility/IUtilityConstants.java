package COM.elrolix.utility;

/**
 * Fields here are implicitly public static final, so implementing classes use them unqualified.
 */
public interface IUtilityConstants {

	
	// define success and failure values that can be returned from utility functions
	public int kUTSuccess = 0x601E9;
	public String kUTSuccessMsg = "UTSuccess";

	public int kUTFailure = 0x601EA;
	public String kUTFailureMsg = "UTFailure";
	
	// define common parameter/token strings for FME commands:
	public String kUTFMECommentLineString = "#";
	public String kUTFMECommentBlockStartString = "/*";
	public String kUTFMECommentBlockEndString = "*/";

	public int kUTMprGranularity = 128;
	public long kUTMprTimeout = 7200000;

	// Set of process exit codes to use when various exit circumstances occur
	public int PROCESS_EXIT_SUCCESS = 0;
	public int PROCESS_EXIT_FAILURE = 1;
	public int PROCESS_EXIT_BAD_LICENSE = 2;

  /**
   * MessageLogger parses these names with valueOf, so configured values must match exactly.
   */
  enum DebugLogLevel {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    SUPER_VERBOSE;

  }

}
