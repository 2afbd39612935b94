package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Static lookups of hunt group state through the element services.
 */
public class HuntGroupHelper {

  /**
   * Returns a Collection<Object[](String, String)> of the active hunt group ids and keys.<br>
   * For example, if the return is { {"1","HG_81"}, {"5","HG_85"} }<br>
   * this means that hunt group ids 1 and 5 exist in the system database.
   */
  public static Collection<Object[]> getHuntGroupKeys(Integer resId, GenericElementServices_IF gesi) {
    Collection<Object[]> resultCol = new ArrayList<>();

    //determine which hunt groups exist in the system database
    Collection gdeCol = new ArrayList<>();
    // Query by huntGroupId with no value. Each returned entry is taken as one hunt group, and its
    // context carries the id.
    gdeCol.add(new NameVal("huntGroupId", null));
    GuiDataEntry gde = new GuiDataEntry(resId, "huntGroupActive", null, gdeCol);
    GuiDataBunch gdb = new GuiDataBunch();
    gdb.addGuiDataEntry(gde);
    for (GuiDataEntry result : gesi.retrieveData(gdb).getEntries()) {
      // An active value of "0" marks a hunt group that does not exist; it is skipped.
      if (result.getAttributeValue().equals("0")) continue;

      //check whether the hunt group type is specified
      Collection context = result.getContextCollection();
      gde = new GuiDataEntry(resId, "huntGroupType", null, context);
      gdb = new GuiDataBunch();
      gdb.addGuiDataEntry(gde);
      gde = gesi.retrieveData(gdb).getEntryAt(0);
      // A group with no lines assigned (empty type string) is left out even when it is active.
      if (gde.getAttributeValue().length() == 0) continue;

      //add the id and key of this hunt group
      String value = result.getValueForAttribute("huntGroupId");
      resultCol.add(new Object[] {value, HuntGroupHelper.getHuntGroupKeyFromId(value)});
    }

    return resultCol;
  }

  /**
   * Returns the properties key of the specified hunt group, given the id.
   */
  public static String getHuntGroupKeyFromId(String value) {
    // Ids "1" to "8" map to HG_81 to HG_88, and "0" maps to HG_9. Any other id returns null.
    String displayNameKey = null;
    if (value.equals("0")) {
      displayNameKey = "HG_9";
    } else if (value.equals("1")) {
      displayNameKey = "HG_81";
    } else if (value.equals("2")) {
      displayNameKey = "HG_82";
    } else if (value.equals("3")) {
      displayNameKey = "HG_83";
    } else if (value.equals("4")) {
      displayNameKey = "HG_84";
    } else if (value.equals("5")) {
      displayNameKey = "HG_85";
    } else if (value.equals("6")) {
      displayNameKey = "HG_86";
    } else if (value.equals("7")) {
      displayNameKey = "HG_87";
    } else if (value.equals("8")) {
      displayNameKey = "HG_88";
    }
    return displayNameKey;
  }

  /**
   * Returns the display name alone when the label is empty, otherwise "displayName - label".
   */
  public static String getUIDisplayName(Integer resId, GenericElementServices_IF gesi, Collection<NameVal> globalContextCol){
    GuiDataBunch gdb = new GuiDataBunch();
    gdb.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupDisplayName", null, globalContextCol));
    gdb.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupLabel", null, globalContextCol));
    gdb = gesi.retrieveData(gdb);
    String label = gdb.findMatchingGuiDataEntry(
      new GuiDataEntry(resId, "huntGroupLabel", null, globalContextCol)).getAttributeValue();
    String displayName = gdb.findMatchingGuiDataEntry(
      new GuiDataEntry(resId, "huntGroupDisplayName", null, globalContextCol)).getAttributeValue();
    if(label.length()==0)
      return displayName;
    else
      return displayName+" - "+label;
  }
}
