package ValmeRa.TSAccessController.Implem;

/**
 * The firmware versions this program works with. A version is packed into one number:
 * major * 100000 + minor * 1000 + build, so 503012 is 5.03.012.
 */
public class TalkSwitchVersionControl
{
    /**
     * The firmware this program is made for. A unit on an older release (major and minor) must be
     * updated, one on an older build of this release should be, and one on a newer release must
     * be given this one (see TSProperties).
     */
    private static final int REQUIRED_VERSION = 503012;

    public int getRequiredVersion()
    {
        return REQUIRED_VERSION;
    }
}
