/*
 * Installs itself as the process-wide uncaught-exception handler, keeping the previous one, and
 * appends each crash, or each message passed to recordError, to err.log in a folder on external
 * storage. A new log starts with a header of the device identifier, every Build and Build.VERSION
 * field and the app version; each entry then adds a timestamp and the throwable's cause chain.
 * After a crash, a log of 1 byte to 1 MiB is passed to UploadErrThread when a network is
 * available, and that thread ends the process. In every other case the process is killed here, and
 * an oversized log is deleted first. If handling throws, the saved handler takes over.
 */
package com.elladex.android.error;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.elladex.android.presenter.ContextPresenter;
import com.elladex.android.util.AppInfo;
import com.elladex.android.util.DateFormatUtil;
import com.elladex.android.util.NetworkUtil;
import com.elladex.android.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * 错误日志收集模块
 *
 */
public final class ErrorReportModel extends ContextPresenter implements Thread.UncaughtExceptionHandler {
 
	
	/**
	 * 保存错误日志的文件夹
	 */
	static final String errorDir = Environment.getExternalStorageDirectory() + "/elytRecordErr";

    /**
     * Set once by getErrorReportModel; getInstance returns null until that first call.
     */
    private static ErrorReportModel instance;
    
	/**
	 * The first call builds the instance, which also installs the crash handler; later calls
	 * ignore the context and return the same object.
	 */
	public static ErrorReportModel getErrorReportModel(final Context context){
		LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.getErrorReportModel()】【mInstanceErrorModel="+instance+"】");
		if(instance == null){
			instance = new ErrorReportModel(context);
		}
		return instance;
	}
	public static ErrorReportModel getInstance() {
		return instance;
	}
	/**
	 * The handler that was installed before this one; it is used only in uncaughtException's catch
	 * block.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private ErrorReportModel(final Context context) {
		// Keeping the application context rather than the caller's context means this long-lived
		// singleton does not hold on to an Activity.
		super(context.getApplicationContext());
		LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.ErrorReportModel()】【 Start】");
		// This must be read before the next line; otherwise it would capture this object as its
		// own fallback.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.ErrorReportModel()】【 End】");
	}

	@Override
	public final void release() {
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.uncaughtException()】【 Start】");
		try{
			LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.uncaughtException()】【ex.getClass().getSimpleName()="+ex.getClass().getSimpleName()+"】");
			writeErrLog(ex);
				
			// This path must match the one writeErrLog builds from errorDir plus "/err.log".
			File f = new File(errorDir + "/err.log");
			if(f.exists()){
				long fileSize = f.length();
				LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.uncaughtException()】【fileSize="+fileSize+"】");
				// 1048576 bytes is 1 MiB. A 2,000,000-byte log takes the else branch and is
				// deleted without being sent. A zero-length log is kept but is not sent.
				if(fileSize > 0 && fileSize <= 1048576L){
					if(NetworkUtil.isNetworkAvailable(context)){
						// The process is not killed on this path; UploadErrThread kills it after
						// mailing, so this method returns while the upload runs.
						new UploadErrThread(this,f).start();//上传错误日志的线程
					}else{
						killCurrentProcess();
					}
				}else{
					LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.uncaughtException()】【 info=文件大小不符合要求，不必上传】");
					if(fileSize > 1048576L) {
						f.delete();
					}
					killCurrentProcess();
				}
				
			}else{
				killCurrentProcess();
			}
		}catch(Exception e){
			LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.uncaughtException()】【e="+e+"】");
			// Any Exception from the steps above sends the original crash to the handler captured
			// at construction.
			defaultHandler.uncaughtException(thread, ex);
		}
		LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.uncaughtException()】【 End】");
	}

	/**
	 * 关闭当前的进程，该函数会停止运行
	 */
	static void killCurrentProcess() {
		int pid = android.os.Process.myPid();
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
	}
	/**
	 * 记录错误日志，以作分析
	 */
	private void writeErrLog(Throwable ex) throws IOException {
		// The file is opened in append mode, so entries from earlier crashes and earlier
		// recordError calls build up until the upload thread deletes them.
		File f = new File(errorDir);
		if(!f.exists()){
			f.mkdirs();
		}
		File file = new File(f + "/err.log");
		// Existence is checked before the stream is opened, because FileOutputStream creates the
		// file. This way the header is written only when the log is new.
		boolean isFileExist = file.exists();
		OutputStream out = new FileOutputStream(file, true);
		try {
			if(!isFileExist){//文件不存在，添加一些必须的信息
				try {
				
					TelephonyManager telephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
					String szImei = telephonyManager.getDeviceId();  
					out.write(("IMEI=" + szImei).getBytes());
					out.write("\n".getBytes());
				} catch (Exception e) {
					LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.creatCrashReportFile()】【e="+e+"】");
					// If the device identifier cannot be read, a fixed placeholder line is written
					// so the header keeps the same layout.
					out.write("IMEI=0\n".getBytes());
				}
				writeDeviceInfo(out);
				out.write(("AppVerName=" + AppInfo.getVersionName(context) + "\n").getBytes());
			}
			// Each entry starts with a blank line and a yyyy-MM-dd-HH-mm-ss timestamp.
			out.write(("\n" +DateFormatUtil.formatDate(new Date(), "yyyy-MM-dd-HH-mm-ss") + "\n").getBytes());
		
			PrintStream printStream = new PrintStream(out);
			printCauseChain(ex, printStream);//在日志中简洁的打印异常和原因
			// This prints the full trace to standard error as well, separate from the copy written
			// to the file.
			ex.printStackTrace();
			printStream.close();
		} finally {
			out.close();
		}
	}
	/**
	 * 记录错误日志，以作分析
	 */
	public final void recordError(String errMsg) {
		try {
			// The message is wrapped in a Throwable so it follows the crash path; its stack frames
			// show where recordError was called from. Write failures are printed, not thrown.
			Throwable ex = new Throwable(errMsg);
			writeErrLog(ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * For each link it prints toString() and then every frame, following getCause(). Unlike
	 * printStackTrace, it does not shorten frames shared with the enclosing trace.
	 */
	private static void printCauseChain(Throwable tr, PrintStream ps) {
        while (tr != null) {
            // Only this throwable's own frames: the loop reaches each cause once.
            ps.println(tr);
            for (StackTraceElement frame : tr.getStackTrace()) {
                ps.println("\tat " + frame);
            }
            tr = tr.getCause();
        }
    }
	private static void writeDeviceInfo(OutputStream out) throws IOException {
		StringBuilder device = new StringBuilder();
	    // These are the public static fields of Build, read through get(null). A field whose value
	    // is null throws NullPointerException on toString() and is written as "N/A".
	    for (Field f : Build.class.getFields()) {
	    	device.append(f.getName()).append("=");
	    	try {
				device.append(f.get(null).toString());
			} catch (Exception e) {
				device.append("N/A");
			}
	    	device.append("\n");
	    }
	    // Build.VERSION fields such as SDK_INT go into the same name=value block.
	    for (Field f : android.os.Build.VERSION.class.getFields()) {
	    	device.append(f.getName()).append("=");
	    	try {
				device.append(f.get(null).toString());
			} catch (Exception e) {
				device.append("N/A");
			}
	    	device.append("\n");
	    }
		out.write(device.toString().getBytes());
	}
}
