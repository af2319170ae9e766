/*
 * Downloads a GIF in the background behind a non-cancelable spinner, then shares the resulting Uri
 * to WhatsApp with a fixed promotional text. The URL is expected as the first execute argument. A
 * null result ends with a "Download failed" message instead of a share.
 */
package com.solsadex.whatstool.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

public final class ShareLinkTask
        extends AsyncTask
{
    Activity activity;
    private ProgressDialog progressDialog;

    public ShareLinkTask(Activity activity)
    {
        this.activity = activity;
    }

    public final
    Object doInBackground(Object[] params)
    {
        String[] urls = (String[])params;
        // Whatever ShareUtils.downloadGif returns becomes the result. onPostExecute treats null as
        // a failed download.
        return ShareUtils.downloadGif(this.activity, urls[0]);
    }

    public final
    void onPostExecute(Object result)
    {
        // The dialog is dismissed only while the activity is still alive. Sharing below runs
        // either way, once the download has given a file.
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            this.progressDialog.dismiss();
        }
        if (result == null) {
            ShareUtils.showMessage(this.activity, "Download failed");
            return;
        }
        ShareUtils.shareImageWithTextToWhatsApp(this.activity, (Uri)result,
                "Get it from http://app.example/get");
    }

    public final
    void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is always built but shown only while the activity is alive, matching the
        // dismiss check in onPostExecute.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle("Initializing...");
        this.progressDialog.setMessage("Please wait");
        this.progressDialog.setCancelable(false);
        if ((this.activity != null) && (!this.activity.isFinishing())) {
            this.progressDialog.show();
        }
    }

    public final
    void onProgressUpdate(Object[] values) {}
}
