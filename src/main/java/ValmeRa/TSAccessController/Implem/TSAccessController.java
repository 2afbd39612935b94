package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Executes commands on a unit through its session. Every input of a command is a named DataBunch
 * of data paths; the command gets one output of the same name holding a DataBunch:
 * "GET_DATA" reads the paths (the output holds the paths the unit has, with their values),
 * "CMD_DATA" runs each entry as a command with the entry's value (the output holds each path
 * with the unit's result).
 */
public class TSAccessController implements TSAccessController_IF
{
    public static final String GET_DATA = "GET_DATA";
    public static final String CMD_DATA = "CMD_DATA";

    private static final Logger logger = Logger.getLogger(TSAccessController.class.getName());

    public void initialize()
    {
    }

    public void activate()
    {
    }

    public void shutdown()
    {
    }

    public void executeCommand(Integer sessionId, Command command) throws Exception
    {
        CommunicationMgr communicationMgr = (CommunicationMgr) EvnoVel_2.getFwImplObj().getCommunicationMgr_IF();
        logger.fine(command.getType() + " on system " + sessionId);
        for (NameObj input : command.getInputs())
        {
            DataBunch request = (DataBunch) input.getObject();
            DataBunch output = new DataBunch();
            if (GET_DATA.equals(command.getType()))
            {
                List<String> paths = new ArrayList<String>();
                for (DataEntry entry : request.getAllDataEntries())
                {
                    paths.add(entry.getPath());
                }
                Map<String, String> values = communicationMgr.readData(sessionId, paths);
                for (DataEntry entry : request.getAllDataEntries())
                {
                    if (values.containsKey(entry.getPath()))
                    {
                        output.addDataEntry(new DataEntry(entry.getPath(), values.get(entry.getPath())));
                    }
                }
            }
            else if (CMD_DATA.equals(command.getType()))
            {
                for (DataEntry entry : request.getAllDataEntries())
                {
                    output.addDataEntry(new DataEntry(entry.getPath(), communicationMgr.command(sessionId, entry.getPath(), entry.getValue())));
                }
            }
            else
            {
                throw new IllegalArgumentException("unknown command type " + command.getType());
            }
            command.addOutput(new NameObj(input.getName(), output));
        }
    }
}
