package com.zebra.sdk.util.internal;

import com.zebra.sdk.device.DeviceException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML related helper methods
 *
 */
public class XmlNodeUtil {

    private static final int MAX_SEARCH_DEPTH = 9;
    private static final int MIN_SEARCH_DEPTH = 3;


    /**
     * Helper method to retrieve all child nodes with a specified element name.
     *
     * @param node      The XML node to search in.
     * @param nodeName  The name of the desired child nodes.
     * @return  A list of nodes whose element name matches nodeName or an empty list if there are none
     * or null if either argument is null.
     */
    public static List<Node> getChildNodesByName(Node node, String nodeName) {
        // Null arguments return null rather than this empty list.
        List<Node> result = new ArrayList<Node>();

        if (node == null || nodeName == null) {
            return null;
        }

        NodeList children = node.getChildNodes();
        Node child;

        for (int i = 0; i < children.getLength(); i++) {
            child = children.item(i);
            // Only direct children are checked. Text children are named "#text", so that name
            // matches them.
            if (child.getNodeName().equals(nodeName)) {
                result.add(child);
            }
        }

        return result;
    }

    /**
     * Select one or more nodes out of the document based on path statement.
     *
     * Two domains represent hierarchical domains (path and nodes).  The path needs to be positional,
     * i.e.: a ordered string of node names, e.g: "largeclassXpath/smallclass2Xpath/studentXpath/resultsXpath".  
     * This method finds all of the resultsXpath nodes that have a sequential parent, of studentXpath, and parent
     * of, smallclass2Xpath, and a parent of a largeclassXpath.
     *
     * @param doc The base document to select nodes from
     * @param path The string that represents the path to the desired nodes, it uses a '/' delimiter and no spaces.
     * @return the list of all nodes that match the path, or null if the path is null or empty
     */
    public static List<Node> selectNodesByPath(Document doc, String path) {

        if (path == null || path.length() == 0) {
            return null;
        }

        // A trailing "/" is ignored. A leading "/" leaves an empty first segment that never
        // matches a node name, so nothing is returned.
        String[] paths = path.split("/");

        // Candidates are all elements named by the last segment anywhere in the document.
        NodeList nodes = doc.getElementsByTagName(paths[paths.length - 1]);
        List<Node> result = new ArrayList<Node>();

        for (int j = 0; j < nodes.getLength(); j++) {
            Node node = nodes.item(j);
            int c = paths.length - 1;

            // Walks up through the ancestors comparing segments right to left. The path need not
            // start at the root, so "b/c" matches any c whose parent is b.
            while (c >=0 && node.getNodeName().equals(paths[c])) {
                node = node.getParentNode();
                c--;
            }
            if (c == -1) {
                // The candidate is added, not the ancestor the walk stopped at.
                result.add(nodes.item(j));
            }

        }
        return result;
    }


    /**
     * Recursively adds all child nodes of this node that have a name that match to the list.
     * @param fields the list of matched node
     * @param node the node object
     * @param nodeName the name to look for when checking the nodes.
     */
    public static void collectDescendantsByName(List<Node> fields, Node node, String nodeName) {
        NodeList list = node.getChildNodes();

        for (int i=0; i<list.getLength(); i++) {
            Node child = list.item(i);
            if (child.getNodeName().equals(nodeName)) {
                fields.add(child);
            }
            // Recursion also enters matched nodes, so nested matches are all collected, in
            // preorder.
            collectDescendantsByName(fields, child, nodeName);
        }
    }

    /**
     * Parses the nodeName out of the stream.
     * @param in the stream.
     * @param nodeName the name to search for in the stream
     * @return the root nodes found.
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws DeviceException if document does not contain the node
     */
    public static Node parseNode(ByteArrayInputStream in, String nodeName)
            throws SAXException, IOException, ParserConfigurationException, DeviceException {
        return parseNodeWithContext(in, nodeName, null);
    }

