/*
 * Models a string schema type whose only named values are the three horizontal alignments left,
 * center and right, each bound to a single Enum object and an int code. The type handle is
 * resolved once when the interface is initialised. Every Factory method passes that handle to
 * XMLBeans, so created or parsed values come back typed as STXAlign. The nested Enum keeps a Table
 * that serves as the registry of instances. The public constants, the lookups and deserialization
 * all resolve through that table, so each alignment has one object and == comparison works.
 */
package org.openxmlformats.schemas.officeDocument.x2006.math;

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

public abstract interface STXAlign
  extends XmlString
{
  /**
   * Resolved from the schema type system found through this interface's own class loader; every
   * Factory method hands this handle to the type loader.
   */
  public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(STXAlign.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("stxalign9855type");
  
  /**
   * Returns the value as one of the Enum instances below, so callers can switch on intValue()
   * against the INT_ codes.
   */
  public abstract StringEnumAbstractBase enumValue();
  
  /**
   * Stores the given enum object's value; pass one of LEFT, CENTER or RIGHT.
   */
  public abstract void set(StringEnumAbstractBase value);
  

  /**
   * Fetched from the nested table rather than constructed, so these are the same objects that
   * forString and forInt return; touching them first initialises Enum and its table.
   */
  public static final Enum LEFT = Enum.forString("left");
  public static final Enum CENTER = Enum.forString("center");
  public static final Enum RIGHT = Enum.forString("right");
  /**
   * These codes mirror the numbers given to the table entries below (left 1, center 2, right 3);
   * changing one side without the other breaks forInt and any switch on intValue().
   */
  public static final int INT_LEFT = 1;
  public static final int INT_CENTER = 2;
  public static final int INT_RIGHT = 3;
  
  public static final class Enum extends StringEnumAbstractBase
  {
    static final int INT_LEFT = 1;
    static final int INT_CENTER = 2;
    static final int INT_RIGHT = 3;
    private static final long serialVersionUID = 1L;
    /**
     * Registry behind forString, forInt and readResolve; each entry pairs the XML string with its
     * int code, and the codes must equal the INT_ constants.
     */
    public static final Table table = new Table(new Enum[] { new Enum("left", 1), new Enum("center", 2), new Enum("right", 3) });
    
    /**
     * Lookup is by the exact XML string, e.g. forString("center") yields the entry built as
     * ("center", 2).
     */
    public static Enum forString(String s) { return (Enum)table.forString(s); }
    public static Enum forInt(int i) { return (Enum)table.forInt(i); }
    
    /**
     * Private, so no instances exist beyond the three built into the table.
     */
    private Enum(String s, int i) { super(s, i); }
    
    /**
     * Replaces a freshly deserialized copy with the registered instance: a stream holding right
     * carries 3, forInt(3) returns RIGHT, and identity comparison stays valid.
     */
    private Object readResolve() { return forInt(intValue()); }
  }
  
  public static final class Factory {
    /**
     * Converts a plain Java value through the schema type itself, not through the context type
     * loader used by the other methods.
     */
    public static STXAlign newValue(Object obj) { return (STXAlign)STXAlign.type.newValue(obj); }
    
    /**
     * Null options means the loader's defaults; each overload taking XmlOptions differs only in
     * that argument.
     */
    public static STXAlign newInstance() { return (STXAlign)XmlBeans.getContextTypeLoader().newInstance(STXAlign.type, null); }
    
    public static STXAlign newInstance(XmlOptions options) { return (STXAlign)XmlBeans.getContextTypeLoader().newInstance(STXAlign.type, options); }
    
    /**
     * Each parse overload reads XML from its source as STXAlign.type and casts the result,
     * throwing XmlException when the input cannot be parsed.
     */
    public static STXAlign parse(String s) throws XmlException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(s, STXAlign.type, null); }
    public static STXAlign parse(String s, XmlOptions options) throws XmlException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(s, STXAlign.type, options); }
    public static STXAlign parse(File file) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(file, STXAlign.type, null); }
    public static STXAlign parse(File file, XmlOptions options) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(file, STXAlign.type, options); }
    public static STXAlign parse(URL url) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(url, STXAlign.type, null); }
    public static STXAlign parse(URL url, XmlOptions options) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(url, STXAlign.type, options); }
    public static STXAlign parse(InputStream is) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(is, STXAlign.type, null); }
    public static STXAlign parse(InputStream is, XmlOptions options) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(is, STXAlign.type, options); }
    public static STXAlign parse(Reader r) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(r, STXAlign.type, null); }
    public static STXAlign parse(Reader r, XmlOptions options) throws XmlException, IOException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(r, STXAlign.type, options); }
    public static STXAlign parse(XMLStreamReader sr) throws XmlException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(sr, STXAlign.type, null); }
    public static STXAlign parse(XMLStreamReader sr, XmlOptions options) throws XmlException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(sr, STXAlign.type, options); }
    public static STXAlign parse(Node n) throws XmlException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(n, STXAlign.type, null); }
    public static STXAlign parse(Node n, XmlOptions options) throws XmlException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(n, STXAlign.type, options); }
    public static STXAlign parse(XMLInputStream xis) throws XmlException, XMLStreamException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(xis, STXAlign.type, null); }
    public static STXAlign parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return (STXAlign)XmlBeans.getContextTypeLoader().parse(xis, STXAlign.type, options); }
    
    /**
     * Wraps the stream so its events are checked against STXAlign.type as they are read.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, STXAlign.type, null); }
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, STXAlign.type, options); }
    
    /**
     * Private constructor: Factory only holds static methods.
     */
    private Factory() {}
  }
}
