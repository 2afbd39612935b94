package ValmeRa.CommunicationMgr.Interf;

/**
 * Manages the connections to units.
 */
public interface CommunicationMgr_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
