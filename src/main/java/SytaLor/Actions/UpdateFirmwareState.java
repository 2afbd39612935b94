package SytaLor.Actions;

/**
 * A state of the firmware update. The dialog keeps the current state, hands it each event and,
 * when handleEvent returns a new state, calls exitAction on the old one and entryAction on the new
 * one. A null result keeps the current state.
 */
abstract class UpdateFirmwareState
{
    /**
     * The state this one followed (may be this state's predecessor of the same kind).
     */
    protected UpdateFirmwareState previous;

    /**
     * The user interface the state drives.
     */
    protected UpdateFirmwareUI ui;

    public UpdateFirmwareState(UpdateFirmwareState previous, UpdateFirmwareUI ui)
    {
        this.previous = previous;
        this.ui = ui;
    }

    /**
     * Sets up the controls when the state is entered.
     */
    public abstract void entryAction();

    /**
     * Runs when the state is left. Does nothing unless a state needs it.
     */
    public void exitAction()
    {
    }

    /**
     * Handles what every state handles alike: Details shows or hides the transfer details, and a
     * failed transfer leads to the error state.
     *
     * @return the next state, or null to stay
     */
    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent e)
    {
        if (e instanceof UpdateFirmwareDetailsPressed)
        {
            ui.toggleDetails();
            return null;
        }
        if (e instanceof UpdateFirmwareLoadFailed)
        {
            return new UpdateFirmwareErrorState(this, ui, ((UpdateFirmwareLoadFailed) e).getError());
        }
        return null;
    }
}
