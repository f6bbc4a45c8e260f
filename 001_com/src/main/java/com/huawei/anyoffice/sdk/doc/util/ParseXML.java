package com.huawei.anyoffice.sdk.doc.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads an Android-style values file (<resources><string name="id">text</string>...</resources>;
 * any element with a name attribute: string, color, dimen, item) into Properties, id to text.
 */
public class ParseXML
{
    private final Properties props = new Properties();

    public void parse(InputStream input) throws IOException, SAXException, ParserConfigurationException
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node node = children.item(i);
            if (node instanceof Element && ((Element) node).hasAttribute("name"))
            {
                props.setProperty(((Element) node).getAttribute("name"), node.getTextContent());
            }
        }
    }

    public Properties getProps()
    {
        return props;
    }
}
