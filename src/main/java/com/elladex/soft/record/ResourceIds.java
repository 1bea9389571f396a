/*
 * Holds three fixed integer arrays of consecutive values: eight in firstIds, eleven in secondIds,
 * and one in thirdIds, which is one less than the first value of firstIds.
 */
package com.elladex.soft.record;

public final class ResourceIds
{
	public final static int firstIds[] = new int[]{
		2130771969,
		2130771970,
		2130771971,
		2130771972,
		2130771973,
		2130771974,
		2130771975,
		2130771976
	};
	public final static int secondIds[] = new int[]{
		2130771977,
		2130771978,
		2130771979,
		2130771980,
		2130771981,
		2130771982,
		2130771983,
		2130771984,
		2130771985,
		2130771986,
		2130771987
	};
	public final static int thirdIds[] = new int[]{2130771968};
}
