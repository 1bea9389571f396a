/*
 * Loads the native lelsw library and exposes its MP3 encoder and parse entry points as static
 * methods. The encode wrappers pass their arguments unchanged to the native calls and return the
 * native results as they are.
 */
package com.elladex.callrecord.ndk;

import com.elladex.android.log.LogUtil;

/** JNI调用库类
 */
public class Lelsw {
	private static final String TAG = "Lelsw";
	// 开关
	private static final boolean debug = true;

	static {
		// Runs once when the class initializes; if the library cannot be loaded, initialization
		// fails and none of the native methods can be used.
		System.loadLibrary("lelsw");
	}
	
    public static native void parse(String fileName,int baseParseNum,int cutPreFrameNum);
    //Mp3 编码相关--------------------------↓↓↓------------------------------------
    public static native void MP3RecorderInit(int inNumChannels, int inSampRate, int outBitrate,int in_mode, int in_quality,int in_lowpassfreq);
    public static native int MP3RecorderEncode(short[] left_record_buffer,short[] right_record_buffer, int read,byte[] mp3_buffer);
    public static native int MP3RecorderFlush(byte[] out_buffer);
    public static native void MP3RecorderClose();
    public static native int dBCount(short[] pcmdata,int pcmLen,int packetCount);
    //Mp3 编码相关--------------------------↑↑↑------------------------------------
    
    /**编码器初始化
     * @param open 是否打开优化
     */
    public static void encodeInit(int inNumChannels
	    								, int sampRate
	    								, int bitRate
	    								, int mode
	    								, int quality
	    								, boolean open
	    								){
    	// open picks the last native argument, 1 when true and 0 otherwise; the two branches
    	// differ only in whether the log line comes before or after the init call.
    	if(open){
    		LogUtil.log(debug, TAG, "【Lelsw.encodeParse()】【 info=根据配置参数,初始化音频数据进行优化】");
    		MP3RecorderInit(inNumChannels, sampRate, bitRate, mode, quality,1);
		}else{
			MP3RecorderInit(inNumChannels, sampRate, bitRate, mode, quality, 0);
			LogUtil.log(debug, TAG, "【Lelsw.encodeParse()】【 info=根据配置参数,放弃初始化音频数据优化】");
		}
    	
    }

    public static int encode(short[] leftBuffer,short[] rightBuffer,int frameSize,byte[] mp3buf){
    	return MP3RecorderEncode(leftBuffer, rightBuffer, frameSize, mp3buf);
    }
    public static int encodeFlush(byte[] mp3buf){
    	return MP3RecorderFlush(mp3buf);
    }
    public static void encodeClose(){
    	MP3RecorderClose();
    }

        public static void encodeParse(boolean isStereo,String inPCMPath){
        } 

}
