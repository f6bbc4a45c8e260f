/*
 * Maps the color-space token used by color animation, "rgb" or "hsl", onto Java enum objects so
 * schema values can be handled as constants rather than raw strings. A nested Enum owns the table
 * of the two instances, and the interface-level RGB and HSL are fetched from it, so lookups by
 * string, by number or by constant all yield the same objects. The type field resolves the
 * compiled schema type, and Factory passes it to the XmlBeans loader for every creation, parse and
 * validation call.
 */
package org.openxmlformats.schemas.presentationml.x2006.main;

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
import org.apache.xmlbeans.XmlToken;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface STTLAnimateColorSpace extends XmlToken {
    /**
     * Codes paired with the table entries: RGB carries 1 and HSL carries 2. They must stay
     * identical to the numbers in table and to the copies in Enum, because code that switches on
     * intValue() relies on them.
     */
    int INT_HSL = 2;
    int INT_RGB = 1;
    /**
     * Resolves this type's handle in the compiled type system loaded through this interface's
     * class loader. The result is shared by every Factory method below.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            STTLAnimateColorSpace.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("sttlanimatecolorspace4a33type");
    /**
     * Looked up from the table instead of newly created, so RGB == Enum.forInt(1) and HSL ==
     * Enum.forString("hsl").
     */
    Enum RGB = Enum.forString("rgb");
    Enum HSL = Enum.forString("hsl");

    /**
     * Instances exist only in table, because the private constructor allows no others.
     */
    public static final class Enum extends StringEnumAbstractBase {
        /**
         * The array order and numbers define the mapping, for example "hsl" is stored with 2. A
         * new value would need an entry here plus matching INT_ constants.
         */
        public static final Table table = new Table(new Enum[]{new Enum("rgb", 1), new Enum("hsl", 2)});
        static final int INT_HSL = 2;
        static final int INT_RGB = 1;
        private static final long serialVersionUID = 1;

        /**
         * String lookup through the shared table, with the result cast from the base class.
         */
        public static Enum forString(String s) {
            return (Enum) table.forString(s);
        }

        /**
         * Numeric lookup through the same table; readResolve relies on it.
         */
        public static Enum forInt(int i) {
            return (Enum) table.forInt(i);
        }

        private Enum(String str, int i) {
            super(str, i);
        }

        /**
         * Runs during Java deserialization and returns the table instance with the same code
         * instead of the fresh copy, so identity checks against RGB and HSL keep working.
         */
        private Object readResolve() {
            return forInt(intValue());
        }
    }

    /**
     * Current token value as an Enum instance, typed as the library base class.
     */
    StringEnumAbstractBase enumValue();

    /**
     * Stores a new value; pass RGB or HSL.
     */
    void set(StringEnumAbstractBase stringEnumAbstractBase);

    /**
     * Holds only static helpers that create or parse values of this type.
     */
    public static final class Factory {
        /**
         * Builds a value from a plain Java object through the schema type directly, not through
         * the context loader.
         */
        public static STTLAnimateColorSpace newValue(Object obj) {
            return (STTLAnimateColorSpace) STTLAnimateColorSpace.type.newValue(obj);
        }

        /**
         * Creates an empty instance with the type loader for the current thread's context class
         * loader, using default options.
         */
        public static STTLAnimateColorSpace newInstance() {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().newInstance(STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace newInstance(XmlOptions xmlOptions) {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().newInstance(STTLAnimateColorSpace.type, xmlOptions);
        }

        /**
         * Overloads without options pass null, which gives the loader's defaults. Each result is
         * cast to this interface, and unparsable input raises XmlException.
         */
        public static STTLAnimateColorSpace parse(String str) throws XmlException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(str, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(String str, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(str, STTLAnimateColorSpace.type, xmlOptions);
        }

        /**
         * Inputs that must be read from a file, URL, stream or reader may also raise IOException.
         */
        public static STTLAnimateColorSpace parse(File file) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(file, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(file, STTLAnimateColorSpace.type, xmlOptions);
        }

        public static STTLAnimateColorSpace parse(URL url) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(url, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(url, STTLAnimateColorSpace.type, xmlOptions);
        }

        public static STTLAnimateColorSpace parse(InputStream inputStream) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(inputStream, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(inputStream, STTLAnimateColorSpace.type, xmlOptions);
        }

        public static STTLAnimateColorSpace parse(Reader reader) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(reader, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(reader, STTLAnimateColorSpace.type, xmlOptions);
        }

        public static STTLAnimateColorSpace parse(XMLStreamReader xMLStreamReader) throws XmlException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(xMLStreamReader, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(XMLStreamReader xMLStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(xMLStreamReader, STTLAnimateColorSpace.type, xmlOptions);
        }

        public static STTLAnimateColorSpace parse(Node node) throws XmlException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(node, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(node, STTLAnimateColorSpace.type, xmlOptions);
        }

        /**
         * The library's own XMLInputStream source can additionally raise XMLStreamException.
         */
        public static STTLAnimateColorSpace parse(XMLInputStream xMLInputStream) throws XmlException, XMLStreamException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(xMLInputStream, STTLAnimateColorSpace.type, null);
        }

        public static STTLAnimateColorSpace parse(XMLInputStream xMLInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (STTLAnimateColorSpace) XmlBeans.getContextTypeLoader().parse(xMLInputStream, STTLAnimateColorSpace.type, xmlOptions);
        }

        /**
         * Returns a stream that validates events against this schema type while they pass through,
         * with no object built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xMLInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream, STTLAnimateColorSpace.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xMLInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream, STTLAnimateColorSpace.type, xmlOptions);
        }

        /**
         * Blocks instantiation; Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
