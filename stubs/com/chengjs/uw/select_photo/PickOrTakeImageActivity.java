/*
 * Stand-in for the photo picker of the com.chengjs.uw select_photo library (not served here): a
 * screen without views that lets the user pick images through Android's own picker
 * (ACTION_GET_CONTENT, or ACTION_PICK where no document picker exists) and answers the way the
 * callers read it: RESULT_OK with extra "data", the picked files' paths joined by "\n".
 * Extras: "extra_nums" the most images in all (default 1); "selected" paths already picked, which
 * start the answer and count towards that limit. Picked content is copied into the app's cache,
 * since the callers decode and upload files by path.
 */
package com.chengjs.uw.select_photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickOrTakeImageActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    private int mMax;
    private ArrayList<String> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra("extra_nums", 1);
        mSelected = getIntent().getStringArrayListExtra("selected");
        if (mSelected == null) mSelected = new ArrayList<>();
        if (savedInstanceState != null) return; // the picker is already open
        if (mSelected.size() >= mMax) {
            answer(new ArrayList<String>());
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMax - mSelected.size() > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (mSelected.size() + paths.size() >= mMax) break;
            String path = toFile(uri, paths.size());
            if (path != null) paths.add(path);
        }
        answer(paths);
    }

    /** RESULT_OK with the preselected plus the new paths; RESULT_CANCELED when nothing new came. */
    private void answer(List<String> picked) {
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            List<String> all = new ArrayList<>(mSelected);
            all.addAll(picked);
            setResult(RESULT_OK, new Intent().putExtra("data", TextUtils.join("\n", all)));
        }
        finish();
    }

    /**
     * A file: uri is used as it is; other content is copied (on this thread: a few images) into
     * cache/picked. Null when it can't be read.
     */
    private String toFile(Uri uri, int index) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
