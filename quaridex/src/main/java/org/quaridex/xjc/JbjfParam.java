package org.quaridex.xjc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>A named parameter, and the base of the elements that hold a text and attributes.</p>
 * <pre>
 * &lt;param name='NAME' type='CHAR|INT|DEC'&gt;
 * DATA
 * &lt;/param&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JbjfParam")
public class JbjfParam {

	/**
	 * JAXB binds these fields directly, not the accessors below. The element's text maps here, so
	 * this class and its subclasses may map only attributes beside it, never child elements.
	 */
	@XmlValue
	protected String value;

	@XmlAttribute
	protected String name;

	/**
	 * Kept as given; nothing here checks it against CHAR, INT or DEC.
	 */
	@XmlAttribute
	protected String type;

	/**
	 * Gets the text of the element.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the text of the element.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the name attribute.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name attribute.
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the type attribute.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type attribute.
	 */
	public void setType(String value) {
		this.type = value;
	}
}
