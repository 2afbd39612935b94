package ValmeRa.TSAccessController.Implem;

/**
 * The firmware versions this program works with. A version is packed into one number:
 * major * 100000 + minor * 1000 + build, so 503012 is 5.03.012.
 */
public class TalkSwitchVersionControl
{
    /**
     * The oldest firmware a unit may run for this program to manage it.
     */
    private static final int REQUIRED_VERSION = 503012;

    public int getRequiredVersion()
    {
        return REQUIRED_VERSION;
    }
}
