package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.TalkswitchLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;

import java.util.Collection;

/**
 * The line appearance editor of the 480i and 480iCT phones, whose first 7 keys hold fixed
 * features (DND, UNPARK, VOICEMAIL, PICKUPANY, PICKUPEXT, QUEUESHOWLIST and OVERHEADPAGE) and
 * cannot be changed.
 */
public class Talkswitch480iLineAppearanceDialog extends LineAppearanceDialog
{
    public Talkswitch480iLineAppearanceDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(resId, serviceIF, context, 7);
    }
}
