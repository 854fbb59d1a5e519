/*
 * Checks StringUtil.join with a char or a string separator over arrays and lists, including that
 * an empty array gives an empty string.
 */
package COM.elrolix.utility.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class StringUtilTest {
  @Test
  public void joinsWithCharOrStringGlue() {
    Integer[] numbers = {1, 2, 3};
    assertEquals("1,2,3", StringUtil.join(',', numbers));
    assertEquals("1, 2, 3", StringUtil.join(", ", numbers));
    assertEquals("a--b", StringUtil.join("--", Arrays.asList("a", "b")));
    assertEquals("", StringUtil.join(", ", new String[0]));
  }
}
