/*
 * Describes one schema simple type to XmlBeans and supplies a static Factory that creates, parses
 * and validates values of it, with every value handled as plain Object. Each Factory method passes
 * the shared type field to the context type loader, or to the type itself, so each instance it
 * creates is bound to that one schema type. One-argument overloads pass null options, which leaves
 * the loader on its defaults. Two-argument overloads forward the caller's options unchanged. Each
 * result is cast to this interface, which relies on the loader returning an instance of that type.
 */
package org.openxmlformats.schemas.presentationml.x2006.main;

import javax.xml.stream.XMLStreamReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface STTLTime extends XmlAnySimpleType
{
    /**
     * Resolved once, when the interface is initialized, by loading the named type system through
     * this interface's class loader and looking up the handle. Every Factory method reads this
     * field, so a failed lookup breaks the whole binding, not one call.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(STTLTime.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("sttltime63f0type");

    /**
     * Values cross this boundary as plain Object, so a caller must test the runtime class of what
     * comes back before casting it.
     */
    Object getObjectValue();

    void setObjectValue(Object val);

    Object objectValue();

    void objectSet(Object val);

    /**
     * Gives the schema type of the value actually held, which can be more specific than the
     * declared type field.
     */
    SchemaType instanceType();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory
    {
        public static STTLTime newValue(Object obj)
        {
            // Converts through the schema type directly rather than through the context loader, so
            // this path takes no XmlOptions.
            return (STTLTime) type.newValue(obj);
        }

        public static STTLTime newInstance()
        {
            // Null options leave the loader on its defaults; the overload below forwards caller
            // settings instead.
            return (STTLTime) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static STTLTime newInstance(XmlOptions options)
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses the XML text to produce an instance of this type.
         *
         * @param xmlAsString
         *        the string value to parse
         */
        public static STTLTime parse(String xmlAsString)
                throws XmlException
        {
            // Passes null options, so any loader setting must come through the overload that
            // follows.
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static STTLTime parse(String xmlAsString, XmlOptions options)
                throws XmlException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Parses the XML file to produce an instance of this type.
         *
         * @param file
         *        the file object to use as a source of XML text
         */
        public static STTLTime parse(File file)
                throws XmlException, IOException
        {
            // Besides XmlException for content that does not fit the type, reading the file itself
            // can raise IOException.
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static STTLTime parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static STTLTime parse(URL u)
                throws XmlException, IOException
        {
            // The loader opens and reads the URL itself, so an unreachable or unreadable location
            // surfaces as IOException.
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }

        public static STTLTime parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }

        public static STTLTime parse(InputStream is)
                throws XmlException, IOException
        {
            // The parser decodes these bytes itself, whereas the Reader overload further down
            // receives characters that are already decoded.
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }

        public static STTLTime parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }

        public static STTLTime parse(Reader r)
                throws XmlException, IOException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }

        public static STTLTime parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }

        public static STTLTime parse(XMLStreamReader sr)
                throws XmlException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }

        public static STTLTime parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }

        public static STTLTime parse(Node node)
                throws XmlException
        {
            // Starts from a DOM node already in memory, which is why no IOException is declared.
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static STTLTime parse(Node node, XmlOptions options)
                throws XmlException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        public static STTLTime parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }

        public static STTLTime parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return (STTLTime) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Wraps the stream so each event is checked against type as it is read, instead of
            // building an instance.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        private Factory()
        {
        } // No instance
    }
}
