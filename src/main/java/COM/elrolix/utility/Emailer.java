package COM.elrolix.utility;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Example class for software responsible for accepting email parameters and
 * sending the email
 * 
 * Note: do not instantiate in multi-threaded context without synchronizing
 * (safest) or creating object on a per-use basis
 */
public class Emailer implements IUtilityConstants {

	/** member variable to hold a message-generating object */
	private MimeMessage msg_;

	/** 
	 * initialization function for Email object
	 * 
	 * @param smtpHost		address string for smtp host
	 * @param smtpSenderAddress		from address for emails sent from this object
	 * @return return code pertaining to success or failure
	 */
	public int init(String smtpHost, String smtpSenderAddress) {
		// Set the JavaMail properties
		Properties mailProperties = new Properties();
		mailProperties.put("mail.smtp.host", smtpHost);
		// Create a new Mail Session for this host
		Session session = Session.getInstance(mailProperties, null);
		// Instantiate a new MimeMessage and fill it
		msg_ = new MimeMessage(session);
		try {
			// A malformed sender address throws AddressException, a MessagingException, so init
			// returns kUTFailure and msg_ is left without a From address.
			msg_.setFrom(new InternetAddress(smtpSenderAddress));
		} catch (MessagingException e) {
			return kUTFailure;
		}
		return kUTSuccess;
	}
	
	/**
	 * function for sending email messages.		
	 * function will not throw exceptions.		 
	 * 
	 * @param receiverAddresses		address string(s) of addressees of email 
	 * @param subjectLine			subject line of all emails sent by this operation
	 * @param message				body of email message
	 * @return return code pertaining to success or failure of send operation
	 */
	public int sendEmail(String receiverAddresses, String subjectLine, String message) {
		// init must succeed first, because before it msg_ is null. The recipient string is parsed
		// as a comma-separated address list.
		try {
			// Set the recipient, subject and body of the mail  
			msg_.setRecipients(Message.RecipientType.TO, receiverAddresses);
			msg_.setSubject(subjectLine);
			// The same message object is refilled on every call, so concurrent callers would
			// overwrite each other's fields.
			msg_.setSentDate(new Date());
			msg_.setText(message);					
			// send message and return successCode
			Transport.send(msg_);
		} catch (MessagingException ex) {			
			// A bad address or a transport failure ends here as kUTFailure, with no detail kept.
			return kUTFailure;
		}
		return kUTSuccess;
	}
}
