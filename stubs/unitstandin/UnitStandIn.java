/*
 * Stand-in for the office phone system unit: the device the program manages over the network,
 * which these machines lack. The program's own comm classes (CommunicationAPI, CommunicationMgr)
 * talk to it over TCP exactly as they would to a unit.
 */
package unitstandin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The unit's stand-in: listens on a loopback port and serves the unit's line protocol.
 *
 * <pre>
 * java -cp &lt;classes&gt; unitstandin.UnitStandIn [--port 47474] [--password SECRET]
 *      [--firmware 503012] [--reboot-delay 5] CONFIG.tsd
 * </pre>
 *
 * CONFIG.tsd is the unit's configuration (java.util.Properties, one path=value line per datum, the
 * program's .tsd form); commits are written back to it. Uploaded files are kept in the folder
 * CONFIG.tsd.files. --password sets the admin password (none by default), --firmware the packed
 * firmware version the unit runs (503012 = 5.03.012), --reboot-delay the seconds a reboot keeps
 * the unit away. Port 0 picks a free port (printed at start).
 *
 * <h2>Line protocol</h2>
 * UTF-8 text, one line per message. A line is a verb followed by tokens separated by single spaces;
 * in a token a backslash is written \\, a space \s, a tab \t, a line feed \n, a carriage return
 * \r, and the empty string is the token \0 (the program's CommunicationAPI.join and split code
 * them, for both ends). On connecting, the unit greets with
 * {@code HELLO <protocol version> <unit name>}. Each request gets zero or more
 * {@code DATA ...} lines and then one {@code OK ...} or {@code ERR <message>} line.
 *
 * <pre>
 * PING                          OK
 * PROPS                         DATA name value ... OK          (NAME, FIRMWARE, PENDING_FIRMWARE,
 *                               PASSWORD_SET 1|0, BOXES 1,2, BOX&lt;n&gt;_HARDWARE, BOX&lt;n&gt;_PSTN_CO,
 *                               BOX&lt;n&gt;_VOIP_CO, BOX&lt;n&gt;_ANALOG_EXT, BOX&lt;n&gt;_TOTAL_EXT, BOX&lt;n&gt;_NIC 1|0,
 *                               FLASHING 1,3, PHONE_REBOOTS n, LAST_PHONE_REBOOT, REBOOT_AT)
 * PASSWORD pw                   OK 1 (right: this connection may now read and write) | OK 0
 * GET path...                   DATA path value (each path that exists) ... OK count
 * LIST prefix                   DATA path value (each path starting with prefix, \0 = all) ... OK count
 * SET path value                OK count       (kept in this connection's change set)
 * COMMIT                        OK count       (change set applied and saved to CONFIG.tsd)
 * CMD path value                OK result      (command named by the last step of the path)
 * PUT kind name size            OK             (then CHUNK lines)
 * CHUNK base64                  OK received-bytes
 * END                           OK result      (FIRMWARE: the version the file holds)
 * FETCH kind [name]             DATA base64 ... OK size | ERR no such file
 * QUIT                          OK, then the unit closes the connection
 * </pre>
 *
 * When the unit has a password, GET, LIST, SET, COMMIT, CMD (except the line-light commands, which
 * identify a unit before the login), PUT and FETCH (except FETCH IPCONFIG) answer
 * {@code ERR password required} until PASSWORD succeeded on that connection.
 *
 * <p>Computed data: {@code /db/System/time/dateAndTime} reads the unit's clock as
 * {@code DAYdd_MONTHmm_YEARyy_TIMEh:mm:ssAM|PM} (hour 0-11, this machine's time zone) and
 * committing a value sets it; {@code /db/System/emailConfig/emailTestStatus} reads the e-mail test
 * steps. Boxes come from {@code /db/platform/box[n]/hardwareVer} (present unless missing or HW_NONE),
 * {@code analogTrunks}, {@code voIPTrunks}, {@code analogExts}, {@code totalExts}, {@code hasNic}.
 *
 * <p>Commands (last path step, any case): {@code nowCommand} and {@code lockdownCommand}, also
 * named {@code rebootNowCommand} and {@code rebootLockdownCommand} (reboot at
 * once: the connections drop and the unit listens again after the reboot delay, running any
 * firmware uploaded before), {@code whenIdleCommand} ("min:00": reboot after that many idle
 * minutes; the stand-in carries no calls, so it is idle from the command on), {@code atTimeCommand}
 * (date and time on the unit's clock, yyyy-MM-dd or MM/dd/yyyy, H:mm or h:mm AM|PM, seconds
 * optional), {@code setDateAndTimeCommand} (DAYdd_MONTHmm_YEARyy_TIMEhh:mm:ss AM|PM),
 * {@code flashLineLightsOnCmd} / {@code flashLineLightsOffCmd} (box from the path's box[n]),
 * {@code rebootPhoneCommand} (REBOOT_ALL or EXT_BOXb_POSp,...; recorded),
 * {@code startEmailTestCommand} (value: the address to mail; steps against the configured
 * {@code /db/System/emailConfig/outSMTP} host[:port], port {@code outSMTPPort}, sender
 * {@code fromAddress}, a plain SMTP login with {@code outSMTPUsername} and {@code outSMTPPassword}
 * when {@code outSMTPAuth} is 1),
 * {@code stopEmailTestCommand} and {@code lineCommand} (calibrates the telephone line whose
 * {@code calibrate} step holds it: its {@code impedance} becomes coefficient set 2 of its group,
 * its {@code gain} DEF).
 *
 * <p>File kinds: FIRMWARE (first line {@code FIRMWARE <packed version>}; runs after the next
 * reboot), CONFIG (replaces the configuration; FETCH CONFIG gives it in .tsd form), IPCONFIG (the
 * IP phone configuration archive; one per unit), MOH, AA, GREETING (kept by name).
 */
public class UnitStandIn
{
    public static final int DEFAULT_PORT = 47474;
    public static final int PROTOCOL_VERSION = 1;

    private static final Logger logger = Logger.getLogger(UnitStandIn.class.getName());

    private final UnitState state;
    private final long rebootDelayMillis;
    private final List<UnitSession> sessions = new ArrayList<UnitSession>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
    {
        public Thread newThread(Runnable r)
        {
            Thread t = new Thread(r, "unit-scheduler");
            t.setDaemon(true);
            return t;
        }
    });
    private int port;
    private ServerSocket listener;
    private boolean rebooting;
    private boolean stopped;
    private ScheduledFuture<?> scheduledReboot;
    private long rebootAt;
    private Thread acceptThread;

    public UnitStandIn(UnitState state, int port, int rebootDelaySeconds)
    {
        this.state = state;
        this.port = port;
        this.rebootDelayMillis = rebootDelaySeconds * 1000L;
    }

    public static void main(String[] args) throws Exception
    {
        int port = DEFAULT_PORT;
        String password = "";
        int firmware = 503012;
        int rebootDelay = 5;
        String configFile = null;
        for (int i = 0; i < args.length; i++)
        {
            switch (args[i])
            {
                case "--port":
                    port = Integer.parseInt(args[++i]);
                    break;
                case "--password":
                    password = args[++i];
                    break;
                case "--firmware":
                    firmware = Integer.parseInt(args[++i]);
                    break;
                case "--reboot-delay":
                    rebootDelay = Integer.parseInt(args[++i]);
                    break;
                default:
                    configFile = args[i];
            }
        }
        if (configFile == null)
        {
            System.err.println("usage: UnitStandIn [--port N] [--password P] [--firmware 503012] [--reboot-delay S] CONFIG.tsd");
            System.exit(2);
        }
        UnitStandIn unit = new UnitStandIn(new UnitState(new File(configFile), password, firmware), port, rebootDelay);
        unit.start();
        System.out.println("Unit stand-in listening on 127.0.0.1:" + unit.getPort());
        unit.acceptThread.join();
    }

    /**
     * Opens the port and starts serving in a thread of its own.
     */
    public synchronized void start() throws IOException
    {
        listener = open();
        port = listener.getLocalPort();
        acceptThread = new Thread(new Runnable()
        {
            public void run()
            {
                acceptLoop();
            }
        }, "unit-accept");
        acceptThread.start();
    }

    public synchronized int getPort()
    {
        return port;
    }

    /**
     * Closes the port and every connection for good.
     */
    public void stop()
    {
        synchronized (this)
        {
            stopped = true;
            notifyAll();
        }
        closeAll();
        scheduler.shutdownNow();
    }

    private ServerSocket open() throws IOException
    {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return socket;
    }

    private void acceptLoop()
    {
        while (true)
        {
            ServerSocket current;
            synchronized (this)
            {
                while (rebooting && !stopped)
                {
                    try
                    {
                        wait();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
                if (stopped)
                {
                    return;
                }
                current = listener;
            }
            try
            {
                Socket socket = current.accept();
                UnitSession session = new UnitSession(this, state, socket);
                synchronized (this)
                {
                    if (rebooting || stopped)
                    {
                        session.close();
                        continue;
                    }
                    sessions.add(session);
                }
                Thread thread = new Thread(session, "unit-session");
                thread.setDaemon(true);
                thread.start();
            }
            catch (IOException e)
            {
                // the port was closed for a reboot or for good
            }
        }
    }

    synchronized void sessionEnded(UnitSession session)
    {
        sessions.remove(session);
    }

    private void closeAll()
    {
        List<UnitSession> open;
        synchronized (this)
        {
            open = new ArrayList<UnitSession>(sessions);
            sessions.clear();
            try
            {
                if (listener != null)
                {
                    listener.close();
                }
            }
            catch (IOException e)
            {
                logger.log(Level.FINE, "closing the port", e);
            }
        }
        for (UnitSession session : open)
        {
            session.close();
        }
    }

    /**
     * Reboots: every connection drops, the port stays closed for the reboot delay, then the unit
     * boots (running any uploaded firmware) and listens again.
     */
    public void reboot(final String reason)
    {
        synchronized (this)
        {
            if (rebooting || stopped)
            {
                return;
            }
            rebooting = true;
            if (scheduledReboot != null)
            {
                scheduledReboot.cancel(false);
                scheduledReboot = null;
            }
        }
        logger.info("Rebooting (" + reason + ")");
        closeAll();
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(rebootDelayMillis);
                }
                catch (InterruptedException e)
                {
                    // boot now
                }
                state.boot();
                while (true)
                {
                    synchronized (UnitStandIn.this)
                    {
                        if (stopped)
                        {
                            return;
                        }
                        try
                        {
                            listener = open();
                            rebooting = false;
                            UnitStandIn.this.notifyAll();
                            logger.info("Back after the reboot, listening on 127.0.0.1:" + port);
                            return;
                        }
                        catch (IOException e)
                        {
                            logger.warning("Cannot listen on port " + port + " yet: " + e.getMessage());
                        }
                    }
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
            }
        }, "unit-reboot");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Reboots at the given real time; a later request replaces an earlier one.
     */
    public synchronized void scheduleReboot(long atMillis, final String reason)
    {
        if (scheduledReboot != null)
        {
            scheduledReboot.cancel(false);
        }
        logger.info("Reboot (" + reason + ") in " + Math.max(0, atMillis - System.currentTimeMillis()) / 1000 + " s");
        scheduledReboot = scheduler.schedule(new Runnable()
        {
            public void run()
            {
                reboot(reason);
            }
        }, Math.max(0, atMillis - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        rebootAt = atMillis;
    }

    /**
     * @return the real time of a scheduled reboot, or 0
     */
    public synchronized long getScheduledReboot()
    {
        return (scheduledReboot == null || scheduledReboot.isDone()) ? 0 : rebootAt;
    }
}
