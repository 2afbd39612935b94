package ObvoLor;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Base of the text input filters. A filter made for a text component installs itself on the
 * component's document and refuses any insertion or replacement whose resulting text it does not
 * accept; deleting text is always allowed. Filters joined with addANDMap must all accept the text.
 * A second filter made for the same component is joined to the first one in that way, so filters
 * on one field combine instead of replacing each other.
 */
public abstract class BaseComponentFilter extends DocumentFilter
{
    /** the filters that must accept the text as well */
    private Collection<BaseComponentFilter> andMap;

    /**
     * A filter attached to no component, to be joined to another one with addANDMap.
     */
    protected BaseComponentFilter()
    {
        andMap = new ArrayList<BaseComponentFilter>();
    }

    /**
     * Installs the filter on the component's document, or joins it to the filter installed there.
     */
    protected BaseComponentFilter(JTextComponent component)
    {
        this();
        Document document = component.getDocument();
        if(document instanceof AbstractDocument)
        {
            AbstractDocument abstractDocument = (AbstractDocument)document;
            if(abstractDocument.getDocumentFilter() instanceof BaseComponentFilter)
            {
                ((BaseComponentFilter)abstractDocument.getDocumentFilter()).addANDMap(this);
            }
            else
            {
                abstractDocument.setDocumentFilter(this);
            }
        }
    }

    /**
     * Joins another filter to this one: from now on the text must pass both.
     */
    public void addANDMap(BaseComponentFilter filter)
    {
        andMap.add(filter);
    }

    /**
     * @param text the whole text the component would hold
     * @return true when this filter allows the text
     */
    protected abstract boolean isTextAccepted(String text);

    /**
     * @return true when this filter and every filter joined to it allow the text
     */
    public boolean accepts(String text)
    {
        if(!isTextAccepted(text))
        {
            return false;
        }
        for(BaseComponentFilter filter : andMap)
        {
            if(!filter.accepts(text))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException
    {
        replace(fb, offset, 0, string, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
    {
        Document document = fb.getDocument();
        String current = document.getText(0, document.getLength());
        String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
        // A refused change leaves the text as it was.
        if(accepts(result))
        {
            super.replace(fb, offset, length, text, attrs);
        }
    }
}
