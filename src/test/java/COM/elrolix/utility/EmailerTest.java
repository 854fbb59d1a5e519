package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class EmailerTest implements IUtilityConstants {
  private GreenMail smtpServer_;

  @BeforeEach
  public void startServer() {
    // Emailer always talks to port 25
    smtpServer_ = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtpServer_.start();
  }

  @AfterEach
  public void stopServer() {
    smtpServer_.stop();
  }

  @Test
  public void sendsToEachRecipient() throws Exception {
    Emailer emailer = new Emailer();
    assertEquals(kUTSuccess, emailer.init("127.0.0.1", "robot@example.com"));
    assertEquals(kUTSuccess, emailer.sendEmail("ann@example.com, bob@example.com", "Nightly", "All done"));

    MimeMessage[] received = smtpServer_.getReceivedMessages();
    // One string naming two addresses is expected to arrive as two messages, one per recipient.
    assertEquals(2, received.length);
    for (MimeMessage message : received) {
      assertEquals("Nightly", message.getSubject());
      assertEquals("All done", GreenMailUtil.getBody(message));
    }
    assertEquals(kUTFailure, new Emailer().init("127.0.0.1", "robot@@example"));
  }

  @Test
  public void eachInitUsesItsOwnHost() {
    Emailer unreachable = new Emailer();
    assertEquals(kUTSuccess, unreachable.init("127.0.0.9", "robot@example.com"));
    Emailer local = new Emailer();
    assertEquals(kUTSuccess, local.init("127.0.0.1", "robot@example.com"));

    assertEquals(kUTFailure, unreachable.sendEmail("ann@example.com", "Nightly", "All done"));
    assertEquals(kUTFailure, local.sendEmail("ann@@example", "Nightly", "All done"));
    assertEquals(kUTSuccess, local.sendEmail("ann@example.com", "Nightly", "All done"));
    // Only the last send reaches the server.
    assertEquals(1, smtpServer_.getReceivedMessages().length);
  }
}
