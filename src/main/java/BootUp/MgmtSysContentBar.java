package BootUp;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenTalkSwitch.ActionOpenTalkSwitch;
import SytaLor.FrontPageElement.ChooseFileOrTemplateDialog;

import Utils.PropertiesUtils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The central view of the main window. It shows the front page (work offline on a file or a
 * template, or connect to a system) until a system is opened, then the element of the open system
 * (its editor), which it shuts down when the content is replaced or closed.
 */
public class MgmtSysContentBar extends JPanel
{
    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    // the element shown, null while the front page is shown
    private GenericElement_IF contentGenericElement;

    private final JPanel frontPage;

    public MgmtSysContentBar()
    {
        super(new GridBagLayout());
        setOpaque(false);

        frontPage = createFrontPage();
        showFrontPage();
    }

    /**
     * Records the element whose UI the content bar now shows.
     */
    public void setContentGenericElement(GenericElement_IF contentGenericElement)
    {
        this.contentGenericElement = contentGenericElement;
    }

    /**
     * Shuts down the element shown, if any.
     */
    public void shutdown()
    {
        GenericElement_IF element = contentGenericElement;
        contentGenericElement = null;
        if(element != null)
        {
            element.shutdown();
        }
    }

    /**
     * Replaces the content with the front page.
     */
    public void showFrontPage()
    {
        removeAll();
        frontPage.setVisible(true);
        add(frontPage, new GridBagConstraints());
        revalidate();
        repaint();
    }

    private JPanel createFrontPage()
    {
        JPanel page = new JPanel(new GridBagLayout());
        page.setOpaque(false);

        JLabel title = new JLabel(properties.getValueFromKey("FrontPage_Title"));
        title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
        GridBagConstraints titleConstraints = new GridBagConstraints();
        titleConstraints.gridx = 0;
        titleConstraints.gridy = 0;
        titleConstraints.insets = new Insets(10, 10, 20, 10);
        page.add(title, titleConstraints);

        JButton offlineButton = new JButton(properties.getValueFromKey("FrontPage_WorkOffline"));
        offlineButton.setOpaque(false);
        offlineButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                new ChooseFileOrTemplateDialog(EvnoVel_2.getFwImplObj().getApplicationFrame(), true).setVisible(true);
            }
        });
        GridBagConstraints offlineConstraints = new GridBagConstraints();
        offlineConstraints.gridx = 0;
        offlineConstraints.gridy = 1;
        offlineConstraints.fill = GridBagConstraints.HORIZONTAL;
        offlineConstraints.insets = new Insets(5, 10, 5, 10);
        page.add(offlineButton, offlineConstraints);

        JButton connectButton = new JButton(properties.getValueFromKey("FrontPage_Connect"));
        connectButton.setOpaque(false);
        connectButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                new ActionOpenTalkSwitch(connectButton).actionPerformed(e);
            }
        });
        GridBagConstraints connectConstraints = new GridBagConstraints();
        connectConstraints.gridx = 0;
        connectConstraints.gridy = 2;
        connectConstraints.fill = GridBagConstraints.HORIZONTAL;
        connectConstraints.insets = new Insets(5, 10, 5, 10);
        page.add(connectButton, connectConstraints);

        return page;
    }
}
