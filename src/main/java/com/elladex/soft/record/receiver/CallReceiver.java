/*
 * Records phone calls to .VLY files according to the RECORD_SETTING preferences. onReceive
 * registers a CallStateListener built around this receiver when an outgoing-call broadcast arrives
 * or the phone is ringing, and tears everything down once a later broadcast finds the phone idle.
 * startRecord filters by recording mode (all calls, contacts only, or strangers and contacts),
 * builds fileName and starts MP3Recorder or RootRecorder. MP3Recorder reports back through
 * onStateChanged, which shows the floating bar, inserts a CallMP3 row on SAVED, or toasts and
 * resets on errors. Static fields keep tm, listeners, window managers and the bar shared across
 * receiver instances.
 */
package com.elladex.soft.record.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.elladex.android.log.LogUtil;
import com.elladex.android.res.ResIdUtil;
import com.elladex.android.util.DateFormatUtil;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.android.util.TimeFormatUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.listener.ProgressListener;
import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.customview.FloatingRecordBar;
import com.elladex.soft.record.dao.CallMP3Dao;
import com.elladex.soft.record.dao.ContactInfoDao;
import com.elladex.soft.record.listener2.RecordStateListener;
import com.elladex.soft.record.recorder.MP3Recorder;
import com.elladex.soft.record.recorder.RootRecorder;
import com.elladex.soft.record.util.ContactUtil;
import com.elladex.soft.record.util.FileNameUtil;
import com.elladex.soft.recordd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电话录音广播接收器
 */
public class CallReceiver extends BroadcastReceiver implements Handler.Callback, ProgressListener,RecordStateListener{
	/**
	 * Rebuilt in every onReceive from the RECORD_SETTING preferences; every mode, filter and path
	 * setting below is read through it.
	 */
	SharedPrefsHelper settings;
	/**
	 * Normalised by formatPhoneNumber, then used for contact checks, the file name and the CallMP3
	 * row.
	 */
	String phoneNumber;
	
	/**
	 * Non-null means a call is already being tracked, so onReceive skips setup and only tears down
	 * once the phone is idle.
	 */
	static TelephonyManager tm;
	static final String TAG = "CallReceiver";
	/**
	 * Created in onReceive with this as callback: message 1 is the one-second duration tick,
	 * message 2 shows a toast whose string resource id is in obj.
	 */
	Handler mHandler;
	Context mContext;
	
	/**
	 * Incremented by each message-1 tick, reset to 0 in startRecord, on TIMER_START and in
	 * resetRecordState, and saved as the CallMP3 duration on SAVED.
	 */
	int recordSeconds = 0;
	MP3Recorder mp3Recorder;
	private String recordName;
	/**
	 * Base name without directory or extension; null until startRecord builds it and again after a
	 * failure.
	 */
	String fileName;
	/**
	 * Row being filled for the current call; set to null after insertion on SAVED so the next
	 * recording gets a fresh one.
	 */
	CallMP3 mCallMP3 = null;
	/** 1.拨打电话 2.接听电话 */
	int callType = 0;
	
	/**
	 * Every listener registered with tm so far; all are unregistered with LISTEN_NONE and the list
	 * cleared when the phone goes idle.
	 */
	static List<PhoneStateListener> listeners = new ArrayList<PhoneStateListener>();
	static List<WindowManager> windowManagers = new ArrayList<WindowManager>();
	static boolean incomingCall = false;
	
	private PhoneStateListener stateListener = new CallStateListener(this);
	WindowManager windowManager = null;
	
