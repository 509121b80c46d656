import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Class to encapsulate a WMA 2.0 <code>MessageConnection</code>.
 * <p>
 * This class encapsulates a <code>MessageConnection</code> object given a
 * URL and content, the <code>send()</code> method to send SMS messages to 
 * the SMS centre, and behavior if the send fails for some reason.
 * </p>
 * 
 */
public final class SmsSender {
	private String port = "0";

	public SmsSender() {
	}

	/**
	 * Returns -1 on success, 0 when the connection cannot be opened because of an IOException, 1
	 * on a security or other open error, and 2 when building or sending the message fails.
	 */
	public final int send(String dest, String syntax) {
		MessageConnection textMessageConnection = null;

		try {
			String host = "sms://" + dest + ":" + port;
			System.out.println("host=" + host);
			System.out.println("syntax = " + syntax);
			textMessageConnection = (MessageConnection) Connector
					.open(host);

		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} catch (SecurityException se) {
			se.printStackTrace();
			return 1;
		} catch (Exception oe) {
			oe.printStackTrace();
			return 1;
		}
		try {
			TextMessage textMessage = (TextMessage) textMessageConnection
					.newMessage(
							javax.wireless.messaging.MessageConnection.TEXT_MESSAGE,
							"sms://" + dest);

			textMessage.setPayloadText(syntax);
			textMessageConnection.send(textMessage);

		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		} finally {
			// close the connection with the SMS centre
			try {
				// The connection is closed even after a send failure; close errors are only logged
				// and do not change the result.
				if (textMessageConnection != null)
					textMessageConnection.close();
				textMessageConnection = null;
			} catch (Exception ce) {
				ce.printStackTrace();
			}

		}

		return -1;
	}
}
