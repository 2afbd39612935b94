/*
 * Keeps GuiDataEntry objects in insertion order; additions only append, and getEntries() returns
 * an array snapshot. findMatchingGuiDataEntry() looks an entry up by attribute name and context
 * keys.
 */
package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of GuiDataEntry objects.
 */
public class GuiDataBunch
{
    private final List<GuiDataEntry> entries = new ArrayList<GuiDataEntry>();

    public GuiDataBunch()
    {
    }

    public void addGuiDataEntry(GuiDataEntry entry)
    {
        entries.add(entry);
    }

    public void addGuiDataBunch(GuiDataBunch bunch)
    {
        if(bunch != null)
        {
            // The entries themselves are shared with the other bunch, not copied; a null bunch is
            // ignored.
            entries.addAll(bunch.entries);
        }
    }

    public GuiDataEntry[] getEntries()
    {
        return entries.toArray(new GuiDataEntry[0]);
    }

    public GuiDataEntry getEntryAt(int index)
    {
        return entries.get(index);
    }

    public int size()
    {
        return entries.size();
    }

    /**
     * @return the first entry with the probe's attribute name (ignoring case) whose context holds
     * every key the probe gives a non-null value, with that value; null if none
     */
    public GuiDataEntry findMatchingGuiDataEntry(GuiDataEntry probe)
    {
        for(GuiDataEntry entry : entries)
        {
            // Entries without an attribute name never match.
            if(entry.getAttributeName() == null || !entry.getAttributeName().equalsIgnoreCase(probe.getAttributeName()))
            {
                continue;
            }
            boolean matches = true;
            for(NameVal key : probe.getContextCollection())
            {
                // A probe key with a null value acts as a wildcard and is not checked.
                if(key.getValue() == null)
                {
                    continue;
                }
                String value = entry.getContextValue(key.getName());
                // A key the entry lacks does not disqualify it, only a differing value does,
                // compared case-sensitively. For example, a probe with localExtId=3 matches
                // entries holding localExtId=3 or having no localExtId, but not one with
                // localExtId=4.
                if(value != null && !value.equals(key.getValue()))
                {
                    matches = false;
                    break;
                }
            }
            if(matches)
            {
                return entry;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("GuiDataBunch{");
        for(GuiDataEntry entry : entries)
        {
            sb.append("\n  ").append(entry);
        }
        return sb.append("}").toString();
    }
}
