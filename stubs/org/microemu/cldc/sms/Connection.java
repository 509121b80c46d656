package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the operator's SMS centre, which here is a billing service: Sky Music's SMS are
 * how its user pays. MicroEmulator opens "sms://" through this class, which comes before the
 * jsr-120 jar on the classpath. It answers unpaid: every send fails as undelivered. Only a test's
 * own call to deliver() makes it deliver, and then it records each message in sent.
 */
public class Connection implements MessageConnection, ClosedConnection {

    private static boolean delivering = false;
    /** Each delivered message as "number text". */
    public static final Vector sent = new Vector();

    private String number;

    /** For tests only: the SMS centre delivers from now on. */
    public static void deliver() {
        delivering = true;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        String address = name.substring("sms://".length());
        connection.number = address.indexOf(':') < 0 ? address : address.substring(0, address.indexOf(':'));
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, null);
    }

    public Message newMessage(String type, final String address) {
        if (!TEXT_MESSAGE.equals(type))
            throw new IllegalArgumentException("only text messages: " + type);
        return new TextMessage() {
            private String text;
            private String to = address;

            public String getPayloadText() {
                return text;
            }

            public void setPayloadText(String text) {
                this.text = text;
            }

            public String getAddress() {
                return to;
            }

            public Date getTimestamp() {
                return null;
            }

            public void setAddress(String address) {
                to = address;
            }
        };
    }

    /**
     * This is always 1 here, however long the text. JSR-120 counts the segments the text needs.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("no incoming messages");
    }

    public void send(Message message) throws IOException {
        if (!delivering)
            throw new IOException("undelivered: not paid");
        sent.addElement(number + " " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }
}
