/*
 * Downloads a video into the public Download folder as WhatsTool_<videoId>.mp4 while a cancelable
 * dialog shows percent progress, then plays, shares or offers a menu depending on action.
 * onPreExecute must run first, because it sets directory, fileName and dialog, which every later
 * step reads. The background step returns an expected length, and onPostExecute accepts the file
 * only if its size on disk matches. Otherwise the file is deleted through onCancelled.
 */
package com.solsadex.whatstool.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solsadex.whatstool.ui.activity.FullScreenVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class VideoDownloadTask
        extends AsyncTask
{
    // 0: show options dialog, 1: share chooser, 2: share to WhatsApp
    private int action;
    /**
     * The share paths cast this to Activity, so actions 1 and 2 need an Activity here.
     */
    Context context;
    /**
     * Created in onPreExecute when context and url are present. Its cancel button stops the task,
     * and onProgressUpdate feeds it percentages.
     */
    private MaterialDialog dialog;
    /**
     * Set in onPreExecute together with fileName. Every File in this class is built from the pair.
     */
    private String directory;
    private String fileName;
    private String url;
    private String videoId;

    public VideoDownloadTask(Context context, String url, String videoId, int action)
    {
        this.context = context;
        this.url = url;
        this.videoId = videoId;
        this.action = action;
    }

    /**
     * Returns the expected length on success (the bytes read when the server sends no length), or
     * null on cancel or any failure. onPostExecute compares this value with the size on disk.
     */
    private Integer downloadFile()
    {
        // An existing file returns its own length, so the size check in onPostExecute passes and
        // no network request is made.
        File existingFile = new File(this.directory, this.fileName);
        if (existingFile.exists()) {
            return Integer.valueOf((int)existingFile.length());
        }
        try
        {
            HttpURLConnection connection = (HttpURLConnection)new URL(this.url).openConnection();
            Integer contentLength;
            InputStream inputStream;
            try
            {
                connection.connect();
                // getContentLength gives -1 when the server sends no length.
                contentLength = Integer.valueOf(connection.getContentLength());
                inputStream = connection.getInputStream();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            try
            {
                OutputStream outputStream = new FileOutputStream(new File(this.directory, this.fileName));
                try
                {
                    byte[] buffer = new byte[4096];
                    long total = 0L;
                    while (true)
                    {
                        int read = inputStream.read(buffer);
                        if (read == -1)
                        {
                            try
                            {
                                outputStream.close();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            }
                            catch (IOException e) {}
                            if (connection != null) {
                                connection.disconnect();
                            }
                            // With no length from the server, the bytes read are what the file holds.
                            return contentLength.intValue() < 0 ? Integer.valueOf((int) total) : contentLength;
                        }
                        // Checked after each read, so a cancel stops the download within one
                        // 4096-byte chunk. The partial file is left for onCancelled to delete.
                        if (isCancelled())
                        {
                            inputStream.close();
                            try
                            {
                                outputStream.close();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            }
                            catch (IOException e) {}
                            if (connection != null) {
                                connection.disconnect();
                            }
                            return null;
                        }
                        total += read;
                        if (contentLength.intValue() > 0) {
                            // Computed in long so total * 100 cannot overflow int, e.g. 1,048,576
                            // of 4,194,304 bytes gives 25. This is skipped when the length is
                            // unknown.
                            publishProgress(new Integer[] { Integer.valueOf((int)(100L * total / contentLength.intValue())) });
                        }
                        outputStream.write(buffer, 0, read);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    try
                    {
                        outputStream.close();
                        inputStream.close();
                    }
                    catch (IOException closeError) {}
                    connection.disconnect();
                }
                // Reached only after the inner catch, so a read or write failure gives null.
                return null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                try
                {
                    inputStream.close();
                }
                catch (IOException closeError) {}
                connection.disconnect();
                return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public final Object doInBackground(Object[] params)
    {
        return downloadFile();
    }

    /**
     * Deletes whatever sits at the target path, complete or partial. AsyncTask calls it after a
     * cancel, and onPostExecute calls it when the size check fails.
     */
    public final void onCancelled()
    {
        File file = new File(this.directory, this.fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public final void onPostExecute(Object result)
    {
        Integer length = (Integer)result;
        this.dialog.dismiss();
        File downloadedFile = new File(this.directory, this.fileName);
        // Null means the download failed. Otherwise the sizes must match, e.g. expected 5,000,000
        // with 5,000,000 on disk passes, while 4,096,000 fails and the file is deleted below.
        if ((length != null) && (downloadedFile.length() == length.intValue()))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try
                {
                    StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            switch (this.action)
            {
                // Any other action leaves the verified file in place and does nothing further.
                default:
                    return;
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    // The chosen index arrives as which in onClick, so these five positions must
                    // stay aligned with its cases.
                    String[] options = new String[5];
                    options[0] = "Play";
                    options[1] = "Share";
                    options[2] = "WhatsApp";
                    options[3] = "Delete";
                    options[4] = "Close";
                    builder.setTitle("Downloaded Successfully");
                    builder.setItems(options, new DialogInterface.OnClickListener()
                    {
                        @SuppressLint({"WrongConstant"})
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            switch (which)
                            {
                                default:
                                    return;
                                case 0:
                                    Intent intent = new Intent(VideoDownloadTask.this.context, FullScreenVideoActivity.class);
                                    // The player receives the absolute file path, not a Uri.
                                    intent.putExtra("url", downloadedFile.getAbsolutePath());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // setFlags replaces the flag set with the same single NEW_TASK
                                    // flag, which lets startActivity work from a non-Activity
                                    // context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    VideoDownloadTask.this.context.startActivity(intent);
                                    return;
                                case 1:
                                    ShareUtils.shareImageChooser((Activity)VideoDownloadTask.this.context, "", Uri.fromFile(downloadedFile));
                                    return;
                                case 2:
                                    ShareUtils.shareImageToWhatsApp((Activity)VideoDownloadTask.this.context, Uri.fromFile(downloadedFile));
                                    return;
                                case 3:
                                    if (downloadedFile.exists()) {
                                        downloadedFile.delete();
                                    }
                                    return;
                                case 4:
                                    dialogInterface.dismiss();
                                    return;
                            }
                        }
                    });
                    builder.create().show();
                    return;
                case 1:
                    ShareUtils.shareImageChooser((Activity)this.context, "", Uri.fromFile(downloadedFile));
                    return;
                case 2:
                    ShareUtils.shareImageToWhatsApp((Activity)this.context, Uri.fromFile(downloadedFile));
                    return;
            }
        }
        // Runs after a failure or a size mismatch, so the next attempt downloads the file again
        // instead of reusing a bad one.
        onCancelled();
    }

    public final void onPreExecute()
    {
        super.onPreExecute();
        this.directory = (Environment.getExternalStoragePublicDirectory("Download") + "/");
        if ((this.context != null) && (this.url != null))
        {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context).progress(false, 100).cancelable(true).negativeText(this.context.getResources().getString(android.R.string.cancel));
            builder.onNegative(new MaterialDialog.SingleButtonCallback()
            {
                public final void onClick(MaterialDialog materialDialog, DialogAction which)
                {
                    // cancel(true) also interrupts the worker. The isCancelled check in the read
                    // loop then ends it.
                    VideoDownloadTask.this.cancel(true);
                }
            });
            builder.content(this.action == 0 ? "Downloading Video" : "Preparing Video Share");
            this.dialog = builder.show();
        }
        // Depends only on videoId, so the same video always maps to the same file and is reused by
        // downloadFile's existence check.
        this.fileName = ("WhatsTool_" + this.videoId + ".mp4");
        File directoryFile = new File(this.directory);
        if (!directoryFile.exists()) {
            // Only the last directory level is created and the result is ignored. If this fails,
            // opening the output file throws and downloadFile returns null.
            directoryFile.mkdir();
        }
    }

    public final void onProgressUpdate(Object[] values)
    {
        // Each publishProgress call sends one Integer percent at index 0.
        Integer[] progress = (Integer[])values;
        if (this.dialog != null) {
            this.dialog.setProgress(progress[0].intValue());
        }
    }
}
