package SytaLor.Actions.ActionCloseConfigEditor;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Closes the configuration editor from the menu. When the system has unsaved changes the user is
 * asked first whether to save them (or to keep the editor open); then the editor is closed as
 * ActionCloseConfigEditorForced does.
 */
public class ActionCloseConfigEditor extends BaseAction
{
    public ActionCloseConfigEditor(JMenuItem menuItem)
    {
        super(menuItem);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        final Integer systemId = fw.getSystemID();
        if(systemId == null)
        {
            actionDone();
            return;
        }

        ActionCloseConfigEditorPopUp.ActionState action = ActionCloseConfigEditorPopUp.ActionState.ACTION_DONT_SAVE;
        if(fw.dbRetrieveDatabaseStats(systemId).getDataItemsCount() != 0)
        {
            action = new ActionCloseConfigEditorPopUp(JOptionPane.getFrameForComponent(fw.getFrameworkContentPane())).getAction();
        }

        if(action == ActionCloseConfigEditorPopUp.ActionState.ACTION_UNKNOWN)
        {
            // cancelled: the editor stays open
            actionDone();
        }
        else if(action == ActionCloseConfigEditorPopUp.ActionState.ACTION_SAVE)
        {
            final ActionSaveConfig saveAction = new ActionSaveConfig((JMenuItem)null, systemId);
            if(!saveAction.startSave())
            {
                // the shown screen refused to be left: the editor stays open
                actionDone();
                return;
            }
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    saveAction.waitForSave();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            closeEditor(systemId);
                        }
                    });
                }
            }, "ActionCloseConfigEditor").start();
        }
        else
        {
            closeEditor(systemId);
        }
    }

    private void closeEditor(Integer systemId)
    {
        new ActionCloseConfigEditorForced(null, systemId).actionPerformed(null);
        actionDone();
    }

    @Override
    public void handleEvent(Event event)
    {
    }
}
