/*
 * Binds a second Object-valued schema simple type for XmlBeans and provides a static Factory that
 * builds, parses and validates its values. The interface field type is resolved once from a named
 * type system and then read by every Factory method, so the loader and the conversion in newValue
 * work against that one schema type. Each source kind, whether string, file, URL, byte stream,
 * character reader, StAX reader, DOM node or XMLInputStream, has a pair of overloads. One overload
 * of each pair passes null options and the other forwards the caller's XmlOptions. Results are
 * cast to this interface, so the loader must hand back an instance of this type.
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

public interface STTLTimeAnimateValueTime extends XmlAnySimpleType
{
    /**
     * Looked up through this interface's own class loader, so the type system must be visible to
     * that loader. The field is filled during interface initialization, before any Factory call
     * can run.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(STTLTimeAnimateValueTime.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("sttltimeanimatevaluetimecbb3type");

    /**
     * The held value is exposed only as Object, so callers must check its runtime class before
     * relying on it.
     */
    Object getObjectValue();

    void setObjectValue(Object val);

    Object objectValue();

    void objectSet(Object val);

    /**
     * Reports the schema type of the value actually stored, which may be narrower than the
     * declared type field.
     */
    SchemaType instanceType();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory
    {
        public static STTLTimeAnimateValueTime newValue(Object obj)
        {
            // Goes through type.newValue rather than the context loader, so no XmlOptions reach
            // this conversion.
            return (STTLTimeAnimateValueTime) type.newValue(obj);
        }

        public static STTLTimeAnimateValueTime newInstance()
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static STTLTimeAnimateValueTime newInstance(XmlOptions options)
        {
            // Use this overload when the new instance needs settings other than the loader
            // defaults.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * Parses the XML text to produce an instance of this type.
         *
         * @param xmlAsString
         *        the string value to parse
         */
        public static STTLTimeAnimateValueTime parse(String xmlAsString)
                throws XmlException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }

        public static STTLTimeAnimateValueTime parse(String xmlAsString, XmlOptions options)
                throws XmlException
        {
            // The options object is passed to the loader unchanged; null here behaves the same as
            // the single-argument form.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }

        /**
         * Parses the XML file to produce an instance of this type.
         *
         * @param file
         *        the file object to use as a source of XML text
         */
        public static STTLTimeAnimateValueTime parse(File file)
                throws XmlException, IOException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }

        public static STTLTimeAnimateValueTime parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }

        public static STTLTimeAnimateValueTime parse(URL u)
                throws XmlException, IOException
        {
            // The loader opens the URL, so I/O failures there surface as IOException alongside
            // XmlException for content that does not fit the type.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }

        public static STTLTimeAnimateValueTime parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }

        public static STTLTimeAnimateValueTime parse(InputStream is)
                throws XmlException, IOException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }

        public static STTLTimeAnimateValueTime parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }

        public static STTLTimeAnimateValueTime parse(Reader r)
                throws XmlException, IOException
        {
            // The characters are taken as already decoded, so any byte encoding is settled by
            // whoever built the Reader.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }

        public static STTLTimeAnimateValueTime parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }

        public static STTLTimeAnimateValueTime parse(XMLStreamReader sr)
                throws XmlException
        {
            // Parses from events that a StAX reader has already tokenized, so no IOException is
            // declared here.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }

        public static STTLTimeAnimateValueTime parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }

        public static STTLTimeAnimateValueTime parse(Node node)
                throws XmlException
        {
            // Works from an in-memory DOM node, so only XmlException can arise.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }

        public static STTLTimeAnimateValueTime parse(Node node, XmlOptions options)
                throws XmlException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }

        public static STTLTimeAnimateValueTime parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Unlike the StAX overloads, this path can also raise XMLStreamException from the
            // stream it reads.
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }

        public static STTLTimeAnimateValueTime parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return (STTLTimeAnimateValueTime) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Returns a wrapped stream that checks events against type while the caller reads
            // them; it does not produce an instance.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        /**
         * Every member is static and reads the interface's shared type field, so there is no state
         * for an instance to hold.
         */
        private Factory()
        {
        } // No instance
    }
}
