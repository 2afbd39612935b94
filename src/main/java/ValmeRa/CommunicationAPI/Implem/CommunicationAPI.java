package ValmeRa.CommunicationAPI.Implem;

import ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One link to a unit over TCP, speaking the unit's line protocol: one request line
 * "VERB token...", answered by "DATA token..." lines and a final "OK token..." or "ERR message"
 * line. In a token a backslash is written \\, a space \s, a tab \t, a line feed \n, a carriage
 * return \r, and the empty string is \0. On connecting the unit greets with
 * "HELLO version name".
 * <p>
 * While a link is open a watcher thread pings the unit every second. When the unit drops the link
 * (a reboot, a cable) the listener hears "down", the watcher connects again until the unit
 * answers, sends the password that was last accepted, and the listener hears "up".
 * <p>
 * The framework builds one instance with no address (its manager slot); links to units are made
 * with the address constructor by the CommunicationMgr.
 */
public class CommunicationAPI implements CommunicationAPI_IF
{
    /**
     * Hears the link go down and come back.
     */
    public interface LinkListener
    {
        public void linkStateChanged(CommunicationAPI link, boolean up);
    }

    /**
     * The unit refused a request (ERR): the link itself is fine.
     */
    public static class UnitRefusedException extends IOException
    {
        public UnitRefusedException(String message)
        {
            super(message);
        }
    }

    /**
     * The answer to a request: its DATA lines and the tokens after OK.
     */
    public static class Reply
    {
        private final List<String[]> data;
        private final String[] result;

        public Reply(List<String[]> data, String[] result)
        {
            this.data = data;
            this.result = result;
        }

        public List<String[]> getData()
        {
            return data;
        }

        /**
         * @return the index-th token after OK, or null
         */
        public String getResult(int index)
        {
            return (index < result.length) ? result[index] : null;
        }
    }

    private static final Logger logger = Logger.getLogger(CommunicationAPI.class.getName());
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 30000;
    private static final long WATCH_PERIOD = 1000;

    private final String host;
    private final int port;
    private final LinkListener listener;
    private Socket socket;
    private BufferedReader in;
    private Writer out;
    private String unitName;
    private String password;
    private volatile boolean up;
    private volatile boolean closed = true;
    private Thread watcher;

    /**
     * The framework's instance; it has no address.
     */
    public CommunicationAPI()
    {
        this(null, 0, null);
    }

