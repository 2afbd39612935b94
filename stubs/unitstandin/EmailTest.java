/*
 * Part of the stand-in for the office phone system unit (the device the program manages over the
 * network), which these machines lack. It stands in for the unit's e-mail test. See UnitStandIn.
 */
package unitstandin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The e-mail test: in a thread of its own, looks up the configured mail server, connects to it,
 * logs in when a user name is given (a plain SMTP login) and sends a short test mail to the given
 * address over SMTP. Its status is the comma list
 * "step,result,step,result,...", every token a text key: steps EMAIL_TEST_STATE_LOOKUP_SERVER,
 * EMAIL_TEST_STATE_CONNECT_SERVER, EMAIL_TEST_STATE_SEND_EMAIL; results EMAIL_TEST_RUNNING,
 * EMAIL_TEST_OK, EMAIL_TEST_ERR.
 */
public class EmailTest
{
    private static final Logger logger = Logger.getLogger(EmailTest.class.getName());
    private static final int TIMEOUT = 10000;

    private final Map<String, String> steps = new LinkedHashMap<String, String>();
    private Thread worker;

    public synchronized String getStatus()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> step : steps.entrySet())
        {
            sb.append(sb.length() == 0 ? "" : ",").append(step.getKey()).append(',').append(step.getValue());
        }
        return sb.toString();
    }

    private synchronized void report(Thread from, String step, String result)
    {
        if (from == worker)
        {
            steps.put(step, result);
        }
    }

    /**
     * @param port the server's port, 25 when empty; a port in the server's name wins
     * @param username the user name of a plain SMTP login, or null for none
     */
    public synchronized void start(final String server, final String port, final String from, final String to, final String unitName,
            final String username, final String password)
    {
        stop();
        steps.clear();
        steps.put("EMAIL_TEST_STATE_LOOKUP_SERVER", "EMAIL_TEST_RUNNING");
        worker = new Thread(new Runnable()
        {
            public void run()
            {
                runTest(Thread.currentThread(), server, port, from, to, unitName, username, password);
            }
        }, "email-test");
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void stop()
    {
        if (worker != null)
        {
            worker.interrupt();
            worker = null;
        }
    }

    private void runTest(Thread self, String server, String serverPort, String from, String to, String unitName, String username,
            String password)
    {
        String step = "EMAIL_TEST_STATE_LOOKUP_SERVER";
        try
        {
            String host = server.trim();
            int port = serverPort.trim().isEmpty() ? 25 : Integer.parseInt(serverPort.trim());
            int colon = host.lastIndexOf(':');
            if (colon > 0)
            {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            if (host.isEmpty())
            {
                throw new IOException("no mail server configured");
            }
            InetAddress address = InetAddress.getByName(host);
            report(self, step, "EMAIL_TEST_OK");

            step = "EMAIL_TEST_STATE_CONNECT_SERVER";
            report(self, step, "EMAIL_TEST_RUNNING");
            try (Socket socket = new Socket())
            {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT);
                socket.setSoTimeout(TIMEOUT);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
                expect(in, "220");
                report(self, step, "EMAIL_TEST_OK");

                step = "EMAIL_TEST_STATE_SEND_EMAIL";
                report(self, step, "EMAIL_TEST_RUNNING");
                if (username == null)
                {
                    send(out, "HELO " + unitName.replaceAll("\\s", "-"));
                    expect(in, "250");
                }
                else
                {
                    send(out, "EHLO " + unitName.replaceAll("\\s", "-"));
                    expect(in, "250");
                    send(out, "AUTH PLAIN " + Base64.getEncoder().encodeToString(
                            ("\0" + username + "\0" + password).getBytes(StandardCharsets.UTF_8)));
                    expect(in, "235");
                }
                send(out, "MAIL FROM:<" + from + ">");
                expect(in, "250");
                send(out, "RCPT TO:<" + to + ">");
                expect(in, "25");
                send(out, "DATA");
                expect(in, "354");
                send(out, "From: " + from + "\r\nTo: " + to + "\r\nSubject: Test message from " + unitName
                        + "\r\n\r\nThis is a test message from the phone system.\r\n.");
                expect(in, "250");
                send(out, "QUIT");
                report(self, step, "EMAIL_TEST_OK");
            }
        }
        catch (Exception e)
        {
            logger.info("E-mail test failed at " + step + ": " + e.getMessage());
            report(self, step, "EMAIL_TEST_ERR");
        }
    }

    private static void send(Writer out, String line) throws IOException
    {
        out.write(line + "\r\n");
        out.flush();
    }

    /**
     * Reads one SMTP reply (all its lines) and checks that its code starts with the expected text.
     */
    private static void expect(BufferedReader in, String code) throws IOException
    {
        String line;
        do
        {
            line = in.readLine();
            if (line == null)
            {
                throw new IOException("the mail server closed the connection");
            }
        }
        while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(code))
        {
            throw new IOException("the mail server answered " + line);
        }
    }
}
