/*
 * Sends SDK log messages to LogDispatcher, and to a LogWriter when the file level allows, through
 * a single lazily created instance. The static wrappers map levels to the bit values 1, 2, 4, 8
 * and 16. The first message after an instance is created is preceded by a version line at level
 * 32. The log file location and settings are fixed once, at class initialisation, in logConfig.
 * release closes the writer and drops the instance, so the next call builds a new one.
 */
package com.tencent.open.log;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.SdkInfo;

import java.io.File;

public class OpenSdkLogger {

	public static OpenSdkLogger instance=null;
	private static boolean versionLogged = false;
	/**
	 * getLogFile runs once here, so the storage choice is not made again later in the process.
	 */
	protected final static LogConfig logConfig = new LogConfig(
        getLogFile(),
        LogConstants.traceLevel,
        LogConstants.blockSize,
        LogConstants.bufferSize,
        LogConstants.tracerName,
        LogConstants.flushInterval,
        10,
        LogConstants.fileExtension,
        LogConstants.keepPeriod
    );
	protected LogWriter logWriter = new LogWriter(logConfig);;

	/**
	* 获取 OpenSdkLogger
	*/
	public static OpenSdkLogger getInstance(){
		
		if(instance == null){
			synchronized (OpenSdkLogger.class) {
				if(instance == null){
					// 如果输出的logger是第一次打开，势必要先记录version
					instance = new OpenSdkLogger();
					// Arms the one-time version line that the next log call writes.
					versionLogged = true;
				}
			}
		}
		return instance;
	}
	
	protected void log(int type, String tag, String msg, Throwable t){
		if (versionLogged) {
			String versionStr;
			// If the version info is empty, the flag stays set and the version line is tried again
			// on the next call.
			if (!TextUtils.isEmpty((versionStr = SdkInfo.getVersionInfo()))) {
				String version = new StringBuilder().append(versionStr).append(" SDK_VERSION:").append("3.2.0.lite").toString();
				if (logWriter == null) {
					return;
				}
				LogDispatcher.instance.dispatch(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", version, null);
				logWriter.write(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", version, null);
				versionLogged = false;
			}
		}
		// Every message is dispatched; only the file copy is filtered against
		// LogConstants.fileLogLevel, and it is skipped once closeWriter has run.
		LogDispatcher.instance.dispatch(type, Thread.currentThread(), System.currentTimeMillis(), tag, msg, t);
		if (LogLevelFilter.isEnabled(LogConstants.fileLogLevel, type)) {
			if (logWriter != null)
				logWriter.write(type, Thread.currentThread(), System.currentTimeMillis(), tag, msg, t);
		}
	}
	
	public final static void verbose(String tag, String msg){
		getInstance().log(1, tag, msg, null);
	}
	public final static void debug(String tag, String msg){
		getInstance().log(2, tag, msg, null);
	}
	public final static void debugWithThrowable(String tag, String msg, Throwable t){
		getInstance().log(2, tag, msg, t);
	}
	public final static void info(String tag, String msg){
		getInstance().log(4, tag, msg, null);
	}
	public final static void warn(String tag, String msg){
		getInstance().log(8, tag, msg, null);
	}
	public final static void error(String tag, String msg){
		getInstance().log(16, tag, msg, null);
	}
	public final static void errorWithThrowable(String tag, String msg, Throwable t){
		getInstance().log(16, tag, msg, t);
	}
	
	public static void release() {
		synchronized (OpenSdkLogger.class) {
			// getInstance here creates an instance if none exists; its writer is then closed and
			// the instance cleared, so the next getInstance arms the version line again.
			getInstance().closeWriter();
			if (instance != null) {
				instance = null;
			}
		}
	}

	
	protected static File getLogFile() {
		String logFileName = LogConstants.logDirName;
		StorageInfo stroageInfo = StorageHelper.getExternalStorageInfo();
		// External storage is used only when its info exists and its free space exceeds
		// LogConstants.minStorageSize; otherwise the SDK files directory holds the log directory.
		boolean useExternal = stroageInfo != null && stroageInfo.getAvailableSize() > LogConstants.minStorageSize;
		File logFile;
		if (useExternal) {
			logFile = new File(Environment.getExternalStorageDirectory(), logFileName);
		} else {
			logFile = new File(SdkInfo.getFilesDir(), logFileName);
		}
		return logFile;
	}
	
	protected void closeWriter() {
		if (logWriter != null) {
			// Flushing before close pushes buffered lines to the file; setting the field to null
			// makes later log calls skip file writes.
			logWriter.flush();
			logWriter.close();
			logWriter = null;
		}
	}
	
	private OpenSdkLogger(){}
}
