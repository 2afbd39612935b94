package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.ControllerDefinition;

/**
 * Table controller for a table of voicemail boxes; it works as a plain table controller without
 * options.
 */
public class TableVoicemailController extends TableController
{
    public TableVoicemailController(BaseElement_2 element, Object widget, ControllerDefinition[] columnvect,
                                    ControllerDefinition[] indexvect)
    {
        super(element, widget, columnvect, indexvect, null);
    }
}
