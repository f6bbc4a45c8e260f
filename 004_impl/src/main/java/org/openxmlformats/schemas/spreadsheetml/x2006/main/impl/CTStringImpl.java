/*
 * Reads and writes a typed XML element directly in the underlying XmlBeans store; the class keeps
 * no copies of element or attribute data in fields. Two repeated child sequences, tpls and x, are
 * handled the same way: indexed get and set, whole-array get and set, insert, append, remove, and
 * a live List view whose operations call back into those indexed methods. Twelve attributes each
 * get a plain getter and setter and an xget/xset pair that works on the schema-typed value object,
 * and all but v also get isSet and unset. Each public accessor locks monitor() and calls
 * check_orphaned() before it touches the store.
 */
package org.openxmlformats.schemas.spreadsheetml.x2006.main.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTString;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTuples;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTX;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STUnsignedIntHex;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STXstring;

public class CTStringImpl extends XmlComplexContentImpl implements CTString {
    /**
     * Store lookup keys. The two child element names carry the schema namespace, so only children
     * in that namespace count toward the tpls and x sequences.
     */
    private static final QName TPLS_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tpls");
    private static final QName X_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "x");
    /**
     * Attribute keys use an empty namespace URI, so they match unprefixed attributes only. Each
     * key is passed to every find, add and remove call for its attribute below.
     */
    private static final QName V_QNAME = new QName("", "v");
    private static final QName U_QNAME = new QName("", "u");
    private static final QName F_QNAME = new QName("", "f");
    private static final QName C_QNAME = new QName("", "c");
    private static final QName CP_QNAME = new QName("", "cp");
    private static final QName IN_QNAME = new QName("", "in");
    private static final QName BC_QNAME = new QName("", "bc");
    private static final QName FC_QNAME = new QName("", "fc");
    private static final QName I_QNAME = new QName("", "i");
    private static final QName UN_QNAME = new QName("", "un");
    private static final QName ST_QNAME = new QName("", "st");
    private static final QName B_QNAME = new QName("", "b");

    /**
     * Instances are created with their schema type, which is handed to the XmlBeans base class.
     * The default lookups in getI, getUn, getSt and getB go through that base class.
     */
    public CTStringImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Returns a live view, not a snapshot: the local class stores nothing and forwards every call
     * to the indexed tpls methods. Later changes to the XML show through the list, and edits to
     * the list change the XML. The lock taken here covers only the creation of the view. Each
     * forwarded call takes the lock again on its own, so a run of list operations is not atomic as
     * a whole.
     */
    @Override
    public List<CTTuples> getTplsList() {
        synchronized (monitor()) {
            check_orphaned();
            // AbstractList builds iteration, indexOf, addAll and the rest on these five overrides.
            // A plain add(e) becomes add(size(), e), which appends a new tpls child at the end.
            final class TplsList extends AbstractList<CTTuples> {
                @Override
                public CTTuples get(int i) {
                    return CTStringImpl.this.getTplsArray(i);
                }

                @Override
                public CTTuples set(int i, CTTuples o) {
                    // Reads the element at i before overwriting it so the method can return a
                    // value as List.set requires. An index outside 0..size-1 throws
                    // IndexOutOfBoundsException from getTplsArray before anything is written.
                    CTTuples old = CTStringImpl.this.getTplsArray(i);
                    CTStringImpl.this.setTplsArray(i, o);
                    return old;
                }

                @Override
                public void add(int i, CTTuples o) {
                    // Creates a fresh empty tpls element at position i, which pushes later
                    // children up by one, and then fills it from o with set. For example, adding
                    // at index 0 to a list of two gives three children, and the former first child
                    // is now at index 1.
                    CTStringImpl.this.insertNewTpls(i).set(o);
                }

                @Override
                public CTTuples remove(int i) {
                    // Fetches the element first so remove can return it. An out-of-range index
                    // throws inside getTplsArray, so removeTpls is never called with that index.
                    CTTuples old = CTStringImpl.this.getTplsArray(i);
                    CTStringImpl.this.removeTpls(i);
                    return old;
                }

                @Override
                public int size() {
                    // The size is counted from the store on each call, so the view follows inserts
                    // and removes made by any route, including the array setters.
                    return CTStringImpl.this.sizeOfTplsArray();
                }

            }

            return new TplsList();
        }
    }

    @Override
    public CTTuples[] getTplsArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Builds a one-time copy that does not follow later changes, unlike the list view.
            // With no tpls children the result is a zero-length array, not null.
            List targetList = new ArrayList<>();
            get_store().find_all_element_users(TPLS_QNAME, targetList);
            CTTuples[] result = new CTTuples[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public CTTuples getTplsArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // The store returns null when no tpls element exists at that position, and that null
            // becomes IndexOutOfBoundsException. With two children, i = 2 throws and i = 1 returns
            // the second child.
            CTTuples target = (CTTuples) get_store().find_element_user(TPLS_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfTplsArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TPLS_QNAME);
        }
    }

    @Override
    public void setTplsArray(CTTuples[] tplsArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Passes the whole replacement array to the base-class helper, keyed by the tpls name,
            // in one call under the lock.
            arraySetterHelper(tplsArray, TPLS_QNAME);
        }
    }

    @Override
    public void setTplsArray(int i, CTTuples tpls) {
        synchronized (monitor()) {
            check_orphaned();
            // Copies tpls into the element already at i instead of creating a new node. A missing
            // element at i throws before any write takes place.
            CTTuples target = (CTTuples) get_store().find_element_user(TPLS_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(tpls);
        }
    }

    @Override
    public CTTuples insertNewTpls(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Creates an empty tpls element at position i and returns it for the caller to fill.
            // The list view's add depends on this returned object.
            CTTuples target = (CTTuples) get_store().insert_element_user(TPLS_QNAME, i);
            return target;
        }
    }

    @Override
    public CTTuples addNewTpls() {
        synchronized (monitor()) {
            check_orphaned();
            // Appends a new empty tpls child after the existing ones and returns it for filling.
            CTTuples target = (CTTuples) get_store().add_element_user(TPLS_QNAME);
            return target;
        }
    }

    @Override
    public void removeTpls(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Lookups are by position, so after this call every later tpls child's index drops by
            // one. A forward loop that removes by index therefore skips elements; loop from the
            // end instead.
            get_store().remove_element(TPLS_QNAME, i);
        }
    }

    /**
     * Same live-view pattern as getTplsList, over the x children. Each call on the view locks
     * separately, so a check of size followed by a get can see a different count if another thread
     * edits the tree in between.
     */
    @Override
    public List<CTX> getXList() {
        synchronized (monitor()) {
            check_orphaned();
            final class XList extends AbstractList<CTX> {
                @Override
                public CTX get(int i) {
                    return CTStringImpl.this.getXArray(i);
                }

                @Override
                public CTX set(int i, CTX o) {
                    // Captures the old x element for the return value. A bad index throws here,
                    // before setXArray runs.
                    CTX old = CTStringImpl.this.getXArray(i);
                    CTStringImpl.this.setXArray(i, o);
                    return old;
                }

                @Override
                public void add(int i, CTX o) {
                    // Inserts an empty x at i and copies o into it, shifting the later x children
                    // up by one.
                    CTStringImpl.this.insertNewX(i).set(o);
                }

                @Override
                public CTX remove(int i) {
                    // Reads before removing so the removed element can be returned, as List.remove
                    // requires.
                    CTX old = CTStringImpl.this.getXArray(i);
                    CTStringImpl.this.removeX(i);
                    return old;
                }

                @Override
                public int size() {
                    // Counted from the store on each call, so the view never goes stale.
                    return CTStringImpl.this.sizeOfXArray();
                }

            }

            return new XList();
        }
    }

    @Override
    public CTX[] getXArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Snapshot of the x children in document order at call time. An empty sequence gives a
            // zero-length array.
            List targetList = new ArrayList<>();
            get_store().find_all_element_users(X_QNAME, targetList);
            CTX[] result = new CTX[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public CTX getXArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // A null from the store means there is no x at that index. For example, with no x
            // children at all, i = 0 throws.
            CTX target = (CTX) get_store().find_element_user(X_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfXArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(X_QNAME);
        }
    }

    @Override
    public void setXArray(CTX[] xArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the x sequence from the given array through the base-class helper, keyed by
            // the x name.
            arraySetterHelper(xArray, X_QNAME);
        }
    }

    @Override
    public void setXArray(int i, CTX x) {
        synchronized (monitor()) {
            check_orphaned();
            // Overwrites the content of the existing x at i in place. It does not create an
            // element when the index is missing; it throws instead.
            CTX target = (CTX) get_store().find_element_user(X_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(x);
        }
    }

    @Override
    public CTX insertNewX(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Returns the newly inserted empty x so the caller can fill it; XList.add relies on
            // this.
            CTX target = (CTX) get_store().insert_element_user(X_QNAME, i);
            return target;
        }
    }

    @Override
    public CTX addNewX() {
        synchronized (monitor()) {
            check_orphaned();
            // Appends an empty x after the existing ones.
            CTX target = (CTX) get_store().add_element_user(X_QNAME);
            return target;
        }
    }

    @Override
    public void removeX(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later x children move down one index after this call.
            get_store().remove_element(X_QNAME, i);
        }
    }

    /**
     * Returns the attribute's text as stored, or null when v is absent. v has no isSet or unset
     * method, so this null is the only sign that it is missing.
     */
    @Override
    public String getV() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(V_QNAME);
            return target == null ? null : target.getStringValue();
        }
    }

    /**
     * Returns the typed attribute object itself, or null when v is absent. No schema default is
     * looked up for v.
     */
    @Override
    public STXstring xgetV() {
        synchronized (monitor()) {
            check_orphaned();
            STXstring target = (STXstring) get_store().find_attribute_user(V_QNAME);
            return target;
        }
    }

    /**
     * Find-or-create: the attribute is added only when it is missing, so repeated calls overwrite
     * the single v attribute instead of adding more.
     */
    @Override
    public void setV(String v) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(V_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(V_QNAME);
            }
        target.setStringValue(v);
        }
    }

    /**
     * Uses the same find-or-create as setV, but copies the whole typed value with set instead of
     * converting from a string.
     */
    @Override
    public void xsetV(STXstring v) {
        synchronized (monitor()) {
            check_orphaned();
            STXstring target = (STXstring) get_store().find_attribute_user(V_QNAME);
            if (target == null) {
                target = (STXstring) get_store().add_attribute_user(V_QNAME);
            }
        target.set(v);
        }
    }

    /**
     * An absent u reads as false, the same as an explicit false. Only isSetU can tell the two
     * apart; no schema default is consulted here.
     */
    @Override
    public boolean getU() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(U_QNAME);
            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * Returns null when u is absent. Callers of the typed form must handle null, unlike getU.
     */
    @Override
    public XmlBoolean xgetU() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(U_QNAME);
            return target;
        }
    }

    /**
     * Tests presence only, so it returns true even when the stored value is false.
     */
    @Override
    public boolean isSetU() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(U_QNAME) != null;
        }
    }

    /**
     * Setting false still creates the attribute, so isSetU becomes true afterwards. Only removing
     * the attribute with unsetU returns it to absent.
     */
    @Override
    public void setU(boolean u) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(U_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(U_QNAME);
            }
        target.setBooleanValue(u);
        }
    }

    /**
     * Find-or-create, then copies the typed value u into the stored attribute.
     */
    @Override
    public void xsetU(XmlBoolean u) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(U_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(U_QNAME);
            }
        target.set(u);
        }
    }

    /**
     * After removal, getU reads false and xgetU returns null.
     */
    @Override
    public void unsetU() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(U_QNAME);
        }
    }

    /**
     * Follows the same rule as getU: a missing f gives false and has no schema-default fallback.
     */
    @Override
    public boolean getF() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(F_QNAME);
            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * Returns null when f is absent.
     */
    @Override
    public XmlBoolean xgetF() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(F_QNAME);
            return target;
        }
    }

    /**
     * Returns true for a stored false as well; it checks presence, not value.
     */
    @Override
    public boolean isSetF() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(F_QNAME) != null;
        }
    }

    /**
     * Creates f if it is missing, even when writing false.
     */
    @Override
    public void setF(boolean f) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(F_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(F_QNAME);
            }
        target.setBooleanValue(f);
        }
    }

    /**
     * Find-or-create on the typed value, then copies it in.
     */
    @Override
    public void xsetF(XmlBoolean f) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(F_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(F_QNAME);
            }
        target.set(f);
        }
    }

    /**
     * Removing f makes getF fall back to false.
     */
    @Override
    public void unsetF() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(F_QNAME);
        }
    }

    /**
     * Returns null when c is absent, unlike the boolean getters, which fall back to false.
     */
    @Override
    public String getC() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(C_QNAME);
            return target == null ? null : target.getStringValue();
        }
    }

    /**
     * Returns the typed object or null. No default is consulted.
     */
    @Override
    public STXstring xgetC() {
        synchronized (monitor()) {
            check_orphaned();
            STXstring target = (STXstring) get_store().find_attribute_user(C_QNAME);
            return target;
        }
    }

    @Override
    public boolean isSetC() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(C_QNAME) != null;
        }
    }

    /**
     * Adds c only when it is missing, so the element never ends up with two c attributes.
     */
    @Override
    public void setC(String c) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(C_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(C_QNAME);
            }
        target.setStringValue(c);
        }
    }

    /**
     * Copies the typed value into the found or newly added c attribute.
     */
    @Override
    public void xsetC(STXstring c) {
        synchronized (monitor()) {
            check_orphaned();
            STXstring target = (STXstring) get_store().find_attribute_user(C_QNAME);
            if (target == null) {
                target = (STXstring) get_store().add_attribute_user(C_QNAME);
            }
        target.set(c);
        }
    }

    /**
     * After removal, getC returns null.
     */
    @Override
    public void unsetC() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(C_QNAME);
        }
    }

    /**
     * An absent cp reads as 0, so the return value cannot tell a stored zero from a missing
     * attribute; isSetCp can. The value is a long because the typed form is XmlUnsignedInt, whose
     * range goes past int.
     */
    @Override
    public long getCp() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(CP_QNAME);
            return target == null ? 0L : target.getLongValue();
        }
    }

    /**
     * Returns the XmlUnsignedInt object for cp, or null when cp is absent.
     */
    @Override
    public XmlUnsignedInt xgetCp() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = (XmlUnsignedInt) get_store().find_attribute_user(CP_QNAME);
            return target;
        }
    }

    @Override
    public boolean isSetCp() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(CP_QNAME) != null;
        }
    }

    /**
     * Takes a long so that unsigned values above Integer.MAX_VALUE, such as 3000000000, can be
     * written. The attribute is created first if it is missing.
     */
    @Override
    public void setCp(long cp) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(CP_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(CP_QNAME);
            }
        target.setLongValue(cp);
        }
    }

    /**
     * Find-or-create, then copies the typed unsigned value into cp.
     */
    @Override
    public void xsetCp(XmlUnsignedInt cp) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = (XmlUnsignedInt) get_store().find_attribute_user(CP_QNAME);
            if (target == null) {
                target = (XmlUnsignedInt) get_store().add_attribute_user(CP_QNAME);
            }
        target.set(cp);
        }
    }

    /**
     * Removes cp, after which getCp reads 0.
     */
    @Override
    public void unsetCp() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(CP_QNAME);
        }
    }

    /**
     * Like getCp, a missing in reads as 0. Check isSetIn when 0 is also a meaningful stored value.
     */
    @Override
    public long getIn() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(IN_QNAME);
            return target == null ? 0L : target.getLongValue();
        }
    }

    /**
     * Returns null when in is absent.
     */
    @Override
    public XmlUnsignedInt xgetIn() {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = (XmlUnsignedInt) get_store().find_attribute_user(IN_QNAME);
            return target;
        }
    }

    @Override
    public boolean isSetIn() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(IN_QNAME) != null;
        }
    }

    /**
     * The attribute is added on first write and reused after that.
     */
    @Override
    public void setIn(long in) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(IN_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(IN_QNAME);
            }
        target.setLongValue(in);
        }
    }

    /**
     * Copies the typed unsigned value into the found or newly added in attribute.
     */
    @Override
    public void xsetIn(XmlUnsignedInt in) {
        synchronized (monitor()) {
            check_orphaned();
            XmlUnsignedInt target = (XmlUnsignedInt) get_store().find_attribute_user(IN_QNAME);
            if (target == null) {
                target = (XmlUnsignedInt) get_store().add_attribute_user(IN_QNAME);
            }
        target.set(in);
        }
    }

    /**
     * After removal, getIn reads 0 again.
     */
    @Override
    public void unsetIn() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(IN_QNAME);
        }
    }

    /**
     * Returns the attribute's value as a byte array through getByteArrayValue, or null when bc is
     * absent.
     */
    @Override
    public byte[] getBc() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(BC_QNAME);
            return target == null ? null : target.getByteArrayValue();
        }
    }

    /**
     * Returns the STUnsignedIntHex object for bc, or null when bc is absent.
     */
    @Override
    public STUnsignedIntHex xgetBc() {
        synchronized (monitor()) {
            check_orphaned();
            STUnsignedIntHex target = (STUnsignedIntHex) get_store().find_attribute_user(BC_QNAME);
            return target;
        }
    }

    @Override
    public boolean isSetBc() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(BC_QNAME) != null;
        }
    }

    /**
     * The bytes go to setByteArrayValue on the stored value, which writes them in the attribute's
     * lexical form. The attribute is created first if it is missing.
     */
    @Override
    public void setBc(byte[] bc) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(BC_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(BC_QNAME);
            }
        target.setByteArrayValue(bc);
        }
    }

    /**
     * Find-or-create, then copies the typed value into bc.
     */
    @Override
    public void xsetBc(STUnsignedIntHex bc) {
        synchronized (monitor()) {
            check_orphaned();
            STUnsignedIntHex target = (STUnsignedIntHex) get_store().find_attribute_user(BC_QNAME);
            if (target == null) {
                target = (STUnsignedIntHex) get_store().add_attribute_user(BC_QNAME);
            }
        target.set(bc);
        }
    }

    /**
     * After removal, getBc returns null.
     */
    @Override
    public void unsetBc() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(BC_QNAME);
        }
    }

    /**
     * Same decoding as getBc, applied to fc; the result is null when fc is absent.
     */
    @Override
    public byte[] getFc() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(FC_QNAME);
            return target == null ? null : target.getByteArrayValue();
        }
    }

    /**
     * Returns the typed fc object or null.
     */
    @Override
    public STUnsignedIntHex xgetFc() {
        synchronized (monitor()) {
            check_orphaned();
            STUnsignedIntHex target = (STUnsignedIntHex) get_store().find_attribute_user(FC_QNAME);
            return target;
        }
    }

    @Override
    public boolean isSetFc() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(FC_QNAME) != null;
        }
    }

    /**
     * Writes the bytes into fc, adding the attribute if it is missing.
     */
    @Override
    public void setFc(byte[] fc) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(FC_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(FC_QNAME);
            }
        target.setByteArrayValue(fc);
        }
    }

    /**
     * Copies the typed value into the found or newly added fc.
     */
    @Override
    public void xsetFc(STUnsignedIntHex fc) {
        synchronized (monitor()) {
            check_orphaned();
            STUnsignedIntHex target = (STUnsignedIntHex) get_store().find_attribute_user(FC_QNAME);
            if (target == null) {
                target = (STUnsignedIntHex) get_store().add_attribute_user(FC_QNAME);
            }
        target.set(fc);
        }
    }

    /**
     * Removes fc so that getFc returns null.
     */
    @Override
    public void unsetFc() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(FC_QNAME);
        }
    }

    /**
     * Unlike u and f, a missing i falls back to the schema default from
     * get_default_attribute_value, and false is used only when there is no default either. So if
     * the schema declares a default of true, getI returns true while isSetI is false.
     */
    @Override
    public boolean getI() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(I_QNAME);
            if (target == null) {
                target = (SimpleValue) get_default_attribute_value(I_QNAME);
            }
            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * When i is absent this may return the default value object instead of null, so a non-null
     * result does not prove the attribute is present. Use isSetI for that.
     */
    @Override
    public XmlBoolean xgetI() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(I_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_default_attribute_value(I_QNAME);
            }
            return target;
        }
    }

    /**
     * Checks the element only and ignores the schema default, so it can disagree with what getI
     * reports.
     */
    @Override
    public boolean isSetI() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(I_QNAME) != null;
        }
    }

    /**
     * Writes i explicitly, even when the value equals the default, so isSetI becomes true.
     */
    @Override
    public void setI(boolean i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(I_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(I_QNAME);
            }
        target.setBooleanValue(i);
        }
    }

    @Override
    public void xsetI(XmlBoolean i) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(I_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(I_QNAME);
            }
        target.set(i);
        }
    }

    /**
     * Removes i so that getI falls back to the schema default, not necessarily to false.
     */
    @Override
    public void unsetI() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(I_QNAME);
        }
    }

    /**
     * Same two-step lookup as getI: the stored value first, then the schema default, then false.
     */
    @Override
    public boolean getUn() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(UN_QNAME);
            if (target == null) {
                target = (SimpleValue) get_default_attribute_value(UN_QNAME);
            }
            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * Can return the default value object when un is missing, not null.
     */
    @Override
    public XmlBoolean xgetUn() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(UN_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_default_attribute_value(UN_QNAME);
            }
            return target;
        }
    }

    /**
     * Reports presence in the element only; a value that comes from the default does not count.
     */
    @Override
    public boolean isSetUn() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(UN_QNAME) != null;
        }
    }

    /**
     * Creates un if it is missing, even when writing the default value.
     */
    @Override
    public void setUn(boolean un) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(UN_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(UN_QNAME);
            }
        target.setBooleanValue(un);
        }
    }

    @Override
    public void xsetUn(XmlBoolean un) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(UN_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(UN_QNAME);
            }
        target.set(un);
        }
    }

    /**
     * After removal, getUn reports the schema default again.
     */
    @Override
    public void unsetUn() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(UN_QNAME);
        }
    }

    /**
     * Same fallback chain as getI: the stored attribute, then the schema default, then false.
     */
    @Override
    public boolean getSt() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(ST_QNAME);
            if (target == null) {
                target = (SimpleValue) get_default_attribute_value(ST_QNAME);
            }
            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * A non-null result may be the default object, not a stored attribute.
     */
    @Override
    public XmlBoolean xgetSt() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(ST_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_default_attribute_value(ST_QNAME);
            }
            return target;
        }
    }

    /**
     * Ignores defaults and only checks whether st is written on the element.
     */
    @Override
    public boolean isSetSt() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(ST_QNAME) != null;
        }
    }

    /**
     * Find-or-create, so st is present after this call whatever the value.
     */
    @Override
    public void setSt(boolean st) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(ST_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(ST_QNAME);
            }
        target.setBooleanValue(st);
        }
    }

    @Override
    public void xsetSt(XmlBoolean st) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(ST_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(ST_QNAME);
            }
        target.set(st);
        }
    }

    /**
     * Removes st; reads then fall back to the schema default.
     */
    @Override
    public void unsetSt() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(ST_QNAME);
        }
    }

    /**
     * Stored b if present, otherwise the schema default, otherwise false.
     */
    @Override
    public boolean getB() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(B_QNAME);
            if (target == null) {
                target = (SimpleValue) get_default_attribute_value(B_QNAME);
            }
            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * May hand back the default value object when b is not written.
     */
    @Override
    public XmlBoolean xgetB() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(B_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_default_attribute_value(B_QNAME);
            }
            return target;
        }
    }

    /**
     * True only when b is written on the element itself.
     */
    @Override
    public boolean isSetB() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(B_QNAME) != null;
        }
    }

    /**
     * Adds b if it is missing, then stores the boolean.
     */
    @Override
    public void setB(boolean b) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = (SimpleValue) get_store().find_attribute_user(B_QNAME);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(B_QNAME);
            }
        target.setBooleanValue(b);
        }
    }

    @Override
    public void xsetB(XmlBoolean b) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(B_QNAME);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(B_QNAME);
            }
        target.set(b);
        }
    }

    /**
     * Removes b so that getB falls back to the schema default.
     */
    @Override
    public void unsetB() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(B_QNAME);
        }
    }
}
