/*
 * Applies PSTN line rules to GUI data on reads and after updates. On reads it drops entries for
 * boxes without platform info and for line ids above the box's PSTN line count. After an update
 * that sets PSTNBoxDistActive to "0", it switches off callback triggers for that line
 * distribution. For distribution 1 it also switches off distributions 2 and 3 and clears line keys
 * for the line. An update that turns off a call target resets the PSTN distribution call-handling
 * actions pointing at it to "NOTHING".
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_PSTN extends BaseLogicClass 
{
	/**
	 * filterBox returns either its input or null, so passing the original input on to
	 * filterPSTNLines is the same as passing its result. Both read integer context values and
	 * throw when one is missing.
	 */
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntryIn)
	{
		GuiDataEntry guiDataEntryOut;
		guiDataEntryOut = filterBox(guiDataEntryIn, "PSTN");
		
		if (guiDataEntryOut == null)
		{
			return null;
		}
		
		guiDataEntryOut = filterPSTNLines(guiDataEntryIn);
		
		if (guiDataEntryOut == null)
		{
			return null;
		}
		
		return guiDataEntryOut;
	}
	
    /**
     * Process data updates (i.e. a setData operation in the EvnoVel)
     * so that all data on the HGW remains consistent after the setData operation
     * completes. 
     * @param guiDataEntry
     */
	@Override
    public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry) 
    {
    	EvnoVel_IF evnoVel = EvnoVel_2.getFwImplObj();
    	
    	// Only a PSTNBoxDistActive entry can be disabling, and anyCallHandlingProblems checks
    	// other names, so at most one of these two branches runs for a given entry.
    	if (isDisablingPSTN(guiDataEntry))
    	{
    		processDisablePSTN(evnoVel, guiDataEntry);
    	}
    	
    	if (anyCallHandlingProblems(guiDataEntry))
    	{
        	fixCallHandling(guiDataEntry, evnoVel);
    	}
    }
    
    
	private GuiDataEntry filterPSTNLines(GuiDataEntry guiDataEntry)
	{
		// Compares the 1-based PSTNId with the box's PSTN line count. Example: a count of 4 keeps
		// ids 1 to 4 and drops 5; when the count falls back to 0, every positive id is dropped.
		int boxId = Integer.parseInt(guiDataEntry.getContextValue("PSTNBoxId"));
		
		int maxPSTNs = getMaxPSTNLines(guiDataEntry.getResourceId(), boxId);
		
		int lineId = Integer.parseInt(guiDataEntry.getContextValue("PSTNId"));
		
		if (lineId > maxPSTNs)
		{
			return null;
		}
		
		return guiDataEntry;
	}
	
	
	/**
	 * Resets the main call-handling mode action and the mode 3 action for all PSTN distributions;
	 * each context names the keys with no values, and each call gets its own list.
	 */
	private void fixCallHandling(GuiDataEntry guiDataEntry, EvnoVel_IF evnoVel)
	{		
		// Process call handling
		// Fix the main distribution mode GUP

		Collection<NameVal> entryContext = new ArrayList();
		entryContext.add(new NameVal("PSTNId", null));
		entryContext.add(new NameVal("PSTNBoxId", null));
		entryContext.add(new NameVal("PSTNBoxDistId", null));
		entryContext.add(new NameVal("PSTNBoxDistCallHandlingModeId", null));
		
		postProcessCallHandlingIndependent(guiDataEntry, evnoVel, entryContext, 
				"PSTNBoxDistCallHandlingModeAction", "NOTHING");
		
		// Fix distribution mode 3 (other call) GUP.
		entryContext = new ArrayList();
		entryContext.add(new NameVal("PSTNId", null));
		entryContext.add(new NameVal("PSTNBoxId", null));
		entryContext.add(new NameVal("PSTNBoxDistId", null));
		entryContext.add(new NameVal("PSTNBoxDistCallHandlingModeId", null));
		
		postProcessCallHandlingIndependent(guiDataEntry, evnoVel, entryContext, 
				"PSTNBoxDistCallHandlingMode3Action", "NOTHING");
	}
	
	private boolean isDisablingPSTN(GuiDataEntry guiDataEntry)
	{
		// Requires the exact name and value "0"; compareTo throws if the value is null.
		return (guiDataEntry.getAttributeName().compareTo("PSTNBoxDistActive") == 0 && guiDataEntry.getAttributeValue().compareTo("0") == 0);
	}
	
	/**
	 * Box and line ids must be in the context, or get throws. The distribution id may be absent:
	 * its lookup failure is caught, leaving drId null, which skips both blocks below.
	 */
	private void processDisablePSTN(EvnoVel_IF evnoVel, GuiDataEntry guiDataEntry)
	{
			//get the box ID
	        Collection<NameVal> context = guiDataEntry.getContextCollection();
	        ArrayList<NameVal> actualContext = new ArrayList<NameVal>(context);
	        NameVal boxIdNV = new NameVal("PSTNBoxId");
	        boxIdNV = (NameVal) actualContext.get(actualContext.indexOf(boxIdNV));
	        String boxId = boxIdNV.getValue();
	        
	        NameVal posIdNV = new NameVal("PSTNId");
	        posIdNV = (NameVal) actualContext.get(actualContext.indexOf(posIdNV));
			String posId = posIdNV.getValue();        
	        
	        String drId = null;
	        try
	        {
	        	NameVal drIdNV = new NameVal("PSTNBoxDistId");
	        	drIdNV = (NameVal) actualContext.get(actualContext.indexOf(drIdNV));
	        	drId = drIdNV.getValue();
	        }
	        catch ( Exception e )
	        {	        	
	        }
	        
	        String COName = "CO_BOX" + boxId + "_POS" + posId;		//CO name for line key trigger
	                
	        if (drId != null)
	        {	        	
	        	// e.g. "CO_BOX1_POS2_DR1". String.matches needs the whole value to match, and
	        	// these names hold no regex metacharacters, so only an exactly equal trigger is
	        	// selected.
	        	String triggerName = "CO_BOX" + boxId + "_POS" + posId + "_DR" + drId; //Trigger name = CO name plus distribution id
	        	//get all the callback triggers
	        	GuiDataBunch getCallbackTriggersBunch = new GuiDataBunch();
	        	GuiDataEntry getCallbackTriggersEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "callbackAutoBoxTriggerPstnLine", null, null);
	        	getCallbackTriggersBunch.addGuiDataEntry(getCallbackTriggersEntry);
	        	GuiDataBunch callbackTriggerBunch = evnoVel.retrieveData(getCallbackTriggersBunch);        
	        	GuiDataEntry[] callbackTriggerArray = callbackTriggerBunch.getEntries();
	        	
	        	// disable any line key trigger for the outside line
	        	for (GuiDataEntry triggerEntry : callbackTriggerArray)
	        	{	            
	        		if (triggerEntry.getAttributeValue().matches(triggerName))
	        		{
	        			//need main line and correct distribution
	        			GuiDataBunch resetCallbackTriggerBunch = new GuiDataBunch();
	        			// Each matching trigger is deactivated in its own setData call, using that
	        			// trigger's context.
	        			GuiDataEntry resetCallbackTriggerEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "callbackAutoBoxActive", "0", triggerEntry.getContextCollection());	            
	        			resetCallbackTriggerBunch.addGuiDataEntry(resetCallbackTriggerEntry);
	        			evnoVel.setData(resetCallbackTriggerBunch);
	        		}        		
	        	}	
	        }
	        
	        // disable all data and fax lines if a main line is disabled
	        if (drId != null && drId.equals("1"))
        	{
        		// get a reference
        		ArrayList<NameVal> setLineContext = new ArrayList<NameVal>();
        		// Distribution 2 (data) and 3 (fax) of the same line are switched off only when
        		// distribution 1 is the one disabled.
        		setLineContext.add(new NameVal("PSTNBoxId", boxId));
        		setLineContext.add(new NameVal("PSTNId", posId));
        		setLineContext.add(new NameVal("PSTNBoxDistId", "2"));
        		
        		// disable data line
        		GuiDataBunch disableDataLineBunch = new GuiDataBunch();
        		GuiDataEntry disableDataLineEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "PSTNBoxDistActive", "0", setLineContext);
        		disableDataLineBunch.addGuiDataEntry(disableDataLineEntry);
        		evnoVel.setData(disableDataLineBunch);
        		
        		// get a reference
        		setLineContext = new ArrayList<NameVal>();
        		setLineContext.add(new NameVal("PSTNBoxId", boxId));
        		setLineContext.add(new NameVal("PSTNId", posId));
        		setLineContext.add(new NameVal("PSTNBoxDistId", "3"));
        		
        		// disable fax line
        		GuiDataBunch disableFaxLineBunch = new GuiDataBunch();
        		GuiDataEntry disableFaxLineEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "PSTNBoxDistActive", "0", setLineContext);
        		disableFaxLineBunch.addGuiDataEntry(disableFaxLineEntry);
        		evnoVel.setData(disableFaxLineBunch);
        		        		
        		//get all line keys for this outside line which match the CO trigger and delete them
        		GuiDataBunch getLineKeyBunch = new GuiDataBunch();        
        		GuiDataEntry getLineKeyEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "localExtLineAppearanceKeyValue", null, null);
        		getLineKeyBunch.addGuiDataEntry(getLineKeyEntry);
        		
        		GuiDataBunch lineKeyBunch = evnoVel.retrieveData(getLineKeyBunch);
        		GuiDataEntry[] lineKeyArray = lineKeyBunch.getEntries();
        		
        		// clear any line key for the outside line
        		for (GuiDataEntry lineKeyEntry : lineKeyArray)
        		{
        			// Matches only keys equal to the line's CO name, such as "CO_BOX1_POS2", not
        			// the per-distribution trigger names; each one is written back as an empty
        			// string.
        			if (lineKeyEntry.getAttributeValue().matches(COName))
        			{
        				GuiDataBunch delLineKeyBunch = new GuiDataBunch();
        				GuiDataEntry delLineKeyEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "localExtLineAppearanceKeyValue", "", lineKeyEntry.getContextCollection());
        				delLineKeyBunch.addGuiDataEntry(delLineKeyEntry);
        				evnoVel.setData(delLineKeyBunch);
        			}        			
        		}
        	}	        
	}
}
