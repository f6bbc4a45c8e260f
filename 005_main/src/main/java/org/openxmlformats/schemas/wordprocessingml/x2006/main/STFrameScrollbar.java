/*
 * Declares an XmlBeans string value type whose value is one of on, off or auto, bound to a schema
 * type resolved from a compiled type system through this interface's class loader. The nested Enum
 * class owns a single table of the three instances, built in its static initializer. The interface
 * constants ON, OFF and AUTO are looked up from that table, and INT_ON, INT_OFF and INT_AUTO give
 * their numbers for switch statements. Factory turns objects, strings, files, URLs, streams,
 * readers, DOM nodes and stream events into instances by passing them, with the resolved type and
 * optional XmlOptions, to the context type loader.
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

public interface STFrameScrollbar extends XmlString {
    /**
     * Interface fields are implicitly static and final, so this lookup runs once, during interface
     * initialization. If the handle cannot be resolved, initialization of this interface and
     * everything that reads type fails.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(STFrameScrollbar.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707")
            .resolveHandle("stframescrollbar34fftype");
    /**
     * Reading through forString triggers Enum's class initialization, so its static block has
     * populated the table before the lookup. ON is therefore the very object stored there.
     */
    Enum ON = Enum.forString("on");
    /**
     * Matches the 1 passed to new Enum("on", 1). Changing one without the other would make
     * intValue of ON disagree with INT_ON.
     */
    int INT_ON = 1;

    Enum OFF = Enum.forString("off");
    int INT_OFF = 2;

    Enum AUTO = Enum.forString("auto");
    int INT_AUTO = 3;

    StringEnumAbstractBase enumValue();

    /**
     * Takes the general base type, but the value assigned is expected to be one of this type's own
     * Enum instances such as ON, OFF or AUTO.
     */
    void set(StringEnumAbstractBase stringenumabstractbase);

    public static final class Factory {
        public static STFrameScrollbar newValue(final Object o) {
            // Goes through the schema type directly, not the context type loader, turning the
            // given object into a value of this type.
            return (STFrameScrollbar) STFrameScrollbar.type.newValue(o);
        }

        public static STFrameScrollbar newInstance() {
            // The loader is fetched anew on each call, and null options select the loader's
            // defaults; the overload below passes caller options instead.
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().newInstance(STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar newInstance(final XmlOptions xmlOptions) {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().newInstance(STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final String s) throws XmlException {
            // Each parse overload follows this pattern: it hands the source and this type to the
            // context type loader and casts the result. Problems reading the XML are reported as
            // XmlException, and file, URL, stream and reader sources can also throw IOException.
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(s, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(s, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final File file) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(file, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(file, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final URL url) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(url, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(url, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final InputStream inputStream) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(inputStream, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(inputStream, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final Reader reader) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(reader, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(reader, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final Node node) throws XmlException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(node, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(node, STFrameScrollbar.type, xmlOptions);
        }

        public static STFrameScrollbar parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(xmlInputStream, STFrameScrollbar.type, null);
        }

        public static STFrameScrollbar parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (STFrameScrollbar) XmlBeans.getContextTypeLoader().parse(xmlInputStream, STFrameScrollbar.type, xmlOptions);
        }

        /**
         * Private, so Factory is used only through its static methods.
         */
        private Factory() {
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            // Returns a stream that validates the events flowing through it against this type; the
            // two-argument form adds caller options.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, STFrameScrollbar.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, STFrameScrollbar.type, xmlOptions);
        }
    }

    /**
     * Instances can be created only inside this class, and the static block makes exactly three,
     * one per allowed string.
     */
    public static final class Enum extends StringEnumAbstractBase {
        static final int INT_ON = 1;
        static final int INT_OFF = 2;
        static final int INT_AUTO = 3;
        /**
         * Shared by both lookups, which cast entries back to Enum, a cast that holds because the
         * static block stores nothing else.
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
         * Serialization hook that replaces a deserialized copy with the canonical instance found
         * by its number. For example, a copy with number 2 resolves to OFF, so identity checks
         * still hold.
         */
        private Object readResolve() {
            return forInt(this.intValue());
        }

        static {
            // Each string is paired with the number its INT_ constant uses: on 1, off 2, auto 3.
            table = new Table(new Enum[]{new Enum("on", 1), new Enum("off", 2), new Enum("auto", 3)});
        }
    }
}
