/*
 * Defines the XMLBeans binding for a document whose root is the txbxContent element, which holds
 * one CTTxbxContent, plus a nested Factory that builds and parses such documents. Every Factory
 * method hands its work to XmlBeans.getContextTypeLoader() and passes the static type handle, so
 * the loader binds the result to this schema type. The object-returning methods then cast the
 * loader's XmlObject back to this interface. The type field is resolved when the interface is
 * initialised, before any factory call runs. Most methods come in pairs: one passes null options,
 * and the other forwards the caller's XmlOptions unchanged.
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
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Accessors on the document read, replace or create its single root txbxContent child; the
 * concrete class comes from the type system, not from this code.
 */
public interface TxbxContentDocument extends XmlObject
{
    /**
     * Looked up once from the compiled type system, using this interface's class loader, so the
     * schema resources must be visible to that loader; resolveHandle maps the handle name to the
     * SchemaType used by every factory call below.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TxbxContentDocument.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("txbxcontentea87doctype");
    /**
     * Gets the "txbxContent" element
     */
    CTTxbxContent getTxbxContent();
    
    /**
     * Sets the "txbxContent" element
     */
    void setTxbxContent(final CTTxbxContent txbxContent);
    
    /**
     * Appends and returns a new empty "txbxContent" element
     */
    CTTxbxContent addNewTxbxContent();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        
        /**
         * Builds an empty document of this type with default options; the root content is then
         * added through addNewTxbxContent or setTxbxContent.
         */
        public static TxbxContentDocument newInstance() {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().newInstance(TxbxContentDocument.type, null);
        }
        
        /**
         * Same as the no-argument form, but the given options shape how the new store is created.
         */
        public static TxbxContentDocument newInstance(final XmlOptions xmlOptions) {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().newInstance(TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * The string is XML text, not a path; XmlException is raised when the text cannot be
         * parsed into this type.
         */
        public static TxbxContentDocument parse(final String s) throws XmlException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(s, TxbxContentDocument.type, null);
        }
        
        /**
         * Options are forwarded so the caller can steer parsing, for example by substituting the
         * document element.
         */
        public static TxbxContentDocument parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(s, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * File, URL, InputStream and Reader overloads also declare IOException, since they read
         * from an outside source before parsing.
         */
        public static TxbxContentDocument parse(final File file) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(file, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(file, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * The URL content is fetched and parsed as this document type.
         */
        public static TxbxContentDocument parse(final URL url) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(url, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(url, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * The stream is read as bytes, so encoding is taken from the XML itself rather than from a
         * Java character set.
         */
        public static TxbxContentDocument parse(final InputStream inputStream) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(inputStream, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(inputStream, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * The Reader supplies characters, so any encoding declaration in the XML has already been
         * applied by whoever built it.
         */
        public static TxbxContentDocument parse(final Reader reader) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(reader, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(reader, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * Builds the document from the StAX reader's events; only XmlException is declared here.
         */
        public static TxbxContentDocument parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * Parses from an existing DOM node, which lets an already loaded tree be bound to this
         * type.
         */
        public static TxbxContentDocument parse(final Node node) throws XmlException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(node, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(node, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * Uses the older XMLBeans XMLInputStream interface, which adds XMLStreamException to the
         * declared failures.
         */
        public static TxbxContentDocument parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, TxbxContentDocument.type, null);
        }
        
        public static TxbxContentDocument parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (TxbxContentDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * Returns a stream instead of a document; the loader wraps the input so its events are
         * checked against this type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, TxbxContentDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, TxbxContentDocument.type, xmlOptions);
        }
        
        /**
         * The private constructor leaves Factory as a holder of static methods only.
         */
        private Factory() {
        }
    }
}
