/*
 * Part of the stand-in for the office phone system unit (the device the program manages over the
 * network), which these machines lack. It serves one connection of the program to the unit; the
 * line protocol is described in UnitStandIn.
 */
package unitstandin;

import ValmeRa.CommunicationAPI.Implem.CommunicationAPI;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One connection: reads request lines, does the work on the unit's state and answers. Values set
 * on a connection wait in its own change set until it commits; a dropped connection loses them.
 */
public class UnitSession implements Runnable
{
    private static final Logger logger = Logger.getLogger(UnitSession.class.getName());
    private static final Pattern BOX_INDEX = Pattern.compile("box\\[(\\d+)\\]");
    private static final int CHUNK = 16384;

    private final UnitStandIn unit;
    private final UnitState state;
    private final Socket socket;
    private Writer out;
    private boolean authorized;
    private final Map<String, String> changes = new LinkedHashMap<String, String>();

    private String uploadKind;
    private String uploadName;
    private long uploadSize;
    private ByteArrayOutputStream upload;

    /** Work to do once the reply is sent (a reboot). */
    private Runnable afterReply;

    public UnitSession(UnitStandIn unit, UnitState state, Socket socket)
    {
        this.unit = unit;
        this.state = state;
        this.socket = socket;
        this.authorized = !state.isPasswordSet();
    }

    public void close()
    {
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }

