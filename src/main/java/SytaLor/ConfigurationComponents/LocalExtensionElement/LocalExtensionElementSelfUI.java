package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionSelfUI;

/**
 * Lays out a local extension's page: the general details on top, the IP phone settings below
 * them (shown only for an IP extension), and a tab per call handling mode holding the
 * extension's call cascades, the whole page in a scroll pane.
 */
public class LocalExtensionElementSelfUI extends ExtensionSelfUI
{
    public LocalExtensionElementSelfUI(BaseElement_2 uiElement)
    {
        super(uiElement, "localExt",
              new LocalExtensionGeneralDetails(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()),
                                               uiElement.getGlobalContextCollection(),
                                               uiElement.getGenericElementServicesIf()),
              new LocalExtensionIPDetailsPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()),
                                               uiElement.getGenericElementServicesIf(),
                                               uiElement.getGlobalContextCollection()));
    }
}
