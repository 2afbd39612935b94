package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes each entry by attribute name prefix to a nested helper. Names with neither prefix pass
 * through unchanged.
 */
public class LogicClass_System extends BaseLogicClass 
{
    
	private LogicClass_emailAddress emailAddressLogicObj = new LogicClass_emailAddress();
	private LogicClass_IpConfig ipConfigLogicObj = new LogicClass_IpConfig();
	
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntryIn)
	{
		GuiDataEntry guiDataEntryOut = guiDataEntryIn;
		
		String guiDataEntryName = guiDataEntryIn.getAttributeName();
		
		if (guiDataEntryName.startsWith("SystemEmailAddress"))
		{
			guiDataEntryOut = emailAddressLogicObj.filterGetOperationResults(guiDataEntryIn);
		}
		else if (guiDataEntryName.startsWith("SystemIpConfig"))
		{
			guiDataEntryOut = ipConfigLogicObj.filterGetOperationResults(guiDataEntryIn);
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
		// Every update goes to both helpers, and each decides by attribute name whether to act.
		ipConfigLogicObj.dataUpdatesPostProcessing(guiDataEntry);  
		emailAddressLogicObj.dataUpdatesPostProcessing(guiDataEntry);
    }
	
	private class LogicClass_emailAddress
	{
		/**
		 * GUI data entries are filtered in get operation.
		 * @param gde contains the data to be filtered 
		 * @return filtered GuiDataEntry 
		 */
		private GuiDataEntry filterGetOperationEmailAddressLabel( GuiDataEntry gde )
		{
			// An empty address is replaced in a copy by the localized blank message, so the stored
			// value is not changed.
			if ( gde.getAttributeValue().length() > 0 )
			{ // EmailAdress exists
				return gde;
			}
			else
			{ // EmailAddress does not exist - show the blank message instead
				GuiDataEntry gdePrime = new GuiDataEntry( gde );
				String label = new PropertiesUtils( "TextResources/Internationalization/Phoenix" ).getValueFromKey( "EmailName_Blank_Message" );
				gdePrime.setAttributeValue( label );
				return gdePrime;
			}
		}
		
		/**
		 * GUI data entries are filtered in get operation.
		 * @param gde contains the data to be filtered 
		 * @return filtered GuiDataEntry 
		 */
		private GuiDataEntry filterGetOperationResults( GuiDataEntry gde )
		{
			if ( gde.getAttributeName().equals( "SystemEmailAddressLabel" ) )
			{
				return filterGetOperationEmailAddressLabel( gde );
			}
			
			return gde;
		}
		
		/**
		 * No post-processing is needed for email address updates.
		 * @param guiDataEntry
		 */
		private void dataUpdatesPostProcessing( GuiDataEntry guiDataEntry )
		{

		}
	}

	private class LogicClass_IpConfig
	{
		/**
		 * GUI data entries are returned unchanged in get operation.
		 * @param gde contains the data to be filtered 
		 * @return the same GuiDataEntry 
		 */
		private GuiDataEntry filterGetOperationResults( GuiDataEntry gde )
		{

			return gde;
		}
		
		/**
		 * Process data updates (i.e. a setData operation in the EvnoVel) so that all data on the HGW remains consistent after the
		 * setData operation completes.
		 * @param guiDataEntry
		 */
		private void dataUpdatesPostProcessing( GuiDataEntry guiDataEntry )
		{
			// When the system is the registrar, the proxy and registrar addresses follow the WAN IP address.
			String ipAddress = "SystemIPConfigWanIPAddress";
			// Only a WAN IP address update acts. When VoIPSysTsLocationIsRegistrar reads "1",
			// proxy and registrar are both set to the new address in one setData. A missing answer
			// changes nothing.
			if ( guiDataEntry.getAttributeName().equals(ipAddress) )
			{
				EvnoVel_2 evnoVel = EvnoVel_2.getFwImplObj();

				// Check whether the system location is the registrar
				String target = "VoIPSysTsLocationIsRegistrar";
				
				GuiDataBunch requestDataBunch = new GuiDataBunch();
				GuiDataEntry requestValueGde = new GuiDataEntry( guiDataEntry.getResourceId() , target, null, null);
				requestDataBunch.addGuiDataEntry( requestValueGde );

				requestDataBunch = evnoVel.retrieveData( requestDataBunch );
				GuiDataEntry answerGde = requestDataBunch.findMatchingGuiDataEntry(requestValueGde);
				
				if ( answerGde != null && answerGde.getAttributeValue().equals("1") )
				{
					GuiDataBunch setValuesDataBunch = new GuiDataBunch();
					List<GuiDataEntry> setValues = new ArrayList<GuiDataEntry>();
					setValues.add( new GuiDataEntry( guiDataEntry.getResourceId() , "VoIPSysSpProxy", guiDataEntry.getAttributeValue(), java.util.Collections.singletonList(new ObteTo.BasicDataTypes.NameVal("VoIPSysSpId", "0"))) );
					setValues.add( new GuiDataEntry( guiDataEntry.getResourceId() , "VoIPSysSpRegistrar", guiDataEntry.getAttributeValue(), java.util.Collections.singletonList(new ObteTo.BasicDataTypes.NameVal("VoIPSysSpId", "0"))) );
					
					for ( GuiDataEntry gdeSet : setValues )
					{
						setValuesDataBunch.addGuiDataEntry( gdeSet );
					}
					
					evnoVel.setData( setValuesDataBunch );
				}				
				
			}

		}
	}
}
