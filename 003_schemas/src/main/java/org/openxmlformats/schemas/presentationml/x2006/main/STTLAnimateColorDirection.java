/*
 * Binds the two-value color-animation direction token, "cw" and "ccw", to Java so that XML values
 * can be read, compared and written as fixed enum objects. The nested Enum holds one shared table
 * of instances that can be looked up by string or by number. The interface constants are taken
 * from that table, and the type field ties everything to the compiled schema type. Factory builds
 * values and parses XML against that schema type.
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

public interface STTLAnimateColorDirection extends XmlToken {
    /**
     * Numeric codes that match the second argument of each table entry, so CW.intValue() is 1 and
     * CCW.intValue() is 2. Keep them equal to the table numbers and to the copies inside Enum, or
     * a switch on intValue() will choose the wrong case.
     */
    int INT_CCW = 2;
    int INT_CW = 1;
    /**
     * Finds the compiled type system by name through this interface's class loader, then resolves
     * the handle to this schema type. Every Factory method passes this object so the library knows
     * what type to build or parse.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            STTLAnimateColorDirection.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("sttlanimatecolordirectionf49atype");
    /**
     * Taken from the table rather than constructed, so CW is the same instance that
     * forString("cw") and forInt(1) return, and callers can compare with ==.
     */
    Enum CW = Enum.forString("cw");
    Enum CCW = Enum.forString("ccw");

    /**
     * Closed set of values: the constructor is private, so the only instances are the entries
     * created in table.
     */
    public static final class Enum extends StringEnumAbstractBase {
        /**
         * Single registry of all instances, and the numbers given here define the codes. For
         * example, "ccw" is stored with 2, so forInt(2) and forString("ccw") return the same
         * object.
         */
        public static final Table table = new Table(new Enum[]{new Enum("cw", 1), new Enum("ccw", 2)});
        static final int INT_CCW = 2;
        static final int INT_CW = 1;
        private static final long serialVersionUID = 1;

        /**
         * Delegates to the shared table and casts the base-class result back to this Enum.
         */
        public static Enum forString(String s) {
            return (Enum) table.forString(s);
        }

        /**
         * Reverse lookup by numeric code; readResolve uses it to get back the canonical instance.
         */
        public static Enum forInt(int i) {
            return (Enum) table.forInt(i);
        }

        private Enum(String str, int i) {
            super(str, i);
        }

        /**
         * Java serialization hook: a deserialized copy is replaced by the table instance with the
         * same number, so == comparisons against CW and CCW still hold after a round trip.
         */
        private Object readResolve() {
            return forInt(intValue());
        }
    }

    /**
     * Returns the current token as one of the Enum instances above, typed as the library base
     * class, so it can be compared with CW or CCW.
     */
    StringEnumAbstractBase enumValue();

    /**
     * Replaces the token's value with the given enum instance, such as CW or CCW.
     */
    void set(StringEnumAbstractBase stringEnumAbstractBase);

    /**
     * Static entry points for creating and parsing values of this type; no state is kept between
     * calls.
     */
    public static final class Factory {
        /**
         * Converts a plain Java object into a value of this schema type through the type itself,
         * not through the context type loader.
         */
        public static STTLAnimateColorDirection newValue(Object obj) {
            return (STTLAnimateColorDirection) STTLAnimateColorDirection.type.newValue(obj);
        }

        /**
         * Builds an empty instance with the type loader for the current thread's context class
         * loader; null options means the library defaults.
         */
        public static STTLAnimateColorDirection newInstance() {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().newInstance(STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection newInstance(XmlOptions xmlOptions) {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().newInstance(STTLAnimateColorDirection.type, xmlOptions);
        }

        /**
         * Each one-argument parse overload behaves like the two-argument form with null options.
         * The result is cast to this interface, and XML that cannot be parsed surfaces as
         * XmlException.
         */
        public static STTLAnimateColorDirection parse(String str) throws XmlException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(str, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(String str, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(str, STTLAnimateColorDirection.type, xmlOptions);
        }

        /**
         * Sources from a file, URL, stream or reader can also fail while being read, and then
         * throw IOException.
         */
        public static STTLAnimateColorDirection parse(File file) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(file, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(file, STTLAnimateColorDirection.type, xmlOptions);
        }

        public static STTLAnimateColorDirection parse(URL url) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(url, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(url, STTLAnimateColorDirection.type, xmlOptions);
        }

        public static STTLAnimateColorDirection parse(InputStream inputStream) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(inputStream, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(inputStream, STTLAnimateColorDirection.type, xmlOptions);
        }

        public static STTLAnimateColorDirection parse(Reader reader) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(reader, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(reader, STTLAnimateColorDirection.type, xmlOptions);
        }

        public static STTLAnimateColorDirection parse(XMLStreamReader xMLStreamReader) throws XmlException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(xMLStreamReader, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(XMLStreamReader xMLStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(xMLStreamReader, STTLAnimateColorDirection.type, xmlOptions);
        }

        public static STTLAnimateColorDirection parse(Node node) throws XmlException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(node, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(node, STTLAnimateColorDirection.type, xmlOptions);
        }

        /**
         * Overloads for the library's own XMLInputStream can also throw XMLStreamException from
         * the stream layer.
         */
        public static STTLAnimateColorDirection parse(XMLInputStream xMLInputStream) throws XmlException, XMLStreamException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(xMLInputStream, STTLAnimateColorDirection.type, null);
        }

        public static STTLAnimateColorDirection parse(XMLInputStream xMLInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (STTLAnimateColorDirection) XmlBeans.getContextTypeLoader().parse(xMLInputStream, STTLAnimateColorDirection.type, xmlOptions);
        }

        /**
         * Wraps the stream so its events are checked against this schema type as they are read,
         * instead of being bound to an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xMLInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream, STTLAnimateColorDirection.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xMLInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream, STTLAnimateColorDirection.type, xmlOptions);
        }

        /**
         * Private, so Factory is never instantiated and only groups static methods.
         */
        private Factory() {
        }
    }
}
