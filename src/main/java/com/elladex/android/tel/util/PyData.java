/*
 * Public-field record returned by the native converter behind
 * TelUtilJni.convertChineseCharToEnJni; toString lists all five fields.
 */
package com.elladex.android.tel.util;

public final class PyData{
	public String name;
	
	public String acronymPy;
	
	public String acronymToNumber;
	
	public String namePy;
	
	public String nameToNumber;
		

	@Override
	public final String toString() {
		return  "PyData [name=" + name
				+ ", acronymPy=" + acronymPy + ", acronymToNumber="
				+ acronymToNumber + ", namePy=" + namePy + ", nameToNumber="
				+ nameToNumber + "]";
	}

}
