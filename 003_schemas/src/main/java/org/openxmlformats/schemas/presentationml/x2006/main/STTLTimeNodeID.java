/*
 * Binds a schema type that is restricted from xs:unsignedInt, inheriting its numeric accessors,
 * and adds a static Factory that creates, parses and validates values of it. Every Factory method
 * passes the interface's type field to the context type loader, or converts through the type
 * itself, so each instance it creates carries this type's constraints. One overload of each pair
 * passes null options for loader defaults, and the other forwards the caller's XmlOptions. Results
 * are cast to this interface, so the loader must hand back an instance of this type.
 */
package org.openxmlformats.schemas.presentationml.x2006.main;

import javax.xml.stream.XMLStreamReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface STTLTimeNodeID extends XmlUnsignedInt
{
    /**
     * Resolved once during interface initialization through this interface's class loader. Every
     * Factory method depends on this lookup succeeding.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(STTLTimeNodeID.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("sttltimenodeid4293type");

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory
    {
        public static STTLTimeNodeID newValue(Object obj)
        {
            // xs:unsignedInt admits 0 through 4294967295, which is wider than a Java int, whose
            // maximum is 2147483647. A value such as 3000000000 therefore needs a long or
            // BigInteger on the way in.
            return (STTLTimeNodeID) type.newValue(obj);
        }

        public static STTLTimeNodeID newInstance()
        {
            // Null options leave the loader on its defaults; pass options through the overload
            // below to change them.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static STTLTimeNodeID newInstance(XmlOptions options)
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses the XML text to produce an instance of this type.
         *
         * @param xmlAsString
         *        the string value to parse
         */
        public static STTLTimeNodeID parse(String xmlAsString)
                throws XmlException
        {
            // The text must hold a value in the unsignedInt range, 0 to 4294967295, to be valid
            // against this type.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static STTLTimeNodeID parse(String xmlAsString, XmlOptions options)
                throws XmlException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Parses the XML file to produce an instance of this type.
         *
         * @param file
         *        the file object to use as a source of XML text
         */
        public static STTLTimeNodeID parse(File file)
                throws XmlException, IOException
        {
            // Reading the file can raise IOException in addition to XmlException for content that
            // does not fit the type.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static STTLTimeNodeID parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static STTLTimeNodeID parse(URL u)
                throws XmlException, IOException
        {
            // The loader opens the URL itself, so network or access failures surface as
            // IOException.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }

        public static STTLTimeNodeID parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }

        public static STTLTimeNodeID parse(InputStream is)
                throws XmlException, IOException
        {
            // Bytes are decoded by the parser here, whereas the Reader overloads receive
            // characters that are already decoded.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }

        public static STTLTimeNodeID parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }

        public static STTLTimeNodeID parse(Reader r)
                throws XmlException, IOException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }

        public static STTLTimeNodeID parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }

        public static STTLTimeNodeID parse(XMLStreamReader sr)
                throws XmlException
        {
            // Parses from StAX events that are already tokenized, which is why only XmlException
            // is declared.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }

        public static STTLTimeNodeID parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }

        public static STTLTimeNodeID parse(Node node)
                throws XmlException
        {
            // Starts from a DOM node already in memory, so no I/O exception can arise.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static STTLTimeNodeID parse(Node node, XmlOptions options)
                throws XmlException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        public static STTLTimeNodeID parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // This path can also raise XMLStreamException from the stream being read.
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }

        public static STTLTimeNodeID parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return (STTLTimeNodeID) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Wraps the stream so events are checked against type while the caller reads them,
            // instead of building an instance.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        /**
         * Only static members exist, all reading the shared type field, so there is no
         * per-instance state.
         */
        private Factory()
        {
        } // No instance
    }
}
