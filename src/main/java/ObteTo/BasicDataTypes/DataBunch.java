/*
 * Holds DataEntry objects in insertion order in a private list that only grows.
 * getAllDataEntries() returns a copy, so callers cannot change the list through it, and
 * findMatchingDataEntry() scans the entries in order by path.
 */
package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of DataEntry objects.
 */
public class DataBunch
{
    private final List<DataEntry> entries = new ArrayList<DataEntry>();

    public DataBunch()
    {
    }

    public void addDataEntry(DataEntry entry)
    {
        entries.add(entry);
    }

    public void addDataBunch(DataBunch bunch)
    {
        if(bunch != null)
        {
            // The other bunch's entry objects are appended as they are, not copied, so both
            // bunches then share them; a null bunch adds nothing.
            entries.addAll(bunch.entries);
        }
    }

    public DataEntry getDataEntry(int index)
    {
        // Throws IndexOutOfBoundsException when the index is below 0 or at least size().
        return entries.get(index);
    }

    public List<DataEntry> getAllDataEntries()
    {
        return new ArrayList<DataEntry>(entries);
    }

    public int size()
    {
        return entries.size();
    }

    /**
     * @return the first entry with the probe's path, or null
     */
    public DataEntry findMatchingDataEntry(DataEntry probe)
    {
        for(DataEntry entry : entries)
        {
            // Paths are compared exactly, including case; a stored entry with a null path throws
            // NullPointerException.
            if(entry.getPath().equals(probe.getPath()))
            {
                return entry;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return "DataBunch" + entries;
    }
}
