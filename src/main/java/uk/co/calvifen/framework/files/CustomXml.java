/*
 * Parses an XML file at a given path into a DOM Document. Each call builds a new default JAXP
 * factory and builder, so no parser state carries over between calls.
 */
package uk.co.calvifen.framework.files;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CustomXml {

    static Logger logger = LogManager.getLogger(CustomXml.class);

    // Parses the XML file; a missing or malformed file throws.
    public Document openXml(String path) throws ParserConfigurationException, SAXException, IOException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }
}
