/*
 * Phone number parsing and location lookup backed by the native library telUtil-jni, which is
 * loaded once when the class initializes. formatPhoneNumber turns a raw number into a PhoneSource
 * with a type, a cleaned number and a numeric prefix. getPhoneSourceWithAreacode feeds that prefix
 * to the native mobile or fixed-line query and fills in the area code and location text, and
 * getPhoneSource returns just that text. The remaining public methods wrap single native calls or
 * reuse formatPhoneNumber to clean up a number.
 */
package com.elladex.android.tel.util;

import android.content.Context;

import com.elladex.android.log.LogUtil;

import java.io.Serializable;

public class TelUtilJni implements Serializable {
	public static final String TAG = "TelUtilJni";
	private static final long serialVersionUID = 901773795022865120L;
	static{
		System.loadLibrary("telUtil-jni");
	}
	
	/*---------------
	 * native method
	 ----------------*/
	private static native PhoneSource queryMobileWithAreacode(int numberPrefix);
	private static native String queryMobile(int numberPrefix);
	private static native TelRecord queryTel(int areacode);
	
	/**
	 * Convert the Chinese Character to English Character.
	 * @param s string 
	 * @return PyData
	 * @see PyData
	 */
	private static native PyData convertChineseCharToEn(String s);
	
	public static PyData convertChineseCharToEnJni(String s){
		// Input that is null, or 1000 characters or longer, returns null without reaching native
		// code.
		return s == null || s.length() >= 1000 ? null : convertChineseCharToEn(s);
	}

