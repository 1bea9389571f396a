/*
 * Same shape as CallMP3 without phone and type: a mutable bean with a setter for every field and
 * only the default constructor.
 */
package com.elladex.soft.record.bean;

import java.util.Date;

/**
 * 本地录音. One row of the LocalMP3 table (FinalDb maps each field to a column; id is the key).
 */
public class LocalMP3 {
	/**
	 * Zero until set, as with every int field here.
	 */
	private int id;
	private String name;
	private String path;
	private Date date;
	private long size;
	private int duration;
	private String description;
	/**
	 * Selection flag used by the list adapter's checkbox listener.
	 */
	private boolean checked;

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

	@Override
	public String toString() {
		// Leaves out checked.
		return "LocalMP3[id=" + id + ",name=" + name + ",path=" + path + ",date=" + date + ",size=" + size
				+ ",duration=" + duration + ",description=" + description + "]";
	}
}
