/*
 * Binds the two string attributes of an autoCaption element, name and caption, to an XMLBeans
 * store. Each accessor locks the shared monitor, checks that the object is still attached, and
 * then looks up the attribute by its qualified name. Plain getters return the text, or null when
 * the attribute is absent. The x-getters return the typed STString node. Setters create the
 * attribute on the first write and overwrite its value after that.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAutoCaption;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STString;

/**
 * An XML autoCaption(@http://schemas.openxmlformats.org/wordprocessingml/2006/main).
 * This is a complex type.
 */
public class CTAutoCaptionImpl extends XmlComplexContentImpl implements CTAutoCaption
{
    /**
     * Both attribute names use the WordprocessingML main namespace, and lookups match on namespace
     * and local name together.
     */
    private static final QName NAME$0 = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
    private static final QName CAPTION$2 = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caption");

    public CTAutoCaptionImpl(SchemaType sType)
    {
        super(sType);
    }

    public String getName()
    {
        synchronized (monitor())
        {
            // The orphan check runs before any store access, so a detached object fails here
            // instead of reading stale data.
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            // An absent attribute gives null, not an empty string, so callers can tell unset from
            // blank.
            return (target == null) ? null : target.getStringValue();
        }
    }

    public STString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString target = null;
            target = (STString)get_store().find_attribute_user(NAME$0);
            // Returns the store's own node for the attribute, or null if it is unset; writing
            // through that node changes the document.
            return target;
        }
    }

    public void setName(String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$0);
            // Looking up first and adding only on a miss keeps at most one name attribute, so a
            // second call replaces the value instead of duplicating it.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }

    public void xsetName(STString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString target = null;
            target = (STString)get_store().find_attribute_user(NAME$0);
            if (target == null)
            {
                target = (STString)get_store().add_attribute_user(NAME$0);
            }
            // Copies the value of the given STString into this element's attribute node.
            target.set(name);
        }
    }

    public String getCaption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CAPTION$2);
            // Same null-on-absent rule as getName, applied to the caption attribute.
            return (target == null) ? null : target.getStringValue();
        }
    }

    public STString xgetCaption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString target = null;
            target = (STString)get_store().find_attribute_user(CAPTION$2);
            return target;
        }
    }

    public void setCaption(String caption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CAPTION$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(CAPTION$2);
            }
            target.setStringValue(caption);
        }
    }

    public void xsetCaption(STString caption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString target = null;
            target = (STString)get_store().find_attribute_user(CAPTION$2);
            // The same find-then-add rule as for name keeps at most one caption attribute.
            if (target == null)
            {
                target = (STString)get_store().add_attribute_user(CAPTION$2);
            }
            target.set(caption);
        }
    }
}
