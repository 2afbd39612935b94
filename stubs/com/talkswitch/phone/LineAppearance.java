/*
 * Stand-in for the maker's line-appearance bean of this package, which cannot be had: one key of
 * an extension in the IP phone configuration XML (fields named like its tags).
 */
package com.talkswitch.phone;

/**
 * One programmable key of a phone: its number, what it does, the line or extension it shows, and
 * its label.
 */
public class LineAppearance
{
    private String KeyNumber;
    private String KeyType;
    private String EntityId;
    private String FirstName;
    private String LastName;

    public String getKeyNumber()
    {
        return KeyNumber;
    }

    public String getKeyType()
    {
        return KeyType;
    }

    public String getEntityId()
    {
        return EntityId;
    }

    public String getFirstName()
    {
        return FirstName;
    }

    public String getLastName()
    {
        return LastName;
    }
}
