import java.util.Vector;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One element of a parsed XML file.
 */
public class XMLTree
{
    private Element element;

    public XMLTree(Element element)
    {
        this.element = element;
    }

    /**
     * Find the first element of that name below this one, at any depth.
     *
     * @param name The element name.
     * @return null when there is none; the trimmed text of an element without child elements;
     *         else a Vector with, for each child element, an XMLTree when that child has child
     *         elements of its own, or its trimmed text when it has none.
     */
    public Object getValue(String name)
    {
        NodeList found = element.getElementsByTagName(name);
        if(found.getLength() == 0){
            return null;
        }
        Element first = (Element) found.item(0);
        if(!hasChildElements(first)){
            return first.getTextContent().trim();
        }
        Vector children = new Vector();
        NodeList nodes = first.getChildNodes();
        for(int i = 0; i < nodes.getLength(); i++){
            Node node = nodes.item(i);
            if(node instanceof Element){
                if(hasChildElements((Element) node)){
                    children.addElement(new XMLTree((Element) node));
                }else{
                    children.addElement(node.getTextContent().trim());
                }
            }
        }
        return children;
    }

    private static boolean hasChildElements(Element element)
    {
        NodeList nodes = element.getChildNodes();
        for(int i = 0; i < nodes.getLength(); i++){
            if(nodes.item(i) instanceof Element){
                return true;
            }
        }
        return false;
    }
}
