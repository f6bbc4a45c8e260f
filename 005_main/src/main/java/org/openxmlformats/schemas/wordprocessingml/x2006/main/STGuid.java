/*
 * Declares an XmlBeans value type derived from XmlToken, so its text is handled as an xs:token,
 * and binds it to a schema type resolved from a compiled type system through this interface's
 * class loader. Unlike an enumerated type, it defines no fixed set of values or constants, so its
 * whole API is the nested Factory. Factory builds new instances or parses them from strings,
 * files, URLs, byte and character streams, StAX readers, DOM nodes and XMLInputStream sources.
 * Each of these calls the context type loader with the resolved type and optional XmlOptions, then
 * casts the result to this interface.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main;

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
import org.apache.xmlbeans.XmlToken;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface STGuid extends XmlToken {
    /**
     * Runs once, when the interface is first initialized: the type system is found by name through
     * this interface's class loader and the handle is resolved inside it. Every Factory call below
     * depends on this field.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(STGuid.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("stguidb16ftype");

    public static final class Factory {
        public static STGuid newValue(final Object o) {
            // Asks the schema type itself to convert the object into a value, bypassing the
            // context type loader the other methods use.
            return (STGuid) STGuid.type.newValue(o);
        }

        public static STGuid newInstance() {
            // Gives an empty instance of this type; null options leave the loader's defaults in
            // place.
            return (STGuid) XmlBeans.getContextTypeLoader().newInstance(STGuid.type, null);
        }

        public static STGuid newInstance(final XmlOptions xmlOptions) {
            return (STGuid) XmlBeans.getContextTypeLoader().newInstance(STGuid.type, xmlOptions);
        }

        public static STGuid parse(final String s) throws XmlException {
            // Each parse overload pairs a source with this type and passes optional XmlOptions,
            // null meaning defaults. XML errors arrive as XmlException, and the file, URL, stream
            // and reader forms may also throw IOException.
            return (STGuid) XmlBeans.getContextTypeLoader().parse(s, STGuid.type, null);
        }

        public static STGuid parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(s, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final File file) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(file, STGuid.type, null);
        }

        public static STGuid parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(file, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final URL url) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(url, STGuid.type, null);
        }

        public static STGuid parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(url, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final InputStream inputStream) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(inputStream, STGuid.type, null);
        }

        public static STGuid parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(inputStream, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final Reader reader) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(reader, STGuid.type, null);
        }

        public static STGuid parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(reader, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, STGuid.type, null);
        }

        public static STGuid parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final Node node) throws XmlException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(node, STGuid.type, null);
        }

        public static STGuid parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(node, STGuid.type, xmlOptions);
        }

        public static STGuid parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            // The XMLInputStream forms can also throw XMLStreamException from reading that stream.
            return (STGuid) XmlBeans.getContextTypeLoader().parse(xmlInputStream, STGuid.type, null);
        }

        public static STGuid parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (STGuid) XmlBeans.getContextTypeLoader().parse(xmlInputStream, STGuid.type, xmlOptions);
        }

        /**
         * Private, so Factory has no instances and serves only as a holder for static methods.
         */
        private Factory() {
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            // Wraps the given stream so its events are validated against this type as they are
            // read; the overload below also takes XmlOptions.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, STGuid.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, STGuid.type, xmlOptions);
        }
    }
}
