/*
 * Streams a URL into a named file at the external storage root and updates a horizontal
 * ProgressDialog with the bytes received and a text in megabytes. It returns null without opening
 * a connection when external storage is not mounted. I/O errors from the connection or the file go
 * to the caller.
 */
package com.SelmeLix.zhutaishi.app;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public static File downloadFile(String downloadURL, ProgressDialog progressDialog, String localFileName)
            throws IOException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(downloadURL).openConnection();
        conn.setConnectTimeout(5000);
        // The identity encoding keeps the body uncompressed, so the bytes read line up with the
        // content length used as the progress maximum.
        conn.setRequestProperty("Accept-Encoding", "identity");
        // Example: a 5,242,880-byte package gives a total of 5.00, and after 524,288 bytes the
        // dialog reads "0.50M/5.00M".
        float fileSize = conn.getContentLength() * 1.000f / 1024 / 1024;
        progressDialog.setMax(conn.getContentLength());

        InputStream inputStream = conn.getInputStream();
        File file = new File(Environment.getExternalStorageDirectory(), localFileName);
        FileOutputStream fos = new FileOutputStream(file);
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            total += len;
            progressDialog.setProgress(total);
            progressDialog.setProgressNumberFormat(
                    String.format("%.2fM/%.2fM", total * 1.0000f / 1024 / 1024, fileSize));
        }

        fos.close();
        bis.close();
        inputStream.close();

        return file;
    }

}