    public void run()
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            line(CommunicationAPI.join("HELLO", String.valueOf(UnitStandIn.PROTOCOL_VERSION), state.getName()));
            out.flush();
            String request;
            while ((request = in.readLine()) != null)
            {
                String[] tokens = CommunicationAPI.split(request);
                if (tokens.length == 0)
                {
                    continue;
                }
                boolean quit = tokens[0].equalsIgnoreCase("QUIT");
                try
                {
                    handle(tokens[0].toUpperCase(), Arrays.copyOfRange(tokens, 1, tokens.length));
                }
                catch (Exception e)
                {
                    line(CommunicationAPI.join("ERR", e.getMessage() == null ? e.toString() : e.getMessage()));
                }
                out.flush();
                if (afterReply != null)
                {
                    Runnable work = afterReply;
                    afterReply = null;
                    work.run();
                }
                if (quit)
                {
                    break;
                }
            }
        }
        catch (IOException e)
        {
            logger.log(Level.FINE, "connection ended", e);
        }
        finally
        {
            close();
            unit.sessionEnded(this);
        }
    }

    private void line(String text) throws IOException
    {
        out.write(text);
        out.write("\n");
    }

    private void data(String... args) throws IOException
    {
        line(CommunicationAPI.join("DATA", args));
    }

    private void ok(String... args) throws IOException
    {
        line(CommunicationAPI.join("OK", args));
    }

    private void needArgs(String[] args, int count)
    {
        if (args.length < count)
        {
            throw new IllegalArgumentException("missing arguments");
        }
    }

    private void needPassword()
    {
        if (!authorized)
        {
            throw new IllegalStateException("password required");
        }
    }

    private void handle(String verb, String[] args) throws Exception
    {
        switch (verb)
        {
            case "PING":
            case "QUIT":
                ok();
                break;
            case "PROPS":
                for (Map.Entry<String, String> prop : state.properties().entrySet())
                {
                    data(prop.getKey(), prop.getValue());
                }
                if (unit.getScheduledReboot() != 0)
                {
                    data("REBOOT_AT", state.formatClock(unit.getScheduledReboot()));
                }
                ok();
                break;
            case "PASSWORD":
                needArgs(args, 1);
                authorized = !state.isPasswordSet() || state.checkPassword(args[0]);
                ok(authorized ? "1" : "0");
                break;
            case "GET":
                needPassword();
                Map<String, String> values = state.read(Arrays.asList(args));
                for (Map.Entry<String, String> value : values.entrySet())
                {
                    data(value.getKey(), value.getValue());
                }
                ok(String.valueOf(values.size()));
                break;
            case "LIST":
                needPassword();
                Map<String, String> listed = state.list(args.length > 0 ? args[0] : "");
                for (Map.Entry<String, String> value : listed.entrySet())
                {
                    data(value.getKey(), value.getValue());
                }
                ok(String.valueOf(listed.size()));
                break;
            case "SET":
                needPassword();
                needArgs(args, 2);
                changes.put(args[0], args[1]);
                ok(String.valueOf(changes.size()));
                break;
            case "COMMIT":
                needPassword();
                int applied = state.commit(changes);
                changes.clear();
                ok(String.valueOf(applied));
                break;
            case "CMD":
                needArgs(args, 2);
                // Lighting the line lights identifies a unit before anyone has logged in.
                if (!args[0].toLowerCase().matches("(.*/)?flashlinelightso(n|ff)cmd"))
                {
                    needPassword();
                }
                command(args[0], args[1]);
                break;
            case "PUT":
                needPassword();
                needArgs(args, 3);
                uploadKind = args[0].toUpperCase();
                uploadName = args[1];
                uploadSize = Long.parseLong(args[2]);
                upload = new ByteArrayOutputStream();
                ok();
                break;
            case "CHUNK":
                needArgs(args, 1);
                if (upload == null)
                {
                    throw new IllegalStateException("no upload started");
                }
                upload.write(Base64.getDecoder().decode(args[0]));
                ok(String.valueOf(upload.size()));
                break;
            case "END":
                if (upload == null)
                {
                    throw new IllegalStateException("no upload started");
                }
                byte[] file = upload.toByteArray();
                upload = null;
                if (file.length != uploadSize)
                {
                    throw new IllegalStateException("received " + file.length + " of " + uploadSize + " bytes");
                }
                ok(store(uploadKind, uploadName, file));
                break;
            case "FETCH":
                needArgs(args, 1);
                String kind = args[0].toUpperCase();
                if (!kind.equals("IPCONFIG"))
                {
                    needPassword();
                }
                byte[] content = kind.equals("CONFIG") ? state.configurationBytes() : state.loadFile(kind, storedName(kind, args.length > 1 ? args[1] : ""));
                if (content == null)
                {
                    throw new IllegalStateException("no such file");
                }
                for (int offset = 0; offset < content.length; offset += CHUNK)
                {
                    data(Base64.getEncoder().encodeToString(Arrays.copyOfRange(content, offset, Math.min(content.length, offset + CHUNK))));
                }
                ok(String.valueOf(content.length));
                break;
            default:
                throw new IllegalArgumentException("unknown request " + verb);
        }
    }

    /**
     * The IP phone configuration is one archive whatever the program calls it.
     */
    private static String storedName(String kind, String name)
    {
        return kind.equals("IPCONFIG") ? "ipphones.dat" : name;
    }

    private String store(String kind, String name, byte[] file) throws Exception
    {
        switch (kind)
        {
            case "FIRMWARE":
                return String.valueOf(state.takeFirmware(file));
            case "CONFIG":
                return String.valueOf(state.replaceConfiguration(file));
            case "IPCONFIG":
            case "MOH":
            case "AA":
            case "GREETING":
                state.storeFile(kind, storedName(kind, name), file);
                return String.valueOf(file.length);
            default:
                throw new IllegalArgumentException("unknown file kind " + kind);
        }
    }

    /**
     * Commands are named by the last step of their path; a box[N] step gives the box.
     */
    private void command(String path, String value) throws Exception
    {
        String step = path.substring(path.lastIndexOf('/') + 1);
        Matcher box = BOX_INDEX.matcher(path);
        int boxIndex = box.find() ? Integer.parseInt(box.group(1)) : 0;
        switch (step.toLowerCase())
        {
            case "nowcommand":
            case "lockdowncommand":
            case "rebootnowcommand":
            case "rebootlockdowncommand":
                // No calls run on the stand-in, so a lockdown is over at once.
                ok();
                afterReply = new Runnable()
                {
                    public void run()
                    {
                        unit.reboot(step);
                    }
                };
                break;
            case "whenidlecommand":
                int minutes = Integer.parseInt(value.split(":")[0].trim());
                if (minutes < 0)
                {
                    throw new IllegalArgumentException("negative idle time");
                }
                // No calls run on the stand-in, so it is idle from now on.
                unit.scheduleReboot(System.currentTimeMillis() + minutes * 60000L, step);
                ok();
                break;
            case "attimecommand":
                long when = state.rebootTime(value);
                if (when < System.currentTimeMillis())
                {
                    throw new IllegalArgumentException("the time has passed");
                }
                unit.scheduleReboot(when, step);
                ok();
                break;
            case "linecommand":
                // a telephone line's calibration, below the line's calibrate step
                ok(state.calibrateLine(path.substring(0, path.lastIndexOf('/'))));
                break;
            default:
                ok(state.command(step, boxIndex, value));
        }
    }
}
