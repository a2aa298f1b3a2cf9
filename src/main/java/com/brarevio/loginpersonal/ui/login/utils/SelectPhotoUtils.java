/*
 * Runs the photo-picking flow for an Activity. A bottom dialog offers camera or gallery and starts
 * that app for a result. The host forwards its `onActivityResult` here, and the image either goes
 * through a square crop screen or goes straight on. The file path then reaches a Handler as a
 * Message. All settings and URIs are static, so the `pickFromGallery` overload called last decides
 * how the next result is handled.
 */
package com.brarevio.loginpersonal.ui.login.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.lanlarex.businessbase.crop.Crop;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.www.utils.FileUtils;
import cn.lanlarex.www.utils.LogUtils;

import com.brarevio.loginpersonal.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择照片及裁剪的工具类
 */

@SuppressWarnings("deprecation")
public class SelectPhotoUtils {

    /**
     * Title for the crop screen; null leaves the crop screen's own title.
     */
    private static String title;
    private static final String TAG = "SelectPhotoUtils";
    /**
     * Width and height passed to the crop as its maximum size; 600 until an overload sets them.
     */
    private static int width = 600;
    private static int height = 600;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";
    /**
     * MediaStore entry that the camera writes into, used as the image when a result carries no
     * data URI.
     */
    public static Uri photoUri;
    /**
     * The `what` of the result message; 534 unless an overload passes another value.
     */
    private static int FINISH_TO = 534;
    /**
     * Crop output target, set each time the picker dialog opens.
     */
    public static Uri mDestinationUri;
    private static boolean isCrop = true;//照片是否需要裁剪

