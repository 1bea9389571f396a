/*
 * Location record returned by the native queryTel; getFullLocation gives province plus city, or
 * the city alone when the two are equal.
 */
package com.elladex.android.tel.util;

public final class TelRecord {
	private String province;
    private String city;
	/**
	 * @return province + city
	 */
	public final String getFullLocation(){
		if(this.province != null && this.city != null && this.province.equals(this.city)){
			return this.city;
		}else{
			return this.province + this.city;
		}
	}

}
