package SytaLor.ConfigurationComponents.CommonPanels;

/**
 * Tells that an extension is set to start ringing after the ring at which the unanswered call is
 * already handed on, so it would never ring.
 */
public class LineCallHandlingShutdownDialog extends GenericWarningDialog
{
    public LineCallHandlingShutdownDialog()
    {
        super("ErrorDialog_CallHandling_RingSequenceViolation");
    }
}
