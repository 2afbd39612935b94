package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import BaseElement.BaseElement_2;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionSelfUI;

/**
 * Lays out a remote extension's page: its main panel on top and below it a tab per call handling
 * mode holding the extension's call cascades, the whole page in a scroll pane, as on the local
 * extension page.
 */
public class RemoteExtensionElementSelfUI extends ExtensionSelfUI
{
    public RemoteExtensionElementSelfUI(BaseElement_2 uiElement)
    {
        super(uiElement, "remoteExt",
              new RemoteMainPanel(Integer.valueOf(uiElement.getGlobalContextCollectionEntry("resId").getValue()),
                                  uiElement.getGlobalContextCollection(),
                                  uiElement.getGenericElementServicesIf()));
    }
}
