/*
 * Shows the update prompt and follows the download from inside the dialog. doUpdate binds the
 * views and renders the release notes with clickable links. It then sets whether the dialog can be
 * cancelled, sizes the window and shows it. The constructor registers the dialog as its own status
 * listener, so the onUpdate callbacks switch between the button layout and the loading layout and
 * move the progress bar. download_status decides what the up_now button does. All views are bound
 * only in showNewerVersionFoundDialog, so isShowState and the listener callbacks need doUpdate to
 * have run first.
 */
package cn.lanlarex.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanlarex.update.span.RichTextUtils;
import cn.lanlarex.update.span.URLSpanConverter;
import cn.lanlarex.update.span.YourCustomClickableSpan;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class UpdateDialog extends ApkUpdateDialog implements ApkUpdater.OnUpdateStatusChangeListener {

    private ProgressBar progressBar;
    private TextView up_content, up_now, up_later;
    private View update_button_layout;
    private View update_loading_layout;
    private Window window = null;
    /**
     * 0 means nothing has been downloaded yet and 2 means the download is finished. Only
     * onUpdateSuccess changes it.
     */
    private int download_status = 0;
    private Context context;
    private boolean cancelable;

    public UpdateDialog(Context context, String channel, boolean cancelable) {
        super(context, channel);
        this.context = context;
        this.cancelable = cancelable;
        setOnUpdateStatusChangeListener(this);
    }

    public void doUpdate(String downUrl, String updateInfo, String versionName) {
        showNewerVersionFoundDialog(downUrl, updateInfo, versionName);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void showNewerVersionFoundDialog(String downloadUrl, String updateTip, String versionName) {
        setContentView(R.layout.dialog_update);
        up_content = (TextView) findViewById(R.id.up_content);
        up_now = (TextView) findViewById(R.id.up_now);
        up_later = (TextView) findViewById(R.id.up_later);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        update_button_layout = findViewById(R.id.update_button_layout);
        update_loading_layout = findViewById(R.id.update_loading_layout);
        // The maximum is 100, so progress values are read as percentages.
        progressBar.setMax(100);
        setDownloadUrl(downloadUrl);

        //处理内容里面的超链接
        updateTip = updateTip.replaceAll("\n", "<br>");
        // Every URLSpan in the rendered notes is replaced through URLSpanConverter, and a click on
        // a replaced link reaches the listener below. That listener opens the link with
        // ACTION_VIEW.
        Spannable span = RichTextUtils.replaceAll(Html.fromHtml(updateTip), URLSpan.class, new URLSpanConverter(), new YourCustomClickableSpan.OnClickListener() {
            @Override
            public void onClick(String link) {
                //处理特殊情况
                if (!link.startsWith("http://") && !link.startsWith("https://"))
                    link = "http://" + link;
                Uri uri = Uri.parse(link);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                UpdateDialog.this.context.startActivity(it);
            }
        });
        up_content.setText(span);
        up_content.setMovementMethod(LinkMovementMethod.getInstance());

        // Both branches block dismissal by touching outside the dialog. cancelable only controls
        // the back key and whether the "later" button is shown.
        if (cancelable) {
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            up_later.setVisibility(View.VISIBLE);
            up_later.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UpdateDialog.this.dismiss();
                }
            });
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            up_later.setVisibility(View.GONE);
        }

        isShowState();
        up_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any value other than 0 or 2 makes a tap do nothing.
                switch (download_status) {
                    // 尚未下载
                    case 0:
                        doDown();
                        break;

                    // 已下载完成
                    case 2:
                        installApkFile();
                        break;

                }
            }
        });

        window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the screen width; on a 1080-pixel-wide screen the window is 864 pixels wide.
        params.width = (int) (ApkUpdater.getScreenWidth(context) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        show();
    }

    public void isShowState() {
        // The loading layout is shown only when no downloaded file exists and a download is
        // running. Clearing the client's interrupt flag there keeps that download going.
        if (!isFileExist() && isLoading()) {
            getDownloadClient().setInterrupt(false);
            update_button_layout.setVisibility(View.GONE);
            update_loading_layout.setVisibility(View.VISIBLE);
        } else {
            update_button_layout.setVisibility(View.VISIBLE);
            update_loading_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateStart() {
        update_button_layout.setVisibility(View.GONE);
        update_loading_layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUpdateProgress(int currentSize) {
        progressBar.setProgress(currentSize);
    }

    @Override
    public void onUpdateSuccess() {
        // Setting the status to 2 makes the next tap on up_now install the file instead of
        // downloading again.
        download_status = 2;
        update_button_layout.setVisibility(View.VISIBLE);
        update_loading_layout.setVisibility(View.GONE);
        up_now.setText(getContext().getString(R.string.install));
    }

    @Override
    public void onUpdateFailure() {
        // download_status stays 0 after a failure, so a tap on up_now starts a new download.
        isShowState();
    }
}
