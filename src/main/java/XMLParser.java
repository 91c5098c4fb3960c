import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML file into an XMLTree with the JDK's own DOM parser.
 */
public class XMLParser
{
    /**
     * Parse the file and return a tree that wraps its root element.
     *
     * @param fileName The name of the XML file.
     *
     */
    public XMLTree parseFile(String fileName) throws XMLParserException
    {
        try{
            return new XMLTree(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName)).getDocumentElement());
        }catch(Exception e){
            throw new XMLParserException("Could not parse " + fileName, e);
        }
    }
}
