package SytaLor.Actions;

/**
 * Modal notice, shown when a system is connected, that the unit set as the proxy for the IP phones
 * (SystemIpConfigProxy) is out of service, so another unit should be set as the proxy.
 */
public class SetProxyDialog extends FirmwareNotSupportedDialog
{
    public SetProxyDialog()
    {
        super("SET_PROXY_TITLE", "SET_PROXY_TEXT");
    }
}
