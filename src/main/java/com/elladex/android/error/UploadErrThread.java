/*
 * Runs off the crashing thread to zip err.log into err.zip, mail it, and then kill the process.
 * Leftover zip files are removed first. After a send that returns without throwing, every file in
 * the folder is deleted, so the next crash starts a fresh log with a header. If an exception
 * occurs, the files stay for the next attempt. The process is killed in both cases.
 */
package com.elladex.android.error;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.AppInfo;
import com.elladex.android.util.MailSender;
import com.elladex.android.util.ZipUtil;

import java.io.File;

/**
 * 上传错误日志的线程
 *
 */
final class UploadErrThread extends Thread {
	private File errFile;
	final ErrorReportModel owner;
	public UploadErrThread(ErrorReportModel owner,File errFile) {
		this.owner = owner;
		this.errFile = errFile;
	}

	@Override
	public void run() {
		super.run();
		
		File dir = new File(ErrorReportModel.errorDir);
		File[] files = dir.listFiles();
		//删除残留的zip文件
		if (files != null) {
			LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.UploadErrThread.run()】【 info=清理遗留zip文件】");
			for (int i = 0, j = files.length; i < j; i++) {
				// This matches ".zip" anywhere in the name, so a file named "a.zip.bak" is deleted
				// too.
				if (files[i].getName().contains(".zip"))
					files[i].delete();
			}
		}
		try{
			
			File zipFile = new File(ErrorReportModel.errorDir + "/err.zip");
			
			LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.UploadErrThread.run()】【 info=压缩log文件】");
			ZipUtil.zipFile(errFile.getAbsolutePath(), zipFile.getAbsolutePath());
			
			// The app version name is stored in MailSender's static field before sendMail is
			// called.
			MailSender.sender = AppInfo.getVersionName(owner.context);
			MailSender.sendMail(zipFile.getAbsolutePath());
			
			File[] fs = dir.listFiles();
			LogUtil.log(true, "ErrorReportModel", "【ErrorReportModel.UploadErrThread.run()】【 info=上传成功，删除所有文件】");
			if(fs != null){
				for (File file : fs) {
					file.delete();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached after both success and failure, and it ends the process that
		// ErrorReportModel left running for the upload.
		ErrorReportModel.killCurrentProcess();
	}

	

}
