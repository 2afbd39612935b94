package ValmeRa.CommunicationAPI.Interf;

/**
 * Link to the units: the line protocol over TCP.
 */
public interface CommunicationAPI_IF
{
    public void initialize();

    public void activate();

    public void shutdown();
}
