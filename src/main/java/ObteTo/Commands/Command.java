package ObteTo.Commands;

import ObteTo.BasicDataTypes.NameObj;

import java.util.ArrayList;

/**
 * A command for a system: its type ("GET_DATA" or "CMD_DATA"), its named inputs, and the named
 * outputs that executing it fills in. The session it is made for is not kept, as executing it
 * does not need it.
 */
public class Command
{
    private final String type;
    private final ArrayList<NameObj> inputs;
    private final ArrayList<NameObj> outputs = new ArrayList<NameObj>();

    public Command(Integer sessionId, String type, ArrayList<NameObj> inputs)
    {
        this.type = type;
        this.inputs = (inputs == null) ? new ArrayList<NameObj>() : inputs;
    }

    public String getType()
    {
        return type;
    }

    public ArrayList<NameObj> getInputs()
    {
        return inputs;
    }

    public void addOutput(NameObj output)
    {
        outputs.add(output);
    }

    public NameObj getOutputByName(String name)
    {
        for(NameObj output : outputs)
        {
            if(output.getName().equals(name))
            {
                return output;
            }
        }
        return null;
    }
}
