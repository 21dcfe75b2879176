/*
 * Moves the database files of the wrapped context into a scexam folder on external storage, so
 * ChatDbHelper's database lives there. getDatabasePath creates the folder and an empty file when
 * needed. It returns null when storage is not mounted or the file cannot be made, and
 * openOrCreateDatabase then returns null as well.
 */
package com.SelmeLix.zhutaishi.common.chat;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 *  本类用来创建存在SD卡上的数据库文件
 *
 */
	public class ExternalDbContext extends ContextWrapper {

		public ExternalDbContext(Context base) {
			super(base);
		}

		
		@Override
		public File getDatabasePath(String name) {
			File result = null;
			
		    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { 
		        String path = Environment.getExternalStorageDirectory().toString() + "/scexam";   
		        String name1 = path + "/" + name;
		               
		        File sdpath = new File(path);    
		        if (!sdpath.exists()) {
		        	sdpath.mkdirs();
		        } 
		        
		        boolean isFileCreateSuccess = false;  
		            
		        File file = new File(name1);  
		        // An existing file counts as success, so a database already on the card is reused.
		        if (!file.exists()) 
		        {
		        	try {
		        		isFileCreateSuccess = file.createNewFile();  
		        	 } catch (IOException e) {  
		        		 e.printStackTrace();  
		        		 }  
		        }
		        else
		        {
		        	isFileCreateSuccess = true;
		        }
		          
		        if (isFileCreateSuccess) result = file;  
		        else result = null;  

		     }
			return result;
		}
		
		@Override
		public SQLiteDatabase openOrCreateDatabase(String name, int mode,
				SQLiteDatabase.CursorFactory factory) {
			return openOrCreateDatabase(name, mode, factory, null);
		}
		

		@Override
		public SQLiteDatabase openOrCreateDatabase(String name, int mode,
				SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
			
			SQLiteDatabase result = null;
			File file = getDatabasePath(name);
			// mode, factory and errorHandler are not passed on, so the file is opened with default
			// settings.
			if (file != null) result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
			
			return result;
		}

	}
