package ValmeRa.TSAccessController.Interf;

import ObteTo.Commands.Command;

/**
 * Executes commands on a unit.
 */
public interface TSAccessController_IF
{
    public void initialize();

    public void activate();

    public void shutdown();

    /**
     * Runs the command on the system of that session and fills in the command's outputs.
     */
    public void executeCommand(Integer sessionId, Command command) throws Exception;
}