	/**
	 * Query the phone source and area code of a phone number.
	 * @param context
	 * @param phoneNumber
	 * @return PhoneSource
	 * @see PhoneSource
	 */
	public static PhoneSource getPhoneSourceWithAreacode(Context context,String phoneNumber){
		PhoneSource mPS = formatPhoneNumber(phoneNumber);
		// The area code stays 0 unless a lookup succeeds.
		mPS.setAreaCode(0);
		
		switch(mPS.getType()){
		case PhoneSource.PHONE_NUMBER_TYPE_MOBILE:

			int shortNumberForSource = mPS.getShortNumberForSource();
			// Mobile keys are the first eight digits, and the seven-digit key is tried first: key
			// 13912345 queries 1391234, then 13912345. If both queries miss, the type becomes
			// UNKNOWN.
			PhoneSource result = queryMobileJniWithAreacode(shortNumberForSource / 10);
			if(result != null){
				mPS.setAreaCode(result.getAreaCode());
				mPS.setPhoneSource(result.getPhoneSourceAllinOne());
				break;
			}
			result = queryMobileJniWithAreacode(shortNumberForSource);
			if(result != null){
				mPS.setAreaCode(result.getAreaCode());
				mPS.setPhoneSource(result.getPhoneSourceAllinOne());
				break;
			}else{
				mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);
			}
			break;
			
		case PhoneSource.PHONE_NUMBER_TYPE_TELEPHONE:

			shortNumberForSource = mPS.getShortNumberForSource();
			String location = queryTelJni(shortNumberForSource);
			if(location != null){
				// For fixed lines the parsed prefix itself is the area code, for example 571.
				mPS.setAreaCode(shortNumberForSource);
				mPS.setPhoneSource(location);
			}else{
				mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);
			}
			break;
		case PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN:
			mPS.setPhoneSource(null);
			break;
		}
		return mPS;
	}
	
	public static String getPhoneSource(Context context, String phoneNumber){
		String rt = null;
		
		if(phoneNumber != null){
			PhoneSource mPS = getPhoneSourceWithAreacode(context, phoneNumber);
			// Null input, an unparseable number or a failed lookup all give null.
			if(mPS.getType() != PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN){
				rt = mPS.getPhoneSource();
			}
			
		}
		
		return rt;
	}
	public static PhoneSource formatPhoneNumber(String phoneNumber){
		PhoneSource mPS = new PhoneSource();
		mPS.setPhoneNumberStr(phoneNumber);
		mPS.setPurePhoneNumber(phoneNumber);
		
		if(phoneNumber == null){
			mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);
			return mPS;
		}
		// Dashes are removed first so that prefixes match on the bare digits: 0086-571-1234567
		// becomes 00865711234567 and then 5711234567.
		phoneNumber = phoneNumber.replace("-", "");
		phoneNumber = phoneNumber.replaceFirst("^\\+86", "");

		if(phoneNumber.startsWith("0086") || phoneNumber.startsWith("086")){
			// Only the leading prefix goes; an "086" inside the number stays.
			phoneNumber = phoneNumber.replaceFirst("^0?086", "");
		}
		int length = phoneNumber.length();
		if(length < 6){
			mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);
			mPS.setPurePhoneNumber(phoneNumber);
		}
		
		// Numbers starting with 02 or 010 use their first three digits as the key and keep their
		// full text, whatever their length.
		if(phoneNumber.startsWith("02") || phoneNumber.startsWith("010") ){
			mPS.setShortNumberForSourceStr(substring(phoneNumber, 0, 3));
			mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_TELEPHONE);	
			mPS.setPurePhoneNumber(phoneNumber);
		}else{
			String tel = phoneNumber;
			// Only the last eleven characters count. substring clamps the start to 0 for shorter
			// input, so a nine-character number stays whole.
			tel = substring(tel,length - 11, length);
			if(tel.startsWith("0")){
				// A leading 0 marks a four-digit area prefix: 05711234567 gives the key 0571,
				// which is parsed later as 571.
				mPS.setShortNumberForSourceStr(substring(tel, 0, 4));
				mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_TELEPHONE);		
				mPS.setPurePhoneNumber(tel);
			}else if(tel.length() == 11){
				if(tel.startsWith("1") ){
					mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_MOBILE);
					mPS.setPurePhoneNumber(tel);
					// An eleven-digit number starting with 1 is a mobile, and its key is its first
					// eight digits.
					mPS.setShortNumberForSourceStr(substring(tel, 0, 8));
				}else{		
					mPS.setShortNumberForSourceStr(substring(tel, 0, 3));
					mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_TELEPHONE);				
					// Other eleven-digit numbers are taken as missing their leading zero:
					// 57112345678 gets the key 571 and the pure number 057112345678.
					mPS.setPurePhoneNumber("0"+tel);
				}
			}else if(tel.length() == 10){
				if(tel.startsWith("1") || tel.startsWith("2")){
					// Ten digits starting with 1 or 2 use a two-digit prefix: 2112345678 gives the
					// key 21 and the pure number 02112345678.
					mPS.setShortNumberForSourceStr(substring(tel, 0, 2));
					mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_TELEPHONE);
					mPS.setPurePhoneNumber("0"+tel);
				}else{
					mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);						
				}
			}else{
				mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);
			}
		}
		
		// shortNumberForSource
		if(mPS.getType() != PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN){
			try{
				// A non-numeric prefix makes parseInt throw, which marks the number UNKNOWN
				// instead of failing the call.
				mPS.setShortNumberForSource(Integer.parseInt(mPS.getShortNumberForSourceStr()));
			}catch(Exception e){
				mPS.setType(PhoneSource.PHONE_NUMBER_TYPE_UNKNOWN);
			}
		}
		
		return mPS;
	}
	
	/**
	 * Clamps the bounds instead of throwing: a start below 0 becomes 0, and an end past the length
	 * becomes the length.
	 */
	private static String substring(String str, int start, int end){
		if(str == null)
			return null;
		else{
			if(start < 0)
				start = 0;
			if(end > str.length())
				end = str.length();
			return str.substring(start, end);
		}
	}


	
	public static String queryMobileJni(int shortNumberForSource){
		return queryMobile(shortNumberForSource);
	}
	
	public static PhoneSource queryMobileJniWithAreacode(int shortNumberForSource){
		return  queryMobileWithAreacode(shortNumberForSource);
	}
	
	public static String queryTelJni(int areacode){
		TelRecord telRecord = queryTel(areacode);
		// Turns a native miss into null.
		return telRecord != null ? telRecord.getFullLocation() : null;
	}
	
	public static String getPurePhoneNumber(String phoneNumber){
		LogUtil.log(TAG, "【TelUtilJni.getPurePhoneNumber()】【phoneNumber="+phoneNumber+"】");
		// Throws on null input. Only a leading "+86", "0086" or "086" is removed.
		return phoneNumber.replace("-", "").replaceFirst("^(\\+86|0086|086)", "");
	}
	
	
	public static String getLDPhoneNumber(String phoneNumber){
		LogUtil.log(TAG, "【TelUtilJni.getLDPhoneNumber()】【phoneNumber="+phoneNumber+"】");
		String rt = null;

		PhoneSource ps = formatPhoneNumber(phoneNumber);

		if(ps.getType() == PhoneSource.PHONE_NUMBER_TYPE_MOBILE){
			// Mobiles gain a leading 0, so 13912345678 becomes 013912345678. Telephone results
			// from formatPhoneNumber already start with 0, and null input returns null.
			rt = "0" + ps.getPurePhoneNumber();
		}else{
			rt =  ps.getPurePhoneNumber();
		}
		
		LogUtil.log(TAG, "【TelUtilJni.getLDPhoneNumber()】【rt="+rt+"】");

		return rt;
	}
	
	/**
	 * Runs the full lookup on four sample inputs and logs each PhoneSource; for example, 01012345
	 * takes the 010 branch with key 10.
	 */
	public static void test(Context ctx){
		PhoneSource p = null;
		
		p = getPhoneSourceWithAreacode(ctx, "013800001234");
		LogUtil.log(TAG, "【TelUtilJni.test()】【p="+p+"】");

		p = getPhoneSourceWithAreacode(ctx, "01012345");
		LogUtil.log(TAG, "【TelUtilJni.test()】【p="+p+"】");
		
		p = getPhoneSourceWithAreacode(ctx, "+8659500001111");
		LogUtil.log(TAG, "【TelUtilJni.test()】【p="+p+"】");	
		
		p = getPhoneSourceWithAreacode(ctx, "081810086");		
		LogUtil.log(TAG, "【TelUtilJni.test()】【p="+p+"】");
	}	
	
}
