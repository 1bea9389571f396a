/*
 * Looks up an Android resource ID at runtime from a resource name and a numeric type code, so code
 * can reach resources without compile-time R references. getResId maps the code to a resource type
 * name, asks the context's Resources for the identifier within the context's own package, and
 * throws a RuntimeException on an unknown code or a name that is not found.
 */
package com.elladex.android.res;

import android.content.Context;
import android.content.res.Resources;

import com.elladex.android.log.LogUtil;

public final class ResIdUtil{
	
	/**
	 * 用于获取资源的Id
	 * 
	 * @param context Context上下文对象
	 * @param resName 要获取的R资源名称
	 * @param resType 要获取的R资源的类型，这里为int类型（0-10）
	 * @return 返回R的资源Id
	 */
	public static int getResId(Context context,String resName,int resType){
		LogUtil.log("ResIdUtil", "【ResIdUtil.getResId()】【context=" + context + ",resName=" + resName + ",resType=" + resType + "】");
		LogUtil.log("ResIdUtil", "【ResIdUtil.getResId()】【 info=使用系统自身的方式获取RES资源ID】");
		String resTypeName = "";
		// context must be non-null; it supplies both the Resources used for lookup and the package
		// name searched.
		Resources resources = context.getResources();
		LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【resType=" + resType + "】");
		// The code table is 0 layout, 1 string, 2 raw, 3 color, 4 style, 5 dimen, 6 xml, 7 attr, 8
		// id, 9 drawable, 10 anim; for example getResId(ctx, "main", 0) resolves layout/main.
		switch (resType) {
		case 0:
			resTypeName = "layout";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=layout】");
			break;
		case 1:
			resTypeName = "string";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=string】");
			break;
		case 2:
			resTypeName = "raw";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=raw】");
			break;
		case 3:
			resTypeName = "color";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=color】");
			break;
		case 4:
			resTypeName = "style";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=style】");
			break;
		case 5:
			resTypeName = "dimen";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=dimen】");
			break;
		case 6:
			resTypeName = "xml";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=xml】");
			break;
		case 7:
			resTypeName = "attr";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=attr】");
			break;
		case 8:
			resTypeName = "id";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=id】");
			break;
		case 9:
			resTypeName = "drawable";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=drawable】");
			break;
		case 10:
			resTypeName = "anim";
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResTypeName()】【 获取资源类型=anim】");
			break;
		default:
			// Any code outside 0 to 10 throws before any lookup is made.
			throw new RuntimeException("ResType"+"资源类型不正确,");
		}
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		int resId = resources.getIdentifier(resName, resTypeName,context.getPackageName());
		// 0 is never a valid ID, so a missing resource surfaces as an exception here instead of a
		// bad ID reaching the caller.
		if(resId == 0){
			throw new RuntimeException("app exception,this error is resId = 0");
		}else {
			LogUtil.log("ResIdUtil", "【ResIdUtil.getResId()】【 End】");
			return resId;
		}
	}


}
