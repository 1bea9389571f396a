/*
 * Being Serializable, a contact can be put into an Intent or Bundle as is. The two-argument
 * constructor fills the number and name. id stays 0 and has no setter here.
 */
package com.elladex.soft.record.bean;

import java.io.Serializable;

/**
 * 联系人. One row of the ContactInfo table (FinalDb maps each field to a column; id is the key).
 */
public class ContactInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized forms stay compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String userNumber;
	private String contactName;
	private boolean checked;

	public ContactInfo() {
	}

	public ContactInfo(String userNumber, String contactName) {
		this.userNumber = userNumber;
		this.contactName = contactName;
	}

	public int getId() {
		return id;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public String getContactName() {
		return contactName;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return "ContactInfo[id=" + id + ",userNumber=" + userNumber + ",contactName=" + contactName + "]";
	}
}
