/*
 * Declares the contract the framework uses to find, load, connect and administer systems, each
 * addressed by an Integer system id. Besides the initialize, activate and shutdown lifecycle, it
 * offers discovery by automatic search, by URL, by file name or by host and port. It then offers
 * per-system queries, connection, commit, reload, conversion and removal. Fourteen of its
 * twenty-two methods declare a checked Exception.
 */
package FrameworkTSAccessInterface.Interf;

import ObteTo.BasicDataTypes.NameObjList;

import ValmeRa.TSAccessController.Implem.TSProperties;

import java.net.URL;
import java.util.List;

/**
 * Access to the discovered systems, configuration files and live units; source of events 30001, 30004, 40001 and 40003.
 */
public interface FrameworkTSAccessInterface_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    public void startAutodiscovery() throws Exception;

    public Integer explicitDiscovery(URL fileUrl) throws Exception;

    public Integer explicitDiscovery(String fileName) throws Exception;

    public Integer explicitDiscovery(String host, int port) throws Exception;

    public Integer explicitDiscovery(String oldFileName, String newFileName) throws Exception;

    public void getDiscoveredSystems(List<Integer> systemIds) throws Exception;

    public TSProperties getSystemProperties(Integer systemId) throws Exception;

    /**
     * This getter, the two that follow and isFile and isComm declare no exception, so callers need
     * no try block around them.
     */
    public String getSystemConnectionMethod(Integer systemId);

    public String getSystemFriendlyName(Integer systemId);

    public String getSystemConnectionType(Integer systemId);

    public void removeSystem(Integer systemId) throws Exception;

    public boolean convertFile(Integer systemId) throws Exception;

    public boolean connectSystem(Integer systemId) throws Exception;

    public void disconnectSystem(Integer systemId) throws Exception;

    public void commitAllConfig(Integer systemId) throws Exception;

    public void rebootIpPhones(Integer systemId) throws Exception;

    /**
     * The reload options come as a NameObjList of name-object pairs, so their names and value
     * types are set by the implementation.
     */
    public void systemReload(Integer systemId, NameObjList properties) throws Exception;

    public boolean isFile(Integer systemId);

    public boolean isComm(Integer systemId);
}
