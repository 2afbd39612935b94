package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * A list of named objects, e.g. the flags of a system reload.
 */
public class NameObjList extends ArrayList<NameObj>
{
}
