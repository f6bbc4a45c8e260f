/*
 * Models a string schema type whose only named values are the vertical alignments top, center and
 * bot, each tied to one Enum object and an int code. The SchemaType handle is looked up once at
 * interface initialisation and used by every Factory method. Those methods give XMLBeans' context
 * type loader the handle, so values it builds or parses are typed as STYAlign. Constants, string
 * and int lookups, and deserialization all go through the single Table inside Enum. As a result
 * each alignment keeps one shared instance and can be compared with ==.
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

public abstract interface STYAlign
  extends XmlString
{
  /**
   * Obtained from the schema type system reachable through this interface's class loader; the
   * Factory methods all depend on this handle.
   */
  public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(STYAlign.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("styalign1056type");
  
  /**
   * Gives the current value as one of the Enum instances, whose intValue() matches INT_TOP,
   * INT_CENTER or INT_BOT.
   */
  public abstract StringEnumAbstractBase enumValue();
  
  /**
   * Writes the value carried by the given enum object; use TOP, CENTER or BOT.
   */
  public abstract void set(StringEnumAbstractBase value);
  

  /**
   * Taken from the table instead of newly built, so these constants are identical to what
   * forString and forInt hand back; first access initialises Enum and fills its table.
   */
  public static final Enum TOP = Enum.forString("top");
  public static final Enum CENTER = Enum.forString("center");
  public static final Enum BOT = Enum.forString("bot");
  /**
   * Must stay equal to the numbers in the table entries below (top 1, center 2, bot 3); a mismatch
   * would make forInt and switches on intValue() pick the wrong value.
   */
  public static final int INT_TOP = 1;
  public static final int INT_CENTER = 2;
  public static final int INT_BOT = 3;
  
  public static final class Enum extends StringEnumAbstractBase
  {
    static final int INT_TOP = 1;
    static final int INT_CENTER = 2;
    static final int INT_BOT = 3;
    private static final long serialVersionUID = 1L;
    /**
     * Single registry used by forString, forInt and readResolve; each entry links the XML string
     * to its int code, matching the INT_ constants.
     */
    public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[] { new Enum("top", 1), new Enum("center", 2), new Enum("bot", 3) });
    
    /**
     * Matches the exact XML text, e.g. forString("bot") returns the entry created as ("bot", 3).
     */
    public static Enum forString(String s) { return (Enum)table.forString(s); }
    public static Enum forInt(int i) { return (Enum)table.forInt(i); }
    
    /**
     * Private, so the three table entries are the only instances.
     */
    private Enum(String s, int i) { super(s, i); }
    
    /**
     * Swaps a deserialized copy for the registered object: a stream holding top carries 1,
     * forInt(1) returns TOP, so == checks still hold afterwards.
     */
    private Object readResolve() { return forInt(intValue()); }
  }
  
  public static final class Factory {
    /**
     * Turns a plain Java value into an STYAlign by way of the schema type directly instead of the
     * context type loader.
     */
    public static STYAlign newValue(Object obj) { return (STYAlign)STYAlign.type.newValue(obj); }
    
    /**
     * Null options selects the loader's default settings; the XmlOptions overload differs only
     * there.
     */
    public static STYAlign newInstance() { return (STYAlign)XmlBeans.getContextTypeLoader().newInstance(STYAlign.type, null); }
    
    public static STYAlign newInstance(XmlOptions options) { return (STYAlign)XmlBeans.getContextTypeLoader().newInstance(STYAlign.type, options); }
    
    /**
     * Every parse overload reads XML from the given source as STYAlign.type and casts the result,
     * raising XmlException when parsing fails.
     */
    public static STYAlign parse(String s) throws XmlException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(s, STYAlign.type, null); }
    public static STYAlign parse(String s, XmlOptions options) throws XmlException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(s, STYAlign.type, options); }
    public static STYAlign parse(File file) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(file, STYAlign.type, null); }
    public static STYAlign parse(File file, XmlOptions options) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(file, STYAlign.type, options); }
    public static STYAlign parse(URL url) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(url, STYAlign.type, null); }
    public static STYAlign parse(URL url, XmlOptions options) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(url, STYAlign.type, options); }
    public static STYAlign parse(InputStream is) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(is, STYAlign.type, null); }
    public static STYAlign parse(InputStream is, XmlOptions options) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(is, STYAlign.type, options); }
    public static STYAlign parse(Reader r) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(r, STYAlign.type, null); }
    public static STYAlign parse(Reader r, XmlOptions options) throws XmlException, IOException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(r, STYAlign.type, options); }
    public static STYAlign parse(XMLStreamReader sr) throws XmlException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(sr, STYAlign.type, null); }
    public static STYAlign parse(XMLStreamReader sr, XmlOptions options) throws XmlException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(sr, STYAlign.type, options); }
    public static STYAlign parse(Node n) throws XmlException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(n, STYAlign.type, null); }
    public static STYAlign parse(Node n, XmlOptions options) throws XmlException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(n, STYAlign.type, options); }
    public static STYAlign parse(XMLInputStream xis) throws XmlException, XMLStreamException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(xis, STYAlign.type, null); }
    public static STYAlign parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return (STYAlign)XmlBeans.getContextTypeLoader().parse(xis, STYAlign.type, options); }
    
    /**
     * Returns a stream that validates its events against STYAlign.type while they are read.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, STYAlign.type, null); }
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, STYAlign.type, options); }
    
    /**
     * Private constructor, since Factory serves only as a holder of static methods.
     */
    private Factory() {}
  }
}
