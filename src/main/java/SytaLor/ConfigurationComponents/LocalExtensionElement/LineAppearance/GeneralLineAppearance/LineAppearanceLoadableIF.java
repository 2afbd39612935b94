package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

/**
 * A line appearance editor of an IP phone.
 */
public interface LineAppearanceLoadableIF
{
    /**
     * Loads the extension's line appearance keys and shows the editor.
     */
    public void loadLineAppearanceData();
}
