/*
 * Declares an XmlBeans string value type limited to three values, rows, cols and none, and ties it
 * to a schema type resolved once from a compiled type system. The nested Enum class builds one
 * lookup table in its static block. The interface constants ROWS, COLS and NONE are fetched from
 * that table, so each value has one shared instance. Factory creates or parses instances by
 * handing the input and the resolved type to the context type loader. enumValue and set read or
 * assign the value as one of those shared instances.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main;

import javax.xml.stream.XMLStreamReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface STFrameLayout extends XmlString {
    /**
     * Resolved when the interface is first initialized, using this interface's own class loader to
     * find the type system and then the named handle inside it. Every Factory method passes this
     * object so the loader builds values of exactly this schema type.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(STFrameLayout.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("stframelayoute68btype");
    /**
     * Calling forString forces Enum's static block to run first, so the table is filled before it
     * is read. The result is the instance the table holds, so callers can compare with ==.
     */
    Enum ROWS = Enum.forString("rows");
    /**
     * Each INT_ constant must equal the number given to the matching Enum constructor in the
     * static block, because forInt and intValue go by that number.
     */
    int INT_ROWS = 1;

    Enum COLS = Enum.forString("cols");
    int INT_COLS = 2;

    Enum NONE = Enum.forString("none");
    int INT_NONE = 3;

    StringEnumAbstractBase enumValue();

    void set(StringEnumAbstractBase stringenumabstractbase);

    /**
     * Has static entry points only; the private constructor further down stops it from being
     * instantiated.
     */
    public static final class Factory {
        public static STFrameLayout newValue(final Object o) {
            // Unlike the other methods here, this asks the schema type itself to build the value
            // from the object instead of going through the context type loader.
            return (STFrameLayout) STFrameLayout.type.newValue(o);
        }

        public static STFrameLayout newInstance() {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().newInstance(STFrameLayout.type, null);
        }

        public static STFrameLayout newInstance(final XmlOptions xmlOptions) {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().newInstance(STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final String s) throws XmlException {
            // Every parse overload passes the source and the resolved type to the context type
            // loader fetched on that call. A null options argument means defaults, and XML errors
            // surface as XmlException.
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(s, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(s, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final File file) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(file, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(file, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final URL url) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(url, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(url, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final InputStream inputStream) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(inputStream, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(inputStream, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final Reader reader) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(reader, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(reader, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final Node node) throws XmlException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(node, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(node, STFrameLayout.type, xmlOptions);
        }

        public static STFrameLayout parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(xmlInputStream, STFrameLayout.type, null);
        }

        public static STFrameLayout parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (STFrameLayout) XmlBeans.getContextTypeLoader().parse(xmlInputStream, STFrameLayout.type, xmlOptions);
        }

        private Factory() {
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            // Wraps the stream so the events read through it are checked against this type.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, STFrameLayout.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, STFrameLayout.type, xmlOptions);
        }
    }

    public static final class Enum extends StringEnumAbstractBase {
        static final int INT_ROWS = 1;
        static final int INT_COLS = 2;
        static final int INT_NONE = 3;
        /**
         * Filled once by the static block and shared by forString and forInt, whose casts back to
         * Enum hold because only Enum instances are put in.
         */
        public static final Table table;
        private static final long serialVersionUID = 1L;

        public static Enum forString(final String s) {
            return (Enum) Enum.table.forString(s);
        }

        public static Enum forInt(final int n) {
            return (Enum) Enum.table.forInt(n);
        }

        private Enum(final String s, final int n) {
            super(s, n);
        }

        /**
         * Deserialization would otherwise produce a fresh copy. Swapping it for the table's
         * instance with the same number keeps == comparisons with ROWS, COLS and NONE working.
         */
        private Object readResolve() {
            return forInt(this.intValue());
        }

        static {
            // Each entry's number must match its INT_ constant; for example, cols is built with 2,
            // so forInt(2) and INT_COLS agree.
            table = new Table(new Enum[]{new Enum("rows", 1), new Enum("cols", 2), new Enum("none", 3)});
        }
    }
}