    public CommunicationAPI(String host, int port, LinkListener listener)
    {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
        close();
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    /**
     * @return the name the unit gave in its greeting
     */
    public String getUnitName()
    {
        return unitName;
    }

    /**
     * Connects and starts watching the link.
     *
     * @throws IOException when nothing answers as a unit at the address
     */
    public synchronized void open() throws IOException
    {
        connect();
        closed = false;
        watcher = new Thread(new Runnable()
        {
            public void run()
            {
                watch();
            }
        }, "unit-link-" + host + ":" + port);
        watcher.setDaemon(true);
        watcher.start();
    }

    private synchronized void connect() throws IOException
    {
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            s.setSoTimeout(READ_TIMEOUT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String greeting = reader.readLine();
            String[] tokens = (greeting == null) ? new String[0] : split(greeting);
            if (tokens.length < 3 || !tokens[0].equals("HELLO"))
            {
                throw new IOException("no unit at " + host + ":" + port);
            }
            socket = s;
            in = reader;
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            unitName = tokens[2];
            up = true;
        }
        catch (IOException e)
        {
            s.close();
            throw e;
        }
    }

    /**
     * Ends the link for good.
     */
    public void close()
    {
        closed = true;
        if (watcher != null)
        {
            watcher.interrupt();
        }
        synchronized (this)
        {
            if (up)
            {
                try
                {
                    out.write("QUIT\n");
                    out.flush();
                }
                catch (IOException e)
                {
                    // the unit is gone anyway
                }
            }
            drop();
        }
    }

    private synchronized void drop()
    {
        up = false;
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // already closed
            }
            socket = null;
        }
    }

    /**
     * Sends the password; when the unit accepts it, it is sent again after every reconnection.
     *
     * @return whether the unit accepted it
     */
    public synchronized boolean authenticate(String candidate) throws IOException
    {
        boolean accepted = "1".equals(request("PASSWORD", candidate).getResult(0));
        if (accepted)
        {
            password = candidate;
        }
        return accepted;
    }

    /**
     * Sends one request and reads its answer.
     *
     * @throws UnitRefusedException when the unit answers ERR
     * @throws IOException when the link is down or breaks
     */
    public synchronized Reply request(String verb, String... args) throws IOException
    {
        if (!up)
        {
            throw new IOException("the unit at " + host + ":" + port + " is not connected");
        }
        try
        {
            out.write(join(verb, args) + "\n");
            out.flush();
            List<String[]> data = new ArrayList<String[]>();
            while (true)
            {
                String answer = in.readLine();
                if (answer == null)
                {
                    throw new IOException("the unit closed the connection");
                }
                String[] tokens = split(answer);
                String[] rest = new String[Math.max(0, tokens.length - 1)];
                System.arraycopy(tokens, 1, rest, 0, rest.length);
                if (tokens.length > 0 && tokens[0].equals("DATA"))
                {
                    data.add(rest);
                }
                else if (tokens.length > 0 && tokens[0].equals("OK"))
                {
                    return new Reply(data, rest);
                }
                else if (tokens.length > 0 && tokens[0].equals("ERR"))
                {
                    throw new UnitRefusedException(rest.length > 0 ? rest[0] : "refused");
                }
                else
                {
                    throw new IOException("unexpected answer from the unit: " + answer);
                }
            }
        }
        catch (UnitRefusedException e)
        {
            throw e;
        }
        catch (IOException e)
        {
            drop();
            throw e;
        }
    }

    /**
     * Pings while up; when down, connects again until the unit answers.
     */
    private void watch()
    {
        boolean wasUp = true;
        while (!closed)
        {
            try
            {
                Thread.sleep(WATCH_PERIOD);
            }
            catch (InterruptedException e)
            {
                return;
            }
            if (closed)
            {
                return;
            }
            if (up)
            {
                try
                {
                    request("PING");
                }
                catch (IOException e)
                {
                    logger.log(Level.FINE, "ping failed", e);
                }
            }
            else
            {
                try
                {
                    connect();
                    if (password != null)
                    {
                        request("PASSWORD", password);
                    }
                }
                catch (IOException e)
                {
                    logger.log(Level.FINEST, "unit not back yet", e);
                }
            }
            if (up != wasUp && !closed)
            {
                wasUp = up;
                logger.info("Link to " + host + ":" + port + (wasUp ? " is back" : " is lost"));
                if (listener != null)
                {
                    listener.linkStateChanged(this, wasUp);
                }
            }
        }
    }

    /**
     * @return the line holding the verb (written as is) and the escaped arguments; the unit's
     * stand-in writes its answers with it too
     */
    public static String join(String verb, String... args)
    {
        StringBuilder line = new StringBuilder(verb);
        for (String arg : args)
        {
            line.append(' ').append(escape(arg));
        }
        return line.toString();
    }

    private static String escape(String text)
    {
        if (text == null || text.isEmpty())
        {
            return "\\0";
        }
        return text.replace("\\", "\\\\").replace(" ", "\\s").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String unescape(String token)
    {
        if (token.equals("\\0"))
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(token.length());
        for (int i = 0; i < token.length(); i++)
        {
            char c = token.charAt(i);
            if (c == '\\' && i + 1 < token.length())
            {
                char n = token.charAt(++i);
                sb.append(n == 's' ? ' ' : n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @return the decoded tokens of a line; an empty line gives an empty array
     */
    public static String[] split(String line)
    {
        List<String> tokens = new ArrayList<String>();
        for (String part : line.trim().split(" +"))
        {
            if (!part.isEmpty())
            {
                tokens.add(unescape(part));
            }
        }
        return tokens.toArray(new String[0]);
    }
}
