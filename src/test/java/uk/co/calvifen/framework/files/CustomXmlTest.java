/*
 * Tests CustomXml.openXml on two files written to a temporary folder. A well-formed file parses to
 * a Document whose root element is register. A file whose register tag is never closed throws
 * SAXException instead of returning a partial tree.
 */
package uk.co.calvifen.framework.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

public class CustomXmlTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesWellFormedAndThrowsOnMalformed() throws Exception {
        File good = folder.newFile("good.xml");
        Files.writeString(good.toPath(), "<register><entry/></register>");
        assertEquals("register", new CustomXml().openXml(good.getPath()).getDocumentElement().getNodeName());
        File bad = folder.newFile("bad.xml");
        Files.writeString(bad.toPath(), "<register>");
        assertThrows(SAXException.class, () -> new CustomXml().openXml(bad.getPath()));
    }
}
