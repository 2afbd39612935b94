package SytaLor.ConfigurationComponents.EmailElement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.swing.JDialog;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

import unitstandin.UnitStandIn;
import unitstandin.UnitState;

/**
 * The test e-mail on a live unit (its stand-in on a free port): the configuration is saved to the
 * unit first, then the unit runs the test against its mail server, at the port and with the login
 * of "More Settings...", and the dialog shows the steps it reports.
 */
class EmailTestDialogTest
{
    private UnitStandIn unit;

    @AfterEach
    void forgetTheSystemAndStopTheUnit() throws Exception
    {
        List<Integer> systems = new ArrayList<>();
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(systems);
        for(Integer system : systems)
        {
            EvnoVel_2.getFwImplObj().removeSystem(system);
        }
        unit.stop();
    }

    /**
     * A mail server on a free loopback port that asks for a login: it takes one mail and keeps
     * the login it was given.
     */
    private static ServerSocket mailServer(List<String> logins) throws IOException
    {
        // Port 0 takes a free port and backlog 1 allows a single waiting client; accept is called
        // once, so only one connection is answered.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            try(Socket client = server.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.US_ASCII))
            {
                out.write("220 mail ready\r\n");
                out.flush();
                for(String line = in.readLine(); line != null; line = in.readLine())
                {
                    // Replies by command word: EHLO announces AUTH PLAIN, AUTH gets 235 and
                    // records the login, and QUIT gets 221. Any other command gets 530 before a
                    // login and 250 after one.
                    String verb = line.split(" ")[0].toUpperCase();
                    if(verb.equals("AUTH"))
                    {
                        // For AUTH PLAIN the third word holds the Base64 credentials; decoded,
                        // they are an empty authorization id, NUL, user, NUL, password.
                        logins.add(new String(Base64.getDecoder().decode(line.split(" ")[2]), StandardCharsets.UTF_8));
                    }
                    // The DATA line gets 354; body lines are then read with no reply until the
                    // lone dot, which gets 250 from the reply below.
                    while(verb.equals("DATA") && !".".equals(line))
                    {
                        out.write(line.equals("DATA") ? "354 go on\r\n" : "");
                        out.flush();
                        line = in.readLine();
                    }
                    out.write(verb.equals("EHLO") ? "250-mail\r\n250 AUTH PLAIN\r\n" : verb.equals("AUTH") ? "235 welcome\r\n"
                        : verb.equals("QUIT") ? "221 bye\r\n" : logins.isEmpty() ? "530 login first\r\n" : "250 ok\r\n");
                    out.flush();
                }
            }
            catch(IOException e)
            {
                // the test is over
            }
        });
        // A daemon thread does not keep the JVM running if no client ever connects; closing the
        // server socket makes a pending accept throw, and the catch ends the thread.
        serving.setDaemon(true);
        serving.start();
        return server;
    }

    @Test
    void theTestLogsInAtThePortOfMoreSettingsAndShowsTheStepsTheUnitReports() throws Exception
    {
        UnitState state = new UnitState(Gui.copyOfDefaultConfig(), null, 503012);
        unit = new UnitStandIn(state, 0, 1);
        unit.start();
        List<String> logins = new ArrayList<>();
        ServerSocket mail = mailServer(logins);
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.pick(main, "ResourceSandboxElementExtPt_Email", null);

        EmailSettingsPanel server = Gui.find(main.getContentPane(), EmailSettingsPanel.class, p -> true);
        Gui.type(Gui.field(server, Gui.text("EMAIL_SMTP")), "127.0.0.1");
        Gui.click(Gui.button(server, Gui.text("EMAIL_MoreSettings")));
        JDialog more = Gui.dialog(Gui.text("EMAIL_MoreSettingsDialog_title"));
        // The SMTP host is loopback and the port is this server's, so the mail test reaches it.
        Gui.type(Gui.field(more, Gui.text("EMAIL_SMTPPort")), String.valueOf(mail.getLocalPort()));
        Gui.click(Gui.button(more, Gui.text("EMAIL_SMTPAuth")));
        // Looks for an enabled 20-column field after EMAIL_SMTPAuth is ticked, before the login is
        // typed.
        Gui.find(more, JTextField.class, f -> f.isEnabled() && f.getColumns() == 20);
        Gui.type(Gui.field(more, Gui.text("EMAIL_SMTPUsername")), "office");
        Gui.type(Gui.field(more, Gui.text("EMAIL_SMTPPassword")), "secret");
        Gui.click(Gui.button(more, Gui.text("Button_OK")));
        Gui.settle();

        Gui.click(Gui.button(server, Gui.text("EMAIL_TestAccSettings")));
        // The test button first shows EmailWarningSaveForTest, whose OK leads to the
        // EmailTestDialog.
        Gui.click(Gui.button(Gui.window(EmailWarningSaveForTest.class), Gui.text("Button_OK")));
        EmailTestDialog test = Gui.window(EmailTestDialog.class);
        JTextField address = Gui.find(test, JTextField.class, f -> true);
        Gui.onEdt(() -> {
            address.setText("alice@example.com");
            return null;
        });
        Gui.click(Gui.button(test, Gui.text("START")));

        Gui.find(test, JLabel.class, l -> Gui.text("EMAIL_TEST_PASS_TEXT").equals(l.getText()));
        JTable steps = Gui.find(test, JTable.class, t -> true);
        assertEquals(List.of(Gui.text("EMAIL_TEST_OK"), Gui.text("EMAIL_TEST_OK"), Gui.text("EMAIL_TEST_OK")),
            Gui.onEdt(() -> List.of(steps.getValueAt(0, 1), steps.getValueAt(1, 1), steps.getValueAt(2, 1))));
        // Exactly one login reached the server, in AUTH PLAIN form with the username and password
        // typed in More Settings.
        assertEquals(List.of("\0office\0secret"), logins);
        mail.close();
    }
}
