/*
 * Declares the IP phone configuration steps: preparing XML from a configuration file, building and
 * packaging it, sending it to a session, and rebooting phones. The four file steps report progress
 * through a FileLoaderProgressIndication.
 */
package ValmeRa.IPPhoneConfigController.Interf;

import FrameworkFileLoadMgr.Interf.FileLoaderProgressIndication;

/**
 * Builds, packages and sends the IP phones' configuration, and reboots the phones whose
 * configuration changed.
 */
public interface IPPhoneConfigController_IF
{
    public void setForceReboot(boolean forceOneTimeReboot);

    public void prepareXMLConfig(Integer sessionID, String configFilePath, FileLoaderProgressIndication pi) throws Exception;

    /**
     * Unlike the prepare, package and send steps, this declares no checked exception.
     */
    public void createIPPhoneConfig(String configFilePath, String outputName, FileLoaderProgressIndication pi);

    public void packageIPPhoneConfig(String outputPath, String outputName, String inputPath, FileLoaderProgressIndication pi) throws Exception;

    public void sendIPPhoneConfig(Integer sessionID, String inputPath, FileLoaderProgressIndication pi) throws Exception;

    public void rebootIpPhones(Integer sessionId, String pathName, String srcPathName, String prevPathName, String fileName);
}
