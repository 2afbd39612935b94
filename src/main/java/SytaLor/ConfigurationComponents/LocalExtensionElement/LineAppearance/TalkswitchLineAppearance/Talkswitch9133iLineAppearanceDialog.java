package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.TalkswitchLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;

import java.util.Collection;

/**
 * The line appearance editor of the 9133i phones, whose first 3 keys hold fixed features
 * (VOICEMAIL, DND and INTERCOM) and cannot be changed.
 */
public class Talkswitch9133iLineAppearanceDialog extends LineAppearanceDialog
{
    public Talkswitch9133iLineAppearanceDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        super(resId, serviceIF, context, 3);
    }
}
