package SytaLor.ConfigurationComponents.EmailElement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;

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
 * unit first, then the unit runs the test against its mail server and the dialog shows the steps
 * it reports.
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

    @Test
    void theTestShowsTheStepsTheUnitReports() throws Exception
    {
        UnitState state = new UnitState(Gui.copyOfDefaultConfig(), null, 503012);
        unit = new UnitStandIn(state, 0, 1);
        unit.start();
        MgmtSysMain main = Gui.start();
        Gui.connect(main, unit.getPort());
        Gui.pick(main, "ResourceSandboxElementExtPt_Email", null);

        // nothing answers at this mail server
        EmailSettingsPanel server = Gui.find(main.getContentPane(), EmailSettingsPanel.class, p -> true);
        Gui.type(Gui.field(server, Gui.text("EMAIL_SMTP")), "127.0.0.1:1");
        Gui.click(Gui.button(server, Gui.text("EMAIL_TestAccSettings")));
        Gui.click(Gui.button(Gui.window(EmailWarningSaveForTest.class), Gui.text("Button_OK")));
        EmailTestDialog test = Gui.window(EmailTestDialog.class);
        JTextField address = Gui.find(test, JTextField.class, f -> true);
        Gui.onEdt(() -> {
            address.setText("alice@example.com");
            return null;
        });
        Gui.click(Gui.button(test, Gui.text("START")));

        Gui.find(test, JLabel.class, l -> Gui.text("EMAIL_TEST_FAIL_TEXT").equals(l.getText()));
        JTable steps = Gui.find(test, JTable.class, t -> true);
        assertEquals(List.of(Gui.text("EMAIL_TEST_STATE_LOOKUP_SERVER"), Gui.text("EMAIL_TEST_OK"),
                             Gui.text("EMAIL_TEST_STATE_CONNECT_SERVER"), Gui.text("EMAIL_TEST_ERR")),
            Gui.onEdt(() -> List.of(steps.getValueAt(0, 0), steps.getValueAt(0, 1), steps.getValueAt(1, 0), steps.getValueAt(1, 1))));
        assertEquals("127.0.0.1:1", state.read(List.of("/db/System/emailConfig/outSMTP")).get("/db/System/emailConfig/outSMTP"));
    }
}
