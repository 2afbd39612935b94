package SytaLor.Actions;

/**
 * The voicemail time usage of one mailbox, one row of VoicemailMemoryUsagePanel: its label (the
 * mailbox number), its name, its type and its usage.
 */
public class VMStatusInfo
{
    private String name;
    private String label;
    private String type;
    private String greetingTime;
    private String newMsg;
    private String totalMsg;
    private String msgTime;

    public VMStatusInfo(String label, String name, String type, String greetingTime, String newMsg, String totalMsg, String msgTime)
    {
        this.name = name;
        this.label = label;
        this.type = type;
        this.greetingTime = greetingTime;
        this.newMsg = newMsg;
        this.totalMsg = totalMsg;
        this.msgTime = msgTime;
    }

    public String getName()
    {
        return name;
    }

    public String getLabel()
    {
        return label;
    }

    public String getType()
    {
        return type;
    }

    public String getGreetingTime()
    {
        return greetingTime;
    }

    public String getNewMsg()
    {
        return newMsg;
    }

    public String getTotalMsg()
    {
        return totalMsg;
    }

    public String getMsgTime()
    {
        return msgTime;
    }
}
