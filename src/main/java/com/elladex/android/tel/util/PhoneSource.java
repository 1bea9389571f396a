/*
 * Mutable result holder for one phone number lookup. TelUtilJni.formatPhoneNumber fills in the raw
 * and cleaned number, the type and the numeric prefix, and getPhoneSourceWithAreacode then adds
 * the area code and the location text. The native mobile query returns its own instance, whose
 * province, city and corp parts are joined by getPhoneSourceAllinOne. Setters do no checks, so any
 * field may be null or zero until it is set.
 */
package com.elladex.android.tel.util;

import com.elladex.android.log.LogUtil;

public  class PhoneSource {
	private static final String TAG = "PhoneSource";
	private static final boolean debug = true;
	
	/**
	 * Values for type: formatPhoneNumber picks one, and lookups change it to UNKNOWN when no table
	 * entry is found.
	 */
	public static final int PHONE_NUMBER_TYPE_MOBILE = 0;
	public static final int PHONE_NUMBER_TYPE_TELEPHONE = 1;
	public static final int PHONE_NUMBER_TYPE_UNKNOWN = 2;
	
	/**
	 * The input exactly as passed in, before dashes and prefixes are stripped; in this class only
	 * toString reads it.
	 */
	private String phoneNumberStr;

	/**
	 * Numeric lookup key parsed from shortNumberForSourceStr, so leading zeros are lost: the
	 * string 0571 becomes 571.
	 */
	private int shortNumberForSource;
	private String shortNumberForSourceStr;
	private String mProvince;
	private String mCity;
	private String mCorp;
	
	// pure phone number
	private String purePhoneNumber;
	
	// phone type
	private int type;
	
	/**
	 * Location text: for mobiles it is getPhoneSourceAllinOne of the native result, and for fixed
	 * lines it is the TelRecord full location.
	 */
	private String phoneSource;
	private int areaCode;

	public int getShortNumberForSource() {
		return shortNumberForSource;
	}
	public void setShortNumberForSource(int shortNumberForSource) {
		this.shortNumberForSource = shortNumberForSource;
	}
	
	public String getShortNumberForSourceStr() {
		return shortNumberForSourceStr;
	}
	public void setShortNumberForSourceStr(String shortNumberForSourceStr) {
		this.shortNumberForSourceStr = shortNumberForSourceStr;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPurePhoneNumber() {
		return purePhoneNumber;
	}
	public void setPurePhoneNumber(String purePhoneNumber) {
		this.purePhoneNumber = purePhoneNumber;
	}

	public void setValues(int shortNumberForSource, String phoneSource,
			int areaCode) {
		this.shortNumberForSource = shortNumberForSource;
		this.phoneSource = phoneSource;
		this.areaCode = areaCode;
	}
	
	
	public void setmProvince(String mProvince) {
		this.mProvince = mProvince;
	}
	public void setmCity(String mCity) {
		this.mCity = mCity;
	}
	public void setmCorp(String mCorp) {
		this.mCorp = mCorp;
	}
	public void setValues(int shortNumberForSource, String mProvince, String mCity, String mCorp,
			int areaCode) {
		LogUtil.log(debug, TAG, "【PhoneSource.setValues()】【 Start】");
		this.shortNumberForSource = shortNumberForSource;
		this.mProvince = mProvince;
		this.mCity = mCity;
		this.mCorp = mCorp;
		this.areaCode = areaCode;
		
		LogUtil.log(debug, TAG, "【PhoneSource.setValues()】【 End】");
	}

	
	public String getmProvince() {
		return mProvince;
	}
	public String getmCity() {
		return mCity;
	}
	public String getmCorp() {
		return mCorp;
	}
	@Override
	public String toString() {
		return "PhoneSource [phoneNumberStr=" + phoneNumberStr
				+ ", shortNumberForSource=" + shortNumberForSource
				+ ", shortNumberForSourceStr=" + shortNumberForSourceStr
				+ ", purePhoneNumber=" + purePhoneNumber + ", type=" + type
				+ ", phoneSource=" + phoneSource + ", areaCode=" + areaCode
				+ "]";
	}
	public int getAreaCode() {
		return areaCode;
	}
	public void setPhoneNumberStr(String phoneNumberStr) {
		this.phoneNumberStr = phoneNumberStr;
	}
	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}
	public void setPhoneSource(String phoneSource) {
		this.phoneSource = phoneSource;
	}
	public String getPhoneSource() {
		return phoneSource;
	}
	
	/**
	 * Joins the parts and drops the repeated name when province equals city: province A, city A
	 * and corp X give AX, while A, B and X give ABX.
	 */
	public String getPhoneSourceAllinOne(){
		String rt = null;
		if(mProvince != null && mCity != null &&mProvince.equals(mCity)){
			rt = mCity + mCorp;
		}else{
			rt = mProvince + mCity + mCorp;
		}
		
		return rt;
	}
	
}
