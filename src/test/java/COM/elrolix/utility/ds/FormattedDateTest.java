/*
 * Checks FormattedDate's percent-token patterns against a fixed afternoon time built with
 * GregorianCalendar, whose month argument is zero-based.
 */
package COM.elrolix.utility.ds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

public class FormattedDateTest {
  private static final Date kAfternoon = new GregorianCalendar(2026, Calendar.JANUARY, 5, 15, 7, 9).getTime();

  @Test
  public void formatsWithPercentTokens() {
    DateFormat format = FormattedDate.createPHPFormat("%Y-%m-%d %h:%i %p");
    // %h gives the 12-hour clock, so 15:07 shows as 03 with "p.m." for %p, while %H keeps 15 and
    // %M spells out the month name.
    assertEquals("2026-01-05 03:07 p.m.", FormattedDate.wrap(format, kAfternoon).toString());
    assertEquals("2026-01-05 15:07:09", FormattedDate.wrap(FormattedDate.createPHPFormat("%Y-%m-%d %H:%i:%s"), kAfternoon).toString());
    assertEquals("January", FormattedDate.wrap(FormattedDate.createPHPFormat("%M"), kAfternoon).toString());
  }
}
