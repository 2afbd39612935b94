/*
 * Opens one copy of the default configuration once and drives the framework object from
 * EvnoVel_2.getFwImplObj on it. The tests cover retrieveData with wildcard and differently cased
 * names, setData followed by dbCommitDataUpdates, and GuiDataBunch.findMatchingGuiDataEntry. All
 * three tests share fw, resId and file, so the last name written by the set test stays in the file
 * for whichever test JUnit runs after it. The retrieve checks read first names and display names,
 * which that write leaves alone.
 */
package FrameworkCtrlMgr.Implem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Gui;

/**
 * The rules of retrieving and setting data on an open configuration file.
 */
class FrameworkCtrlMgr_2Test
{
    private static EvnoVel_2 fw;
    private static Integer resId;
    private static File file;

    /**
     * Runs once for the class, so the window, the open file and its resId are shared by every
     * test.
     */
    @BeforeAll
    static void openFile() throws Exception
    {
        MgmtSysMain main = Gui.start();
        file = Gui.copyOfDefaultConfig();
        resId = Gui.open(main, file);
        fw = EvnoVel_2.getFwImplObj();
    }

    /**
     * A one-entry request for resId; List.of rejects null elements, so a context pair may carry a
     * null value but may not itself be null.
     */
    private static GuiDataBunch retrieve(String attribute, NameVal... context)
    {
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(resId, attribute, null, List.of(context)));
        return fw.retrieveData(request);
    }

    @Test
    void retrieveTreatsAbsentOrNullKeysAsWildcardsAndAnswersInMetadataSpelling()
    {
        // A null localExtId is a wildcard and the upper-case attribute name still matches, while
        // displayName is not among the answer's context keys.
        GuiDataBunch all = retrieve("LOCALEXTFIRSTNAME", new NameVal("localExtId", null), new NameVal("displayName", "x"));
        // the extensions of units 1 and 2, the units that the platform has
        assertEquals(12, all.size());
        GuiDataEntry first = all.getEntryAt(0);
        // The answer is spelled as the metadata spells it, not as asked, and its context holds
        // exactly the two keys localExtId and localExtBoxId.
        assertEquals("localExtFirstName", first.getAttributeName());
        assertEquals(2, first.getContextCollection().size());
        assertTrue(first.getContextCollection().contains(new NameVal("localExtId")));
        assertTrue(first.getContextCollection().contains(new NameVal("localExtBoxId")));

        // Key names match regardless of case too: LOCALEXTID 2 on box 1 picks the one extension
        // whose display name is 112.
        GuiDataBunch one = retrieve("localExtDisplayName", new NameVal("LOCALEXTID", "2"), new NameVal("localExtBoxId", "1"));
        assertEquals(1, one.size());
        assertEquals("112", one.getEntryAt(0).getAttributeValue());

        // An unknown attribute yields an empty bunch rather than an error.
        assertEquals(0, retrieve("noSuchAttribute").size());
    }

    @Test
    void setCountsChangesUntilTheCommitWritesTheFile() throws Exception
    {
        GuiDataBunch set = new GuiDataBunch();
        set.addGuiDataEntry(new GuiDataEntry(resId, "localExtLastName", "Smith",
            List.of(new NameVal("localExtId", "3"), new NameVal("localExtBoxId", "2"))));
        fw.setData(set);

        // setData only records the change: one item is pending, the change-only query finds its
        // path, and a retrieve already returns Smith. The file on disk still holds the empty
        // value.
        assertEquals(1, fw.dbRetrieveDatabaseStats(resId).getDataItemsCount());
        DataEntry path = new DataEntry("/db/localExt[3]/box[2]/lastName");
        assertEquals(1, fw.getFwDataMgr_IF().dbRetrieveDataChangeOnly(resId, path).size());
        assertEquals("Smith", retrieve("localExtLastName", new NameVal("localExtId", "3"), new NameVal("localExtBoxId", "2"))
            .getEntryAt(0).getAttributeValue());
        assertTrue(Files.readAllLines(file.toPath()).contains("/db/localExt[3]/box[2]/lastName="));

        // a write that fails keeps the change pending, so saving again writes it
        byte[] content = Files.readAllBytes(file.toPath());
        // Putting a directory where the file was makes the write fail, so the commit returns false
        // and the count of pending items stays at 1.
        Files.delete(file.toPath());
        Files.createDirectory(file.toPath());
        assertFalse(fw.dbCommitDataUpdates(resId));
        assertEquals(1, fw.dbRetrieveDatabaseStats(resId).getDataItemsCount());
        // The original bytes go back so the next commit can write.
        Files.delete(file.toPath());
        Files.write(file.toPath(), content);

        assertTrue(fw.dbCommitDataUpdates(resId));

        // After a successful commit nothing is pending and the file holds Smith.
        assertEquals(0, fw.dbRetrieveDatabaseStats(resId).getDataItemsCount());
        assertTrue(Files.readAllLines(file.toPath()).contains("/db/localExt[3]/box[2]/lastName=Smith"));
    }

    @Test
    void findMatchingIgnoresTheKeysTheProbeLeavesOpen()
    {
        GuiDataBunch all = retrieve("localExtDisplayName");
        // The probe spells the attribute in lower case and leaves localExtBoxId null, so only
        // localExtId 4 narrows the match, giving display name 114.
        GuiDataEntry probe = new GuiDataEntry(resId, "localextdisplayname", null,
            List.of(new NameVal("localExtId", "4"), new NameVal("localExtBoxId", null), new NameVal("resId", "1")));
        assertEquals("114", all.findMatchingGuiDataEntry(probe).getAttributeValue());
        // No entry has localExtId 9, so null comes back instead of an exception.
        assertNull(all.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtDisplayName", null, List.of(new NameVal("localExtId", "9")))));
    }
}
