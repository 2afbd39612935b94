package ValmeRa.TSAccessController.Implem;

/**
 * One box (unit) of a system and its capacities: analog trunks (PSTN lines), VoIP trunks, analog
 * and total extensions, and whether it has a network card.
 */
public class TSBox
{
    private final int pstnCO;
    private final int voipCO;
    private final int analogExt;
    private final int totalExt;
    private final boolean nic;

    public TSBox(int pstnCO, int voipCO, int analogExt, int totalExt, boolean nic)
    {
        this.pstnCO = pstnCO;
        this.voipCO = voipCO;
        this.analogExt = analogExt;
        this.totalExt = totalExt;
        this.nic = nic;
    }

    /**
     * @return the number of analog trunks (PSTN lines)
     */
    public int getPstnCO()
    {
        return pstnCO;
    }

    /**
     * @return the number of VoIP trunks
     */
    public int getVoipCO()
    {
        return voipCO;
    }

    public int getAnalogExt()
    {
        return analogExt;
    }

    public int getTotalExt()
    {
        return totalExt;
    }

    public boolean hasNic()
    {
        return nic;
    }
}
