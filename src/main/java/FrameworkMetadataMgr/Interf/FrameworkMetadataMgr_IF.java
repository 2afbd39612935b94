package FrameworkMetadataMgr.Interf;

import ObteTo.BasicDataTypes.ElemInfo;

/**
 * Knows the store path format of every GUI attribute.
 */
public interface FrameworkMetadataMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    /**
     * @return the path steps of the attribute (name ignoring case), or null when unknown
     */
    public ElemInfo[] retrievePathFormat(String attributeName);
}
