/*
 * Checks that DumpInputStream, DumpOutputStream and DumpWriter pass data through to a main stream
 * while copying it to an auxiliary one.
 */
package COM.elrolix.utility.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

public class DumpStreamsTest {
  @Test
  public void inputStreamCopiesWhatIsRead() throws Exception {
    ByteArrayOutputStream aux = new ByteArrayOutputStream();
    DumpInputStream in = new DumpInputStream(new ByteArrayInputStream("hello world".getBytes("UTF-8")), aux);
    byte[] buffer = new byte[4];
    assertEquals('h', in.read());
    assertEquals(4, in.read(buffer, 0, 4));
    assertEquals(4, in.read(buffer));
    // The reads took 1 + 4 + 4 = 9 bytes, so the copy holds "hello wor" without the unread "ld":
    // only bytes actually read are copied.
    assertEquals("hello wor", aux.toString("UTF-8"));
  }

  @Test
  public void outputStreamCopiesWhatIsWritten() throws Exception {
    ByteArrayOutputStream main = new ByteArrayOutputStream();
    ByteArrayOutputStream aux = new ByteArrayOutputStream();
    DumpOutputStream out = new DumpOutputStream(main, aux);
    out.write('a');
    // Only offset 1, length 2 of "bcd" is written, giving "cd".
    out.write("bcd".getBytes("UTF-8"), 1, 2);
    out.write("e".getBytes("UTF-8"));
    out.close();
    assertEquals("acde", main.toString("UTF-8"));
    assertEquals("acde", aux.toString("UTF-8"));
  }

  @Test
  public void writerCopiesWhatIsWrittenAndFlushesOnlyTheAux() throws Exception {
    StringWriter main = new StringWriter();
    StringWriter aux = new StringWriter();
    BufferedWriter bufferedAux = new BufferedWriter(aux);
    BufferedWriter bufferedMain = new BufferedWriter(main);
    DumpWriter out = new DumpWriter(bufferedMain, bufferedAux);
    out.write("ab");
    out.append('c').append("de");
    // Offset 1, length 1 writes just 'g'.
    out.write(new char[] {'f', 'g'}, 1, 1);
    out.flushAux();
    assertEquals("abcdeg", aux.toString());
    // flushAux empties only the auxiliary buffer; main stays empty until flush, so the two writers
    // are flushed separately.
    assertEquals("", main.toString());
    out.flush();
    assertEquals("abcdeg", main.toString());
  }
}
