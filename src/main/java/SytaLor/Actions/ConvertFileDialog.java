package SytaLor.Actions;

import ObvoLor.MessagePanel;
import ObvoLor.OkCancelDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

/**
 * Offered when a configuration file cannot be opened as it is (an older format): Convert converts
 * the file and opens it, Cancel leaves it. getResult() tells, once the modal dialog has closed,
 * whether the file was converted and opened.
 */
public class ConvertFileDialog extends OkCancelDialog
{
    private final Integer fileId;

    private boolean result = false;

    public ConvertFileDialog(Integer fileId)
    {
        super("ConvertFile_Title", "Button_Convert");
        this.fileId = fileId;
        addContent(new MessagePanel("Exception.png", properties.getValueFromKey("ConvertFile_Text"), 330, 100));
    }

    /**
     * @return true when the file was converted and opened
     */
    public boolean getResult()
    {
        return result;
    }

    /**
     * Converts the file, then opens it; the opened system is announced like any other. A failure
     * is told once this dialog has gone.
     */
    @Override
    protected boolean applyUserChanges()
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        result = fw.convertFile(fileId) && fw.connectSystem(fileId);
        if(!result)
        {
            dispose();
            new GenericErrorDialog("ConvertFile_Error").setVisible(true);
        }
        return true;
    }
}
