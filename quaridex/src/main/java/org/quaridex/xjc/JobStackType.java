package org.quaridex.xjc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Used to build job run parameters (equates to COBOL-LINKAGE parms)</p>
 * <p>Defined as an optional ordered list of parameters</p>
 * <pre>
 * &lt;param direction='in|out' type='CHAR|INT|DEC' name='NAME'&gt;
 * DATA
 * &lt;/param&gt;
 * </pre>
 * <p>Where:</p>
 * <ul>
 * <li><b>in</b> is input to the job model stack</li>
 * <li><b>out</b> returns data on the stack</li>
 * </ul>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "job-stackType", propOrder = {
		"stack"
})
public class JobStackType {

	// Stays null until getStack() is first called, so code in this class reads the list only
	// through that accessor.
	@XmlElement(required = true)
	protected List<Stack> stack;

	/**
	 * Gets the value of the stack property.
	 * <p/>
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the stack property.
	 * <p/>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getStack().add(newItem);
	 * </pre>
	 * <p/>
	 * <p/>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link JobStackType.Stack }
	 */
	public List<Stack> getStack() {
		// Created on first read so that a document with no stack elements still gives an empty
		// list, never null. The list returned is the field itself, so callers add items to it
		// directly.
		if (stack == null) {
			stack = new ArrayList<Stack>();
		}
		return this.stack;
	}

	/**
	 * <p>Java class for anonymous complex type.
	 * <p/>
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * <p/>
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;simpleContent&gt;
	 *     &lt;extension base="&lt;http://schemas.example/xsd/base&gt;JbjfParam"&gt;
	 *       &lt;attribute name="direction" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
	 *     &lt;/extension&gt;
	 *   &lt;/simpleContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Stack
			extends JbjfParam {

		@XmlAttribute
		protected String direction;

		/**
		 * Gets the value of the direction property, "in" when not set.
		 * <p/>
		 * possible object is
		 * {@link String }
		 * <p/>
		 */
		public String getDirection() {
			// A missing direction attribute reads as "in". setDirection(null) brings that default
			// back, and the field itself stays null.
			if (direction == null) {
				return "in";
			} else {
				return direction;
			}
		}

		/**
		 * Sets the value of the direction property.
		 * <p/>
		 * allowed object is
		 * {@link String }
		 * <p/>
		 */
		public void setDirection(String value) {
			this.direction = value;
		}

	}
}