    public static void getCamera(Activity activity) {
        try {
            // Opening and releasing the camera probes it; a RuntimeException here leads to the
            // settings dialog instead of the capture intent.
            Camera.open().release();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm_ss");
            String date = dateFormat.format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, date);
            // Inserts an image row up front so the camera saves its full-size photo there, and
            // keeps that URI for `onActivityResult`.
            photoUri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 532 is the camera request code checked in `onActivityResult`.
            activity.startActivityForResult(intent, 532);
        } catch (RuntimeException e) {
            showDialogSetPermission(activity);
        }
    }


    private static void showDialogSetPermission(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(context.getString(R.string.prompt));
        builder.setMessage(context
                .getString(R.string.scan_set_permission_message));
        builder.setPositiveButton(
                context.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        // This button leads to the system settings so camera access can be granted by hand.
        builder.setNegativeButton(
                context.getString(R.string.scan_set_permission),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        /** 跳至手机设置界面 */
                        Intent intent = new Intent(
                                "android.settings.SETTINGS"); // 跳至手机设置界面
                        context.startActivity(intent);
                    }
                }).create().show();
    }

    /**
     * The host Activity must call this from its own `onActivityResult`, passing the Handler that
     * should receive the path.
     */
    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent result, Activity context, Handler handler) {

        // 6709 is checked as the crop screen's result.
        if (requestCode == 6709) {

            handleCrop(resultCode, result, handler, context);

        }
        // 532 is the camera and 533 the gallery; any result other than OK is dropped without a
        // message.
        if (requestCode == 532
                || requestCode == 533) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = null;
                if (result != null)
                    uri = result.getData();
                // When the result has no data URI, as with a camera that wrote into
                // `EXTRA_OUTPUT`, the stored `photoUri` is used.
                if (uri == null) {
                    uri = photoUri;
                }
                if (isCrop) {
                    startCropActivity(uri, context);
                } else {
                    resultPhoto(uri, handler, context);
                }
            }

        }

    }

    private static void handleCrop(int resultCode, Intent result,
                                   Handler handler, Activity context) {
        // A crop result with no intent sends nothing to the handler.
        if (result == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            resultPhoto(Crop.getOutput(result), handler, context);
        } else if (resultCode == 404) {
            Toast.makeText(context, Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 最终把照片路径发送给handler
     */
    private static void resultPhoto(Uri uri, Handler handler, Activity context) {
        String path = FileUtils.getPath(context, uri);
        // A null handler drops the result after the path has been looked up.
        if (handler == null)
            return;
        Message message = handler.obtainMessage();
        message.what = FINISH_TO;
        // The path travels as the message object, with `FINISH_TO` as `what`, so the receiving
        // Handler should check `what` before casting.
        message.obj = path;
        handler.sendMessage(message);

    }

    /**
     * 打开裁剪界面，结果写入 mDestinationUri
     *
     * @param source Uri of the image which you want to crop
     */
    private static void startCropActivity(@NonNull Uri source, Activity context) {
        LogUtils.d(TAG, "startCropActivity()enter");
        // The crop reads `source` and writes to `mDestinationUri`, with the static width and
        // height as its size limit.
        Crop crop = Crop.of(source, mDestinationUri).asSquare().withMaxSize(width, height);
        if (title != null)
            crop.setTitle(title);
        crop.start(context);
    }

    public static void pickFromGallery(final Activity activity) {
        LogUtils.d(TAG, "pickFromGallery()enter");
        // The destination is a fixed name in the cache directory, so each crop overwrites the
        // previous one.
        mDestinationUri = Uri.fromFile(new File(activity.getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME));
        final UWDownDialog uwDownDialog = new UWDownDialog(activity);
        uwDownDialog.setStrs(activity.getResources().getStringArray(R.array.select_photo));
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of `R.array.select_photo` starts the camera and position 1 the
                // gallery, so the array order must match.
                switch (position) {
                    case 0:
                        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // If either permission is refused, the dialog stays open and
                                // nothing starts.
                                if (granted) {
                                    getCamera(activity);
                                    uwDownDialog.dismiss();
                                }
                            }
                        });

                        break;
                    case 1:
                        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // This branch opens the picker whatever the permission result was.
                                Intent intent = new Intent(
                                        Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                // 533 is the gallery request code checked in `onActivityResult`.
                                activity.startActivityForResult(intent,
                                        533);
                                uwDownDialog.dismiss();
                            }
                        });

                        break;
                }
            }
        });
        uwDownDialog.show();
    }

    /**
     * 选择照片
     *
     * @param FINISH_TO 返回消息的what
     * @param width     宽
     * @param height    高
     */
    public static void pickFromGallery(Activity activity, int FINISH_TO, int width, int height) {
        SelectPhotoUtils.FINISH_TO = FINISH_TO;
        SelectPhotoUtils.width = width;
        SelectPhotoUtils.height = height;
        // Resets crop and title so settings from an earlier call don't carry over.
        isCrop = true;
        title = null;
        pickFromGallery(activity);
    }

    /**
     * 选择照片
     */
    public static void pickFromGallery(Activity activity, String title, int FINISH_TO, int width, int height) {
        SelectPhotoUtils.FINISH_TO = FINISH_TO;
        SelectPhotoUtils.width = width;
        SelectPhotoUtils.height = height;
        isCrop = true;
        SelectPhotoUtils.title = title;
        pickFromGallery(activity);
    }

    public static void pickFromGallery(Activity activity, String title, int width, int height) {
        // Restores the default message code rather than keeping one from an earlier call.
        SelectPhotoUtils.FINISH_TO = 534;
        SelectPhotoUtils.width = width;
        SelectPhotoUtils.height = height;
        isCrop = true;
        SelectPhotoUtils.title = title;
        pickFromGallery(activity);
    }

    public static void pickFromGallery(Activity activity, int FINISH_TO, boolean isCrop) {
        SelectPhotoUtils.FINISH_TO = FINISH_TO;
        // Width and height are left as the last overload set them, or 600 if none did.
        SelectPhotoUtils.isCrop = isCrop;
        title = null;
        pickFromGallery(activity);
    }
}
