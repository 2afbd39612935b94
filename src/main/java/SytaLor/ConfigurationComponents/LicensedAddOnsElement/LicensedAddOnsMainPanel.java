/*
 * Builds the licensed add-ons page: a localized info label above a scrolling two-column grid of
 * add-on panels. The constructor reads the resource id and the service interface from the element,
 * builds the components, and then calls fillRegistrationTable. That method asks the service which
 * features are registered to the resource and adds one panel per distinct feature name. It then
 * appends the panels that need no registered feature and sizes the scroll area to a two-by-two
 * block of panels. Each panel added is refreshed right after it is placed.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class LicensedAddOnsMainPanel extends BaseUIPanel {

  private Integer resId;

  private GenericElementServices_IF serviceIF;

  // ADD NEW ADD ON PANNELS HERE!!!
  private AddOnPanel noKeyAddOnItems[] = { (AddOnPanel) new CallReportingAddOnPanel() };

  private JPanel contentPanel;
  private JLabel infoText;
  private JPanel licenseBottem;
  private JPanel licenseTop;
  private JScrollPane scroll;

  /**
   * Index of the next free slot in the two-column grid. It is reset at the start of each fill and
   * advanced by one for each panel placed.
   */
  private int panelCount;

  public LicensedAddOnsMainPanel(BaseElement_2 element) {

    // The resource id comes from the element's global context entry "resId". Integer.valueOf
    // throws NumberFormatException if that value is not a decimal integer, so construction fails.
    resId = Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue());

    serviceIF = element.getGenericElementServicesIf();

    // The components must exist before the fill, because the fill adds panels to licenseBottem and
    // resizes scroll.
    initComponents();
    // A transparent viewport lets the non-opaque panels show the parent background instead of the
    // viewport's own fill.
    scroll.getViewport().setOpaque(false);
    try {
      fillRegistrationTable();
    } catch (Exception e) {
      // ignore
    }
  }

  private void initComponents() {

    contentPanel = new JPanel();
    licenseTop = new JPanel();
    infoText = new JLabel();
    scroll = new JScrollPane();
    licenseBottem = new JPanel();

    setOpaque(false);
    setLayout(new GridBagLayout());

    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    licenseTop.setOpaque(false);
    licenseTop.setLayout(new GridBagLayout());

    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    infoText.setText(bundle.getString("Licensed_Addons_Text"));

    GridBagConstraints infoConstraints;
    infoConstraints = new GridBagConstraints();
    infoConstraints.anchor = GridBagConstraints.NORTHWEST;
    infoConstraints.weightx = 1.0;
    infoConstraints.weighty = 1.0;
    infoConstraints.insets = new Insets(5, 5, 5, 5);
    licenseTop.add(infoText, infoConstraints);

    GridBagConstraints topConstraints;
    topConstraints = new GridBagConstraints();
    topConstraints.gridx = 0;
    topConstraints.gridy = 0;
    topConstraints.fill = GridBagConstraints.HORIZONTAL;
    topConstraints.anchor = GridBagConstraints.NORTHWEST;
    topConstraints.weightx = 1.0;
    topConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(licenseTop, topConstraints);

    scroll.setBorder(null);
    scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scroll.setOpaque(false);
    // This is only the initial size; fillRegistrationTable replaces it with one derived from the
    // add-on panel size.
    scroll.setPreferredSize(new Dimension(400, 300));

    licenseBottem.setOpaque(false);
    licenseBottem.setLayout(new GridBagLayout());
    scroll.setViewportView(licenseBottem);

    GridBagConstraints scrollConstraints;
    scrollConstraints = new GridBagConstraints();
    scrollConstraints.gridx = 0;
    scrollConstraints.gridy = 1;
    scrollConstraints.fill = GridBagConstraints.BOTH;
    scrollConstraints.anchor = GridBagConstraints.NORTHWEST;
    scrollConstraints.weightx = 1.0;
    scrollConstraints.weighty = 1.0;
    scrollConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(scroll, scrollConstraints);

    GridBagConstraints contentConstraints;
    contentConstraints = new GridBagConstraints();
    contentConstraints.gridx = 0;
    contentConstraints.gridy = 0;
    contentConstraints.fill = GridBagConstraints.BOTH;
    contentConstraints.anchor = GridBagConstraints.NORTHWEST;
    contentConstraints.weightx = 1.0;
    contentConstraints.weighty = 1.0;
    contentConstraints.insets = new Insets(5, 5, 5, 5);

    add(contentPanel, contentConstraints);

  }

  private void addPanalToLayout(AddOnPanel base) {
    // Panels fill two columns row by row: count 0 goes to cell (0,0), 1 to (1,0), 2 to (0,1) and 3
    // to (1,1).
    GridBagConstraints panelGridBag = LayoutUtils.getDefaultConstraints(panelCount % 2, panelCount / 2);
    panelGridBag.anchor = GridBagConstraints.NORTHWEST;
    panelGridBag.weightx = 1.0;
    panelGridBag.weighty = 1.0;
    panelGridBag.fill = GridBagConstraints.HORIZONTAL;
    licenseBottem.add(base, panelGridBag);
    panelCount++;
  }

  @Override
  protected void fillRegistrationTable() {
    panelCount = 0;
    // 1. check what this resource registered to

    GuiDataBunch queryBunch = new GuiDataBunch();
    // The query asks for the feature name attribute of this resource, with a null value and an
    // empty context. Each entry in the answer carries a feature name as its attribute value, plus
    // its own context.
    GuiDataEntry queryEntry = new GuiDataEntry(resId, "featuresBoxFeatureName", null, new ArrayList<NameVal>());

    queryBunch.addGuiDataEntry(queryEntry);

    GuiDataBunch dataBunch = serviceIF.retrieveData(queryBunch);
    GuiDataEntry dataEntry[] = dataBunch.getEntries();

    // we have to send key for each panal here
    HashMap<String, String> nameMap = new HashMap<String, String>();
    AddOnPanel currentPanal;
    for (GuiDataEntry guiDataEntry : dataEntry) {
      if (guiDataEntry != null) {
        // The context is copied, so removing the box id below leaves the entry's own collection
        // untouched.
        ArrayList<NameVal> contextToSend = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
        // nameMap works as a set of names already handled. A feature that comes back in several
        // entries yields only one panel, built from the first entry's context.
        String mapResult = nameMap.get(guiDataEntry.getAttributeValue());
        if (mapResult == null) {
          nameMap.put(guiDataEntry.getAttributeValue(), guiDataEntry.getAttributeValue());
          // The box id entry is dropped from the context handed to the panel. Which element is
          // removed depends on NameVal equality.
          contextToSend.remove(new NameVal("featuresBoxId"));
          currentPanal = AddOnPanel.getPanelByName(guiDataEntry
              .getAttributeValue(), resId, serviceIF, contextToSend);
          // A null panel is skipped and uses no grid slot.
          if (currentPanal != null) {
            addPanalToLayout(currentPanal);
            currentPanal.refreshData();
          }
        }
      }
    }

    // no key addon items
    for (int i = 0; i < noKeyAddOnItems.length; i++) {
      // Panels that need no registered feature are added after the registered ones, continuing the
      // same grid numbering.
      currentPanal = noKeyAddOnItems[i];
      if (currentPanal != null) {
        addPanalToLayout(currentPanal);
        currentPanal.refreshData();
      }

    }

    Dimension preferredSize = new Dimension();

    // The scroll area is sized for two columns and two rows of panels, plus 5 pixels per panel.
    // For example, a 200 by 100 panel size gives 410 by 210. Any third row then needs vertical
    // scrolling, since horizontal scrolling is turned off.
    Double tempWidth = 2d * (AddOnPanel.getPanelPreferredSize().getWidth() + 5d);
    preferredSize.width = tempWidth.intValue();
    Double tempHeight = 2d * (AddOnPanel.getPanelPreferredSize().getHeight() + 5d);
    preferredSize.height = tempHeight.intValue();

    scroll.setPreferredSize(preferredSize);
  }
}
