package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseComponentFilter;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

import javax.swing.text.JTextComponent;

/**
 * Text controller for the name of an e-mail address. The data shows the text
 * "EmailName_Blank_Message" in place of an empty name; the field shows an empty text then, so the
 * placeholder is never written back as a name.
 */
public class TextEmailAddressController extends TextController
{
    public TextEmailAddressController(BaseElement_2 baseEl, Object compRef, ControllerDefinition[] coreDefList,
                                      ControllerDefinition[] modifierDefList, BaseComponentFilter filter)
    {
        super(baseEl, compRef, coreDefList, modifierDefList, filter);
    }

    @Override
    protected synchronized void paintUpdate(GuiDataEntry paintData)
    {
        String blankName = properties.getValueFromKey("EmailName_Blank_Message");
        if(blankName != null && blankName.equals(paintData.getAttributeValue()))
        {
            ((JTextComponent)widgetRef).setText("");
        }
        else
        {
            super.paintUpdate(paintData);
        }
    }
}
