package Utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Helpers for collections of strings.
 */
public class CollectionUtils
{
    /**
     * @return the strings, sorted and without repeats
     */
    public static SortedSet<String> toSortedSet(String[] strings)
    {
        return new TreeSet<String>(Arrays.asList(strings));
    }

    /**
     * @return the strings in the collection's order, joined by the separator
     */
    public static String collectionToString(Collection<String> strings, String separator)
    {
        return String.join(separator, strings);
    }
}