	/**
	 * force bypasses the AUTO_RECORD switch. Example: RECORD_ALL false and RECORD_CONTACT true
	 * with a number not in contacts posts NotContactRunnable and returns without recording.
	 */
	void startRecord(boolean force){
		if (settings.getBoolean("AUTO_RECORD", true) || force) {
			phoneNumber = formatPhoneNumber(phoneNumber);
			if (!settings.getBoolean("RECORD_ALL", true)) {
				LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=非全部通话录音模式-----准备判断是否为仅联系人录音模式】");
				if (settings.getBoolean("RECORD_CONTACT", false)) {
					if (!ContactInfoDao.existsByNumber(mContext, phoneNumber)) {
						mHandler.post(new NotContactRunnable(this));
						LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=仅联系人录音模式---电话号码非联系人----放弃录音】");
						return;
					}
					LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=仅联系人录音模式---电话号码是联系人----准备录音】");
				} else if (settings.getBoolean("RECORD_UNKNOW_AND_CONTACT", false)) {
					if (!ContactInfoDao.existsByNumber(mContext, phoneNumber)) {
						LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=陌生人和联系人录音模式---电话号码非联系人----判断是否为陌生人】");
						if (!ContactUtil.isStranger(mContext, phoneNumber)) {
							mHandler.post(new NotStrangerRunnable(this));
							LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=陌生人和联系人录音模式---电话号码非陌生人----放弃录音】");
							return;
						}
						LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=陌生人和联系人录音模式---电话号码是陌生人----准备录音】");
					} else {
						LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=陌生人和联系人录音模式---电话号码是联系人----准备录音】");
					}
				}
			} else {
				LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=全部通话录音模式---准备录音】");
			}
			// Keeps a row already created by onReceive for an outgoing call; otherwise the type
			// comes from outgoing, 1 for outgoing and 2 for incoming.
			if (mCallMP3 == null) {
				mCallMP3 = new CallMP3();
				if (!outgoing) {
					mCallMP3.setType(2);
				} else {
					mCallMP3.setType(1);
				}
				mCallMP3.setPhone(phoneNumber);
			}
			// Any running recording is stopped first, then getInstance is retried until it returns
			// a recorder.
			MP3Recorder.stopRecording();
			mp3Recorder = null;
			// 循环直到取得录音实例
			while (mp3Recorder == null) {
				mp3Recorder = MP3Recorder.getInstance(this);
			}
			mp3Recorder.setLevelListener(null);
			recordSeconds = 0;
			fileName = null;
			// The file name is a prefix, the date, the contact name, "_", the number, "_" and a
			// direction label. onStateChanged rebuilds the path from fileName, so both must agree.
			StringBuffer buffer = new StringBuffer();
			// Example: an incoming call from 13800000000 yields prefix, formatted date, contact
			// name, "_13800000000_" and the incoming label.
			buffer.append(mContext.getString(R.string.str_call_1));
			buffer.append(DateFormatUtil.formatDate(new Date(System.currentTimeMillis()),
					mContext.getString(R.string.str_call_format)));
			buffer.append(ContactUtil.getContactName(mContext, phoneNumber));
			buffer.append("_");
			buffer.append(phoneNumber);
			buffer.append("_");
			if (mCallMP3.getType() == 2) {
				buffer.append(mContext.getString(R.string.str_call_in));
			} else {
				buffer.append(mContext.getString(R.string.str_call_out));
			}
			fileName = buffer.toString();
			LogUtil.log(true, TAG, "【OnCallListener.startRecord()】【mUUIDFileName=" + fileName + "】");
			// Modes are tried in the order vluyin, speaker, root; only the first enabled one
			// starts, and with none enabled nothing records. The flags stay in statics for
			// stopRecord.
			vluyinRecord = settings.getBoolean("VLUYIN_RECORD", true);
			speakerRecord = settings.getBoolean("SPEEK_RECORD", false);
			rootRecord = settings.getBoolean("ROOT_RECORD", false);
			boolean debug = settings.getBoolean("SET_ITEM_ELSW_DEBUG_KEY", false);
			boolean denoise = settings.getBoolean("CALL_RECORD_RAISE", true);
			if (vluyinRecord) {
				if (denoise) {
					StatService.onEvent(mContext, "denoise_call_record", "增强通话录音");
				} else {
					StatService.onEvent(mContext, "default_call_record", "普通通话录音");
				}
				// Directory is FILE_SAVE_PATH (default external storage plus /vluyin) followed by
				// /record/call/; onStateChanged rebuilds this same path to find the file.
				mp3Recorder.startRecording(settings.getString("FILE_SAVE_PATH",
						Environment.getExternalStorageDirectory() + "/vluyin") + "/record/call/",
						fileName, ".VLY", denoise, debug);
			} else if (speakerRecord) {
				((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);
				// Speaker mode turns the speakerphone on first and records the same way;
				// stopRecord turns it off again.
				mp3Recorder.startRecording(settings.getString("FILE_SAVE_PATH",
						Environment.getExternalStorageDirectory() + "/vluyin") + "/record/call/",
						fileName, ".VLY", denoise, debug);
			} else if (rootRecord) {
				// Root mode bypasses MP3Recorder; the returned id is kept statically for
				// RootRecorder.stop.
				rootRecordId = RootRecorder.start(this, settings.getString("FILE_SAVE_PATH",
						Environment.getExternalStorageDirectory() + "/vluyin") + "/record/call/", fileName);
			}
			LogUtil.log(true, TAG, "【OnCallListener.startRecord()】【 info=----------------------------开始通话录音】");
			return;
		}
		LogUtil.log(true, TAG, "【CallReceiver.startRecord()】【 info=未开启自动通话录音项】");
		// Reached only when AUTO_RECORD is off and force is false.
		mHandler.post(new AutoRecordOffRunnable(this));
	}
	
	/**
	 * Re-reads ROOT_RECORD before stopping RootRecorder, restores the speakerphone if speaker mode
	 * was used, and stops MP3Recorder only while it is in STATE_RECORDING. manual only changes the
	 * log text and skips posting CallEndRunnable.
	 */
	void stopRecord(boolean manual){
		rootRecord = settings.getBoolean("ROOT_RECORD", false);
		if (rootRecord) {
			RootRecorder.stop(rootRecordId);
		}
		if (speakerRecord) {
			((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(false);
		}
		if (manual) {
			if (mp3Recorder != null && mp3Recorder.getState() == MP3Recorder.STATE_RECORDING) {
				MP3Recorder.stopRecording();
				LogUtil.log(true, TAG, "【OnCallListener.stopRecord()】【 info=手动停止录音结束】");
			}
		} else {
			if (mp3Recorder != null && mp3Recorder.getState() == MP3Recorder.STATE_RECORDING) {
				MP3Recorder.stopRecording();
				LogUtil.log(true, TAG, "【OnCallListener.stopRecord()】【 info=通话录音结束】");
			}
			mHandler.post(new CallEndRunnable(this));
		}
	}
	
	/**
	 * Runs for each broadcast with a fresh context, settings and handler. If tm is already set
	 * this broadcast only triggers teardown; otherwise an outgoing-call broadcast or a RINGING
	 * state registers stateListener.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【tm="+tm+"】");
		LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【新的ACTION接收到电话状态】");
		LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【intent.getAction()="+intent.getAction()+"】");
	
		// The application context is kept so the recorder callbacks and floating window can use it
		// after onReceive returns.
		this.mContext = context.getApplicationContext();
		settings = new SharedPrefsHelper(mContext, "RECORD_SETTING");
		mHandler = new Handler(this);
		mHandler.removeMessages(1);
		rootRecord = settings.getBoolean("ROOT_RECORD", false);
		
		if(tm!=null){
			LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【"
					+ " info=tm不为NULL,抛弃本次电话状态处理】");
			// Tear-down runs only once the phone is idle (an answered incoming call's OFFHOOK
			// broadcast must leave the listener that stops the recording). Every
			// listener is unregistered with LISTEN_NONE and the float view is removed from each
			// window manager that added it.
			if(tm.getCallState() == TelephonyManager.CALL_STATE_IDLE){
				for(int i=0;i<listeners.size();i++){
					PhoneStateListener listener = listeners.get(i);
					if(listener != null){
						tm.listen(listener, PhoneStateListener.LISTEN_NONE);
						LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【"
								+ " info=清除电话监听"+listener.hashCode()+"】");
					}
				}
				listeners.clear();
				// Clearing tm lets the next broadcast start tracking a new call.
				tm = null;
				CallReceiver.incomingCall = false;
				for(int i=0;i<windowManagers.size();i++){
					WindowManager w = windowManagers.get(i);
					// removeView throws if the view is not attached to that window manager, so
					// each removal is guarded and logged.
					if ((w != null) && (floatView != null)) {
						try{
							w.removeView(floatView);
						}catch (Exception e){
							e.printStackTrace();
							LogUtil.logError(TAG, "【CallReceiver.onReceive()】【"
								+ " info=清除电话监听"+e+"】");
						}
						LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【"
								+ " info=删除浮动窗口】");
					}
				}
				windowManagers.clear();
			}
			return;
		}
		// 接收去电广播
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			// Outgoing call: the number comes from EXTRA_PHONE_NUMBER and a type-1 CallMP3 is
			// created here, which startRecord then keeps.
			tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			callType = 1;
			phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【" + "拨打电话=" + phoneNumber + "】");
			phoneNumber = formatPhoneNumber(phoneNumber);
			
			mCallMP3 = new CallMP3();
			mCallMP3.setPhone(phoneNumber);
			mCallMP3.setType(1);
			tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
			listeners.add(stateListener);
			LogUtil.log(true, TAG, "【CallReceiver.stopRecord()】【"
					+ " info=去电电话监听"+stateListener.hashCode()+"】");
			
		} else {	
			// 获取当前电话状态
			tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any other broadcast is read as a phone-state change: IDLE clears tm and is ignored,
			// RINGING marks an incoming call and registers the listener, and any other state
			// leaves tm set without registering one.
			int state = tm.getCallState();
			if(state == TelephonyManager.CALL_STATE_IDLE){
				tm = null;
				LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【" + " info=抛弃多余的一次】");
			}else if(tm.getCallState() == TelephonyManager.CALL_STATE_RINGING){
	 		
				callType = 2;
				incomingCall = true;
				
				tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
				listeners.add(stateListener);
				LogUtil.log(true, TAG, "【CallReceiver.onReceive()】【" + " info=收到来电】");
				LogUtil.log(true, TAG, "【CallReceiver.stopRecord()】【"
						+ " info=来电电话监听"+stateListener.hashCode()+"】");
			}
		}
	}
	
	/**
	 * Null becomes "0000". Otherwise dashes and spaces are removed, then a leading +86 or 86 is
	 * dropped: "+86 138-0000-0000" becomes "+8613800000000" and then "13800000000".
	 */
	String formatPhoneNumber(String phoneNumber){
		if(phoneNumber == null){
			phoneNumber = "0000";
		}else {
			phoneNumber = phoneNumber.replace("-", "");
			phoneNumber = phoneNumber.replace(" ", "");
			if (phoneNumber.startsWith("+86")) {
				phoneNumber = phoneNumber.substring(3);
			} else if (phoneNumber.startsWith("86")) {
				phoneNumber = phoneNumber.substring(2);
			}
		}
		return phoneNumber;
	}
	
	/**
	 * MP3Recorder callback. Each error code posts message 2 with a string resource id and calls
	 * resetRecordState; TIMER_START and TIMER_STOP start and cancel the one-second tick.
	 */
	@Override
	public final void onStateChanged(int state) {
		LogUtil.log(true, TAG, "【CallReceiver.onMP3RecordStateChanged()】【state=" + state + "】");
		switch (state) {
		case MP3Recorder.STARTED:
			mHandler.post(new ShowFloatWindowRunnable(this));
			break;
		// 停止录音
		case MP3Recorder.SAVED:
			// Rebuilds the path exactly as startRecord did, from the same preference, fileName and
			// .VLY, so the saved file can be measured for date and size.
			String filePath = settings.getString("FILE_SAVE_PATH", Environment.getExternalStorageDirectory()
					+ "/vluyin");
			File file = new File(filePath + "/record/call/" + fileName + ".VLY");
			// Display name comes from the contact name, the number and the file's last-modified
			// time.
			recordName = FileNameUtil.formatCallFileName(mContext,
					ContactUtil.getContactName(mContext, phoneNumber), phoneNumber, file.lastModified());

			this.mCallMP3.setName(recordName);
			this.mCallMP3.setDate(new Date(file.lastModified()));
			this.mCallMP3.setSize(file.length());
			this.mCallMP3.setDuration(recordSeconds);
			this.mCallMP3.setDescription(null);
			this.mCallMP3.setPath(filePath + "/record/call/" + fileName + ".VLY");
			this.mCallMP3.setId(0);
			this.mCallMP3.setChecked(false);
			CallMP3Dao.insert(mContext, mCallMP3);
			LogUtil.log(true, TAG, "【CallReceiver.onMP3RecordStateChanged()】【mCallMP3="
					+ mCallMP3 + "】");
			// Cleared so the next startRecord creates a new row instead of reusing this one.
			mCallMP3 = null;
			
			mHandler.post(new RecordSavedRunnable(this));
			break;
		// 文件保存失败
		case MP3Recorder.NOT_WRITABLE:
			// Message 2 carries a string resource id that handleMessage shows as a short toast.
			Message msg13 = new Message();
			msg13.what = 2;
			msg13.obj = R.string.not_rw_sdcard;
			mHandler.sendMessage(msg13);
			resetRecordState();
			break;
		// 文件保存失败,磁盘剩余空间不足
		case MP3Recorder.NO_SPACE:
			Message msg12 = new Message();
			msg12.what = 2;
			msg12.obj = R.string.not_memory_sdcard;
			mHandler.sendMessage(msg12);
			resetRecordState();
			break;
		// 文件保存失败,未插入SDCARD
		case MP3Recorder.NO_STORAGE:
			Message msg11 = new Message();
			msg11.what = 2;
			msg11.obj = R.string.not_mount_sdcard;
			mHandler.sendMessage(msg11);
			resetRecordState();
			break;
		case MP3Recorder.TIMER_STOP:
			StatService.onEventEnd(mContext,"call_record_time", "call_record");
			mHandler.removeMessages(1);
			break;
		// 开启定时器
		case MP3Recorder.TIMER_START:
			StatService.onEventStart(mContext,"call_record_time", "call_record");
			recordSeconds = 0;
			// First tick after one second; handleMessage re-posts each tick, so the chain runs
			// until removeMessages(1).
			mHandler.sendEmptyMessageDelayed(1, 1000);
			break;
		case MP3Recorder.ENCODER_ERROR:
			Message msg8 = new Message();
			msg8.what = 2;
			// This and the following error cases look the resource id up by name through ResIdUtil
			// instead of using an R field.
			msg8.obj = ResIdUtil.getResId(mContext,"toast_record_error_4", 1);
			mHandler.sendMessage(msg8);
			resetRecordState();
			break;
		case MP3Recorder.CREATE_ERROR:
			Message msg7 = new Message();
			msg7.what = 2;
			msg7.obj = ResIdUtil.getResId(mContext,"toast_record_error_1", 1);
			mHandler.sendMessage(msg7);
			resetRecordState();
			break;
		case MP3Recorder.START_ERROR:
			Message msg6 = new Message();
			msg6.what = 2;
			msg6.obj = ResIdUtil.getResId(mContext,"toast_record_error_2", 1);
			mHandler.sendMessage(msg6);
			resetRecordState();
			break;
		case MP3Recorder.WRITE_ERROR:
			Message msg5 = new Message();
			msg5.what = 2;
			msg5.obj = ResIdUtil.getResId(mContext,"toast_record_error_6", 1);
			mHandler.sendMessage(msg5);
			resetRecordState();
			break;
		case MP3Recorder.READ_ERROR:
			Message msg4 = new Message();
			msg4.what = 2;
			msg4.obj = ResIdUtil.getResId(mContext,"toast_record_error_3", 1);
			mHandler.sendMessage(msg4);
			resetRecordState();
			break;
		case MP3Recorder.FILE_OPEN_ERROR:
			Message msg3 = new Message();
			msg3.what = 2;
			msg3.obj = ResIdUtil.getResId(mContext,"toast_record_error_5", 1);
			mHandler.sendMessage(msg3);
			resetRecordState();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shared by every failure case: posts RecordFailedRunnable, stops the tick chain and clears
	 * the counter and fileName, leaving mCallMP3 as it is.
	 */
	private void resetRecordState(){
		mHandler.post(new RecordFailedRunnable(this));
		
		// 取消定时器
		mHandler.removeMessages(1);
		// 录音时间
		recordSeconds = 0;
		// 录制的文件名
		fileName = null;
	}
	
	/**
	 * Message 1 adds a second, updates the bar if shown and re-posts itself one second later;
	 * after 65 ticks the bar shows formatDuration(65). Message 2 casts obj to an Integer resource
	 * id. Returning false lets the Handler's own handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			recordSeconds++;
			if (floatView != null) {
				floatView.setDuration(TimeFormatUtil.formatDuration(recordSeconds));
			}
			mHandler.sendEmptyMessageDelayed(1, 1000);
			break;
		case 2:
			ToastUtil.showMessageResId(mContext, (Integer) msg.obj,Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
		
		return false;
	}
	
	/**
	 * With SHOW_RECORD_BAR off floatView is null, which handleMessage and the teardown both check.
	 * Otherwise the bar is centred horizontally with its top at half the screen height: a
	 * 1080-pixel-wide screen and a 600-pixel bar give x = 240.
	 */
	void createFloatView(){
		if (!settings.getBoolean("SHOW_RECORD_BAR", true)) {
			floatView = null;
		} else {
			LogUtil.log(true, TAG, "【CallReceiver.createFloatView()】【 info=创建浮动窗口】");
			floatView = new FloatingRecordBar(mContext);
			floatView.setListener(this);
			floatView.setLayoutParams(floatViewParams);
			windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			// Recorded so a later broadcast can remove the bar from this window manager when the
			// phone goes idle.
			windowManagers.add(windowManager);
			// 浮动窗口并显示
			floatViewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			floatViewParams.format = PixelFormat.RGBA_8888;
			floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			floatViewParams.gravity = Gravity.LEFT | Gravity.TOP;
			DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
			floatViewParams.width = mContext.getResources()
					.getDimensionPixelSize(ResIdUtil.getResId(mContext, "dip_ui_tools_width", 5));
			floatViewParams.height = mContext.getResources()
					.getDimensionPixelSize(ResIdUtil.getResId(mContext, "dip_ui_tools_height", 5));
			floatViewParams.x = (displayMetrics.widthPixels - floatViewParams.width) / 2;
			floatViewParams.y = displayMetrics.heightPixels / 2;
			windowManager.addView(floatView, floatViewParams);
		}
	}
	
	/**
	 * Listener callbacks: onStart hands off to a new ForcedRecordStopThread and onFinish to a new
	 * ForcedRecordPrepareThread, so neither runs its work on the calling thread.
	 */
	@Override
	public final void onStart() {
		new ForcedRecordStopThread(this).start();
	}

	@Override
	public final void onFinish() {
		new ForcedRecordPrepareThread(this).start();
	}

	/**
	 * Static so teardown in a later receiver instance can remove the bar this one added.
	 */
	static FloatingRecordBar floatView;
	/**
	 * One shared params object, overwritten by each createFloatView call.
	 */
	static WindowManager.LayoutParams floatViewParams = new WindowManager.LayoutParams();
	// 是否去电记录
	static boolean outgoing = false;
	
	/**
	 * Recording-mode flags set from settings in startRecord; static so stopRecord on any instance
	 * sees them.
	 */
	static boolean vluyinRecord = true;
	static boolean speakerRecord = false;
	static boolean rootRecord = false;
	/**
	 * Id returned by RootRecorder.start and passed back to RootRecorder.stop.
	 */
	static int rootRecordId = 0;
}