    /**
     * Parses a specific root node from an XML document. If the root node is not present, throw a
     * DeviceException and include the string value of context in the exception message
     *
     * @param in byte stream containing xml document
     * @param nodeName root node to parse from document
     * @param context context of request, will be displayed in DeviceException message
     * @return root node with name specified by nodeName
     * @throws SAXException
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws DeviceException thrown if document does not contain specified node.
     */
    public static Node parseNodeWithContext(ByteArrayInputStream in, String nodeName, String context)
            throws SAXException, IOException, ParserConfigurationException, DeviceException {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Keep external entities and DTDs from being loaded, where the parser supports it
        try {
            // setFeature throws for an unsupported feature. The features after it in this block
            // are then not set.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features
        }
        DocumentBuilder builder = docBuilderFactory.newDocumentBuilder();

        Document document = builder.parse(in);
        NodeList nodeList = document.getChildNodes();

        // Search for the desired node.
        Node node = findFirstDescendant(nodeList.item(0), nodeName);

        if (node == null) {
            // With context "status" the message reads "Malformed response from printer for
            // status.".
            String message = "Malformed response from printer";
            if(context != null && context.length() > 0) {
                message += " for " + context;
            }
            message += ".";
            throw new DeviceException(message);
        }

        return node;
    }

    /**
     * Retrieves the first (by preorder) node from the inputted document based on the path.
     * Similar to {@link #selectNodesByPath}.
     *
     * @param doc The base document to select a node from
     * @param path The string that represents the path to the desired node - use a '/' delimiter and no spaces.
     *
     * @return the first node that matches the path, will return null if no node is found.
     */
    public static Node selectFirstNode(Document doc, String path) {
        List<Node> nodes = selectNodesByPath(doc, path);
        if( nodes != null && nodes.size() > 0 ) {
            return  nodes.get(0);
        }

        return null;
    }

    /**
     * Finds the first node with a tag name occurrence of a given node in a preorder traversal.
     *
     * @param parent the node to search the descendants of
     * @param tagName the tag to search for
     * @return the node with the first matching tag name or null if no match is found
     */
    public static Node findFirstDescendant(Node parent, String tagName) {
        NodeList list = parent.getChildNodes();

        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            if (child.getNodeName().equals(tagName)) {
                return child;
            }
            // Depth-first preorder: a child's subtree is searched before its next sibling. A
            // matching node's own descendants are never examined.
            Node desc = findFirstDescendant(child, tagName);
            if (desc != null) {
                return desc;
            }
        }
        return null;
    }

    /**
     * Gets the value of a given node. Instead of the value, if the node is null or the value is null,
     * instead the default string is returned.
     *
     * @param node the node to get the value of
     * @param defaultValue the string to be returned if node or it's value is null
     * @return the value to the inputted node or the default value.
     */
    public static String getNodeTextOrDefault(Node node, String defaultValue) {
        String value = null;
        if (node != null) {
            Node child = node.getFirstChild();
            if (child != null) {
                value = child.getNodeValue();
                // With two or more children, the second child's value is used. When that child is
                // an element its value is null, so <a>x<b/></a> gives defaultValue.
                Node sibling = child.getNextSibling();
                if (sibling != null) {
                    value = sibling.getNodeValue();
                }
            }
        }

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Prints this Node as an XML string containing the Node's children.
     * @return pretty-printed XML of the Node, including its children.
     */
    public static String nodeToXmlString(Node node) {
        StringBuilder result = new StringBuilder();
        if (node != null) {
            // Attributes are not written and text is appended without escaping. Any node that is
            // not text or the document is written as an element using its node name.
            if (node.getNodeType() == Node.TEXT_NODE) {
                result.append(node.getNodeValue());
            }
            else {
                if (node.getNodeType() != Node.DOCUMENT_NODE) {
                    result.append("<");
                    result.append(node.getNodeName());
                    result.append(">");
                    if ( node.hasChildNodes() ) {
                        // A line break follows the opening tag only when the first child is not
                        // text, so <a>x</a> stays on one line. Every closing tag ends with CRLF.
                        if ( node.getFirstChild().getNodeType() != Node.TEXT_NODE ) {
                            result.append(StringUtil.CRLF);
                        }
                    }
                } else {
                    // The declaration always names UTF-8, whatever encoding the returned string is
                    // later written in.
                    result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(StringUtil.CRLF);
                }
                NodeList children = node.getChildNodes();
                for(int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    result.append(nodeToXmlString(child));
                }
                if (node.getNodeType() != Node.DOCUMENT_NODE) {
                    result.append("</");
                    result.append(node.getNodeName());
                    result.append(">").append(StringUtil.CRLF);
                }
            }
        }
        return result.toString();
    }
}
