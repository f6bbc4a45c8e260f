/*
 * Represents the three-valued transition token of an animate-effect, "in", "out" or "none", as
 * canonical Java enum instances bound to a compiled XML schema type. The nested Enum builds a
 * table of the three instances, which answers lookups by string and by number, and the interface
 * constants IN, OUT and NONE are read from it. Because identity is preserved, including across
 * Java serialization, values can be compared with ==. Factory sends object conversion, creation,
 * parsing and validation through the resolved schema type in type.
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

public interface STTLAnimateEffectTransition extends XmlToken {
    /**
     * Numeric codes per value: IN is 1, OUT is 2, NONE is 3. They are declared out of order, but
     * only the numbers matter, and each must equal the code given in table and the copy in Enum.
     */
    int INT_IN = 1;
    int INT_NONE = 3;
    int INT_OUT = 2;
    /**
     * Loads the compiled type system through this interface's class loader and resolves this
     * type's handle. Every Factory method uses the resulting object.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            STTLAnimateEffectTransition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("sttlanimateeffecttransition8cf0type");
    /**
     * Fetched from the table, so IN, OUT and NONE are the same objects that forString and forInt
     * return for "in"/1, "out"/2 and "none"/3.
     */
    Enum IN = Enum.forString("in");
    Enum OUT = Enum.forString("out");
    Enum NONE = Enum.forString("none");

    /**
     * Closed set of values: the private constructor means the only instances are the three built
     * in table.
     */
    public static final class Enum extends StringEnumAbstractBase {
        /**
         * Defines the string-to-number mapping. For example, new Enum("none", 3) makes forInt(3)
         * and forString("none") return the same instance, and it is the source of NONE.
         */
        public static final Table table = new Table(new Enum[]{new Enum("in", 1), new Enum("out", 2), new Enum("none", 3)});
        static final int INT_IN = 1;
        static final int INT_NONE = 3;
        static final int INT_OUT = 2;
        private static final long serialVersionUID = 1;

        /**
         * Looks up the string in the shared table and casts the result to Enum.
         */
        public static Enum forString(String s) {
            return (Enum) table.forString(s);
        }

        /**
         * Looks up by numeric code in the same table; readResolve uses it to map serialized values
         * back.
         */
        public static Enum forInt(int i) {
            return (Enum) table.forInt(i);
        }

        private Enum(String str, int i) {
            super(str, i);
        }

        /**
         * Java serialization hook: substitutes the table instance with the deserialized object's
         * code, so a round-tripped value stays == to IN, OUT or NONE.
         */
        private Object readResolve() {
            return forInt(intValue());
        }
    }

    /**
     * Current token as an Enum instance, typed as the library base class, for comparison with IN,
     * OUT or NONE.
     */
    StringEnumAbstractBase enumValue();

    /**
     * Sets the token to the given enum instance.
     */
    void set(StringEnumAbstractBase stringEnumAbstractBase);

    /**
     * Groups static methods that create or parse values of this type; it has no instances and
     * holds no state.
     */
    public static final class Factory {
        /**
         * Converts a plain Java object to a value of this type through the schema type itself
         * rather than the context loader.
         */
        public static STTLAnimateEffectTransition newValue(Object obj) {
            return (STTLAnimateEffectTransition) STTLAnimateEffectTransition.type.newValue(obj);
        }

        /**
         * Empty instance from the type loader of the current thread's context class loader; null
         * options selects defaults.
         */
        public static STTLAnimateEffectTransition newInstance() {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().newInstance(STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition newInstance(XmlOptions xmlOptions) {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().newInstance(STTLAnimateEffectTransition.type, xmlOptions);
        }

        /**
         * Overloads without options pass null. Every overload casts the loader's result to this
         * interface, and input that fails to parse ends in XmlException.
         */
        public static STTLAnimateEffectTransition parse(String str) throws XmlException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(str, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(String str, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(str, STTLAnimateEffectTransition.type, xmlOptions);
        }

        /**
         * File, URL, stream and reader inputs can also fail during reading and then throw
         * IOException.
         */
        public static STTLAnimateEffectTransition parse(File file) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(file, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(file, STTLAnimateEffectTransition.type, xmlOptions);
        }

        public static STTLAnimateEffectTransition parse(URL url) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(url, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(url, STTLAnimateEffectTransition.type, xmlOptions);
        }

        public static STTLAnimateEffectTransition parse(InputStream inputStream) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(inputStream, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(inputStream, STTLAnimateEffectTransition.type, xmlOptions);
        }

        public static STTLAnimateEffectTransition parse(Reader reader) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(reader, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(reader, STTLAnimateEffectTransition.type, xmlOptions);
        }

        public static STTLAnimateEffectTransition parse(XMLStreamReader xMLStreamReader) throws XmlException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(xMLStreamReader, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(XMLStreamReader xMLStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(xMLStreamReader, STTLAnimateEffectTransition.type, xmlOptions);
        }

        public static STTLAnimateEffectTransition parse(Node node) throws XmlException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(node, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(node, STTLAnimateEffectTransition.type, xmlOptions);
        }

        /**
         * The XMLInputStream variants also declare XMLStreamException from the underlying stream.
         */
        public static STTLAnimateEffectTransition parse(XMLInputStream xMLInputStream) throws XmlException, XMLStreamException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(xMLInputStream, STTLAnimateEffectTransition.type, null);
        }

        public static STTLAnimateEffectTransition parse(XMLInputStream xMLInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (STTLAnimateEffectTransition) XmlBeans.getContextTypeLoader().parse(xMLInputStream, STTLAnimateEffectTransition.type, xmlOptions);
        }

        /**
         * Wraps the stream so each event is validated against this type as it is read, rather than
         * being bound to an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xMLInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream, STTLAnimateEffectTransition.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xMLInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream, STTLAnimateEffectTransition.type, xmlOptions);
        }

        /**
         * Private so that Factory cannot be instantiated.
         */
        private Factory() {
        }
    }
}
