/*
 * Plain mutable bean with a getter and setter for every field and only the default constructor, so
 * code that creates rows fills them through the setters.
 */
package com.elladex.soft.record.bean;

import java.util.Date;

/**
 * 通话录音. One row of the CallMP3 table (FinalDb maps each field to a column; id is the key).
 * type: 1 outgoing, 2 incoming.
 */
public class CallMP3 {
	/**
	 * Zero until set, like every int field here.
	 */
	private int id;
	private String name;
	private String path;
	private Date date;
	private long size;
	private int duration;
	private String description;
	/**
	 * Selection flag for list screens, stored like the other fields.
	 */
	private boolean checked;
	private String phone;
	/**
	 * Values other than 1 or 2 are kept as given; nothing here checks the range.
	 */
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Covers every field except checked.
		return "CallMP3[id=" + id + ",name=" + name + ",phone=" + phone + ",type=" + type + ",path=" + path
				+ ",date=" + date + ",size=" + size + ",duration=" + duration + ",description=" + description + "]";
	}
}
