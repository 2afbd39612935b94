package Utils;

/**
 * The activation value of a voicemail owner (an extension, a remote extension, a general
 * mailbox), written <code>&lt;PREFIX&gt;_&lt;ENABLED|DISABLED&gt;_VMTYPE_&lt;DISABLED|VM|ANN&gt;</code>,
 * e.g. "LEXT_ENABLED_VMTYPE_VM": whether the owner is enabled and which voicemail it has (none,
 * a voice mailbox, an announcement). A disabled owner is always written with voicemail
 * DISABLED. A value of another form (e.g. the blank " ") reads as all disabled and is written
 * back unchanged.
 */
public class VMActivationValue
{
    private static final String VMTYPE = "_VMTYPE_";
    private static final String ENABLED = "ENABLED";
    private static final String DISABLED = "DISABLED";
    /** the voicemail type given to an enabled voicemail that had none */
    private static final String VM = "VM";

    private String originalValue;
    /** the owner prefix, e.g. "LEXT"; null when the value has another form */
    private String prefix;
    private boolean vmOwnerEnabled;
    private String vmType;

    public VMActivationValue(String value)
    {
        originalValue = value;
        prefix = null;
        vmOwnerEnabled = false;
        vmType = DISABLED;

        int vmTypeIndex = (value == null) ? -1 : value.indexOf(VMTYPE);
        if(vmTypeIndex > 0)
        {
            String owner = value.substring(0, vmTypeIndex);
            int ownerIndex = owner.lastIndexOf('_');
            if(ownerIndex > 0)
            {
                prefix = owner.substring(0, ownerIndex);
                vmOwnerEnabled = owner.substring(ownerIndex + 1).equals(ENABLED);
                vmType = value.substring(vmTypeIndex + VMTYPE.length());
            }
        }
    }

    public boolean isVmOwnerEnabled()
    {
        return vmOwnerEnabled;
    }

    /**
     * @return true when the owner has a voice mailbox or an announcement
     */
    public boolean isVmEnabled()
    {
        return !vmType.equals(DISABLED);
    }

    public void setVmOwnerEnabled(boolean vmOwnerEnabled)
    {
        this.vmOwnerEnabled = vmOwnerEnabled;
    }

    /**
     * Enabling keeps an announcement or voice mailbox already set, and gives a voice mailbox
     * otherwise.
     */
    public void setVmEnabled(boolean vmEnabled)
    {
        if(!vmEnabled)
        {
            vmType = DISABLED;
        }
        else if(vmType.equals(DISABLED))
        {
            vmType = VM;
        }
    }

    /**
     * @return the encoded value, e.g. "LEXT_DISABLED_VMTYPE_DISABLED" for a disabled owner
     */
    @Override
    public String toString()
    {
        if(prefix == null)
        {
            return originalValue;
        }
        if(!vmOwnerEnabled)
        {
            return prefix + "_" + DISABLED + VMTYPE + DISABLED;
        }
        return prefix + "_" + ENABLED + VMTYPE + vmType;
    }
}
