package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;
import ObvoLor.OkCancelDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * This dialog wraps a HuntGroupAccessCommonPanel. OK applies the panel's changes and then
 * disposes the dialog. Cancel and the window close box dispose it without applying.
 */
public class HuntGroupAccessDialog extends OkCancelDialog
{
    private BasePanelForDialog huntGroupAccessPanel;

    /**
     * @param titleKey key of the dialog title
     * @param ownerPrefix prefix of the owner's attributes (e.g. "callbackAutoBox")
     * @param labelKey key of the note above the hunt groups
     * @param sameLineKey key of the "same line connect" option
     * @param huntGroupKeys {id, key} of the hunt groups offered
     */
    public HuntGroupAccessDialog(Integer resId, GenericElementServices_IF serviceIF,
                                 Collection<NameVal> context, String titleKey, String ownerPrefix,
                                 String labelKey, String sameLineKey, Collection<Object[]> huntGroupKeys)
    {
        super(titleKey);
        this.huntGroupAccessPanel = new HuntGroupAccessCommonPanel(resId, serviceIF, context,
                                                                   ownerPrefix, labelKey, sameLineKey, huntGroupKeys);
        huntGroupAccessPanel.placeInitialValues();
        addContent(huntGroupAccessPanel);
    }

    @Override
    protected boolean applyUserChanges()
    {
        huntGroupAccessPanel.applyUserChanges();
        return true;
    }
}
