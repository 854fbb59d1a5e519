/*
 * Checks that encode wraps only tokens holding whitespace in double quotes, and that decodeList
 * splits on runs of spaces while keeping a quoted token whole.
 */
package COM.elrolix.utility.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class QuoteDelimitedFormatTest {
  @Test
  public void quotesOnlyTokensWithWhitespace() {
    assertEquals("ab", QuoteDelimitedFormat.encode("ab"));
    assertEquals("a \"b c\"", QuoteDelimitedFormat.encode(Arrays.asList("a", "b c")));
    assertEquals("b c", QuoteDelimitedFormat.decode("\"b c\""));
    assertEquals(Arrays.asList("a", "b c", "d"),
      new ArrayList<CharSequence>(QuoteDelimitedFormat.decodeList("a  \"b c\" d")));
  }
}
