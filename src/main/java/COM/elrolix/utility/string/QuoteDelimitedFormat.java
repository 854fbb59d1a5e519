package COM.elrolix.utility.string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encodes and decodes space-separated tokens, quoting the ones that contain whitespace.
 */
public class QuoteDelimitedFormat {

    private static final Pattern PTN_Whitespace=Pattern.compile("\\s");
    private static final Pattern PTN_QuoteWrapper=Pattern.compile("^\\s*\"|\"\\s*$");
    /**
     * A token is either a run with no whitespace or quotes, or the shortest quoted span holding at
     * least one character.
     */
    private static final Pattern PTN_SetMemberToken=Pattern.compile("([^\\s\"]+|\".+?\")");

    /**
     * Encode a string from its raw input to a quoted version.
     * TODO: Doesn't handle nested quotes
     * @param chseq input to encode
     * @return a string terminated with quotes if it contains whitespace, the exact input otherwise
     */
    static public String encode(CharSequence chseq) {
        StringBuffer sb=new StringBuffer(chseq);

        // Only whitespace triggers quoting: a b becomes "a b", while ab and an empty input are
        // returned unchanged.
        if (PTN_Whitespace.matcher(chseq).find()) {
            sb.insert(0, '"');
            sb.append('"');
        }

        return sb.toString();
    }

    /**
     * Encode a list of strings from its raw input to a quoted version.
     * TODO: Doesn't handle nested quotes
     * @param strs input to encode
     * @return a string with "tokens" separated by a single space, terminated with quotes if it contains whitespace
     */
    static public String encode(Collection<? extends CharSequence> strs) {
        StringBuffer sb=new StringBuffer();
        // An empty collection yields an empty string. Otherwise, for example, [a, b c] gives: a "b
        // c".
        if (!strs.isEmpty()) {
            for (CharSequence chseq:strs) {
                sb.append(encode(chseq));
                sb.append(' ');
            }
            sb.deleteCharAt(sb.length()-1); // drop the trailing separator
        }
        return sb.toString();
    }

    /**
     * Takes a quoted string and decodes it into its original state
     * @param chseq input to decode
     * @return a string unquoted if required
     */
    static public String decode(CharSequence chseq) {
        // Strips one leading quote with any whitespace before it and one trailing quote with any
        // whitespace after it. Inner quotes stay.
        return PTN_QuoteWrapper.matcher(chseq).replaceAll("");
    }

    /**
     * Splits a string of space-separated, possibly quoted tokens into its decoded tokens.
     * TODO: this will choke on bad input and should probably be changed to throw exceptions
     */
    static public Collection<CharSequence> decodeList(CharSequence s) {
        Collection<CharSequence> result=new ArrayList<CharSequence>();
        Matcher m=PTN_SetMemberToken.matcher(s);
        // Text matching neither form, such as stray whitespace, is skipped. For example, a "b c" d
        // yields a, b c and d.
        while (m.find()) {
            CharSequence ss=decode(m.group(1));
            if (ss==null) return null;
            result.add(ss);
        }
        return result;
    }

}
