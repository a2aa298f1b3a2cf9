/*
 * Runs a face capture screen. Once camera permission is held, onResume starts the face tracker on
 * the preview, and each tracking result must pass the tracker's error message, a face-present test
 * and isRightPosition before the first face image is mirrored, rotated, shown and saved to the
 * cache; its path then goes into shared preferences and the activity finishes. kacha instead saves
 * photoBitmap and uploads it, returning the upload id in headImg. Sensor readings drive
 * toRotation, which turns the overlay in 90-degree steps and feeds curDegree back to the tracker
 * through getOffset.
 */
package com.welvaza.client.ui.activitys;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.utils.QiniuTools;
import cn.lanlarex.www.utils.FileUtils;
import cn.lanlarex.www.utils.ImageSaveCallBack;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.ui.personal.utils.DialogUtils;
import com.megvii.facetrack.FaceQualityOption;
import com.megvii.facetrack.FaceTrackListener;
import com.megvii.facetrack.FaceTrackOption;
import com.megvii.facetrack.FaceTracker;
import com.megvii.facetrack.MVFace;
import com.megvii.facetrack.camera.MVCameraPreview;
import com.welvaza.client.R;
import com.welvaza.client.utils.ProgressDialogUtil;
import com.welvaza.client.widget.FaceCoverView;
import com.welvaza.client.widget.RotateTextView;

import java.io.File;

public class FaceppActivity extends BaseActivity implements SensorEventListener, QiniuTools.QiniuCallback, FaceTrackListener,
        FaceTracker.ICameraRotationOffset {

    @Bind(R.id.camera_preview)
    MVCameraPreview mCameraPreview;

    @Bind(R.id.iv_cover)
    FaceCoverView mIvCover;

    @Bind(R.id.iv_result)
    ImageView mIvResult;

    @Bind(R.id.face_plus_switch)
    FrameLayout mFacePlusSwitch;

    @Bind(R.id.iv_kacha)
    ImageView mIvKacha;

    @Bind(R.id.tv_skip)
    TextView mTvSkip;

    @Bind(R.id.rl_root)
    RelativeLayout mRlRoot;

    @Bind(R.id.rtv_tips)
    RotateTextView mRtvTips;

    /**
     * Set in onTrackCompleted only after a face passes every check; kacha and saveBitmap both
     * write this bitmap to disk.
     */
    private Bitmap photoBitmap;
    private QiniuTools qiniu;
    /***
     * faceTrack SDK
     **/
    private FaceTracker faceTracker;
    /**
     * onResume starts tracking only when this is true, otherwise it shows an alert.
     */
    private boolean isPermissionGranted;

    /*screen rotation */
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Sensor aSensor;
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    private ValueAnimator rotationAnimatior;
    private int degree = 0;  //the angle of the phone
    private int curDegree = 0;//当前界面的旋转角度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_plus);
        ButterKnife.bind(this);

        setHeadTitleStr(R.string.personal_face_text);
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // This animator is never started; it only gives toRotation's isRunning check a non-null
        // object before the first turn, after which toRotation replaces it.
        rotationAnimatior = ObjectAnimator.ofFloat(mFacePlusSwitch, "rotation", curDegree, degree);

        // init must run before onResume, because startTrack passes the option built there;
        // kachaUi(false) opens in tracking mode with the cover shown and the result hidden.
        checkPermissionList(getPermissionList());
        init();
        kachaUi(false);

    }

    private void init() {
        mRtvTips.setTextColor(Color.WHITE);
        mRtvTips.setTextSize(18);

        qiniu = new QiniuTools(this, this);
        //facetracker init
        faceTracker = new FaceTracker();
        // The tracker reads getOffset, so the angle chosen by the sensor logic becomes its camera
        // rotation offset.
        faceTracker.setCameraRotationOffset(this);

        // With auto-stop disabled below, the tracker is paused explicitly in onTrackCompleted and
        // resumed from onSkipClick.
        FaceQualityOption option = new FaceQualityOption();
        option.setFaceMin(60);
        option.setPitch(0.15f);
        option.setRoll(0.15f);
        option.setYaw(0.15f);
        option.setBrightMin(80);
        option.setBrightMax(210);
        option.setBrightStd(60);
        option.setQuality(0.8f);
        option.setMono(false);
        option.setGlass(true);
        option.setDarkGlass(false);
        option.setCloseEye(false);
        this.option = new FaceTrackOption.Builder()
                .setEnableAutoStop(false)
                .setQualityOption(option)
                .build();
    }

    private void showTipToast(int res) {
        showTipToast(getString(res));
    }

    /**
     * Tips go to the rotatable text view rather than a toast, so they turn with the rest of the
     * overlay.
     */
    private void showTipToast(String msg) {
        mRtvTips.setText(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        mSensorManager.registerListener(this, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onStop() {
        // Leaving the foreground stops the tracker and finishes the activity, so capture never
        // resumes from the background.
        super.onStop();
        mSensorManager.unregisterListener(this);
        faceTracker.stop();
        finish();
    }

    @OnClick(R.id.fl_kacha)
    public void kacha() {

        // The loading dialog stays up until an upload callback dismisses it, or until a save
        // failure dismisses it below; on success the file saved under the fixed name is the one
        // uploaded.
        String dir = getCacheDir().getAbsolutePath();
        ProgressDialogUtil.showLoading(FaceppActivity.this);
        FileUtils.saveImage(this, photoBitmap, dir, "faceppTemp", new ImageSaveCallBack() {
            @Override
            public void imageSaveSuccess() {
                qiniu.upload(new File(dir, "faceppTemp").getAbsolutePath());
            }

            @Override
            public void imageSaveFailed() {
                ProgressDialogUtil.dismiss(FaceppActivity.this);
                ToastUtil.show(FaceppActivity.this, R.string.image_save_fail);
            }
        });
    }

    @OnClick(R.id.face_plus_skip)
    public void onSkipClick() {

        // isTaking is true while the cover is visible, i.e. the tracking layout, so skipping
        // returns RESULT_OK with an empty headImg plus the launching intent's extras; from the
        // result layout the button restores tracking and resumes the paused tracker.
        if (isTaking()) {
            Intent data = new Intent();
            data.putExtra("headImg", "");
            data.putExtras(getIntent());
            setResult(RESULT_OK, data);
            finish();
        } else {
            kachaUi(false);
            faceTracker.resume();
        }
    }

    @Override
    public void onQiniuSuccess(String imageid) {
        ProgressDialogUtil.dismiss(FaceppActivity.this);
        Intent data = new Intent();
        data.putExtra("headImg", imageid);
        data.putExtras(getIntent());
        setResult(RESULT_OK, data);
        finish();


    }

    @Override
    public void onQiniuFail() {
        ProgressDialogUtil.dismiss(FaceppActivity.this);
        ToastUtil.show(FaceppActivity.this, R.string.facepp_img_save_fail);
    }

    private boolean isTaking() {
        // The cover's visibility is set only by kachaUi: kachaUi(false) shows it, kachaUi(true)
        // hides it.
        return mIvCover.getVisibility() == View.VISIBLE;
    }

    /**
     * true shows the result layout (result image, kacha button with the ok image, retake text);
     * false reverses each of these. The switch frame is hidden and the tip cleared either way.
     */
    private void kachaUi(boolean isTaking) {
        mFacePlusSwitch.setVisibility(View.GONE);
        mIvCover.setVisibility(isTaking ? View.GONE : View.VISIBLE);
        mIvKacha.setVisibility(isTaking ? View.VISIBLE : View.GONE);
        mIvKacha.setImageResource(isTaking ? R.drawable.face_plus_ok : R.drawable.face_plus_take);
        mTvSkip.setText(isTaking ? R.string.retake : R.string.pase);
        mRtvTips.setText("");
        mIvResult.setVisibility(isTaking ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPermissionGranted) {
            startTrack();
        } else {
            DialogUtils.alert(this, R.string.facepp_open_camera_fail, null);
        }
    }

    private FaceTrackOption option;

    private void startTrack() {
        faceTracker.start(this, mCameraPreview, option, this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
        }
        // Each event is combined with the newest reading of the other sensor, so an update from
        // either one can trigger a rotation.
        calculateOrientation();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Only when pitch or roll passes 75 degrees either way, meaning the phone is held near upright
     * or on its side, does toRotation run; a flatter device leaves the overlay as it is.
     */
    private void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);
        if (values[1] < -75 || values[1] > 75 || values[2] < -75 || values[2] > 75) {
            toRotation();
        }
    }

    private void toRotation() {
        float x = accelerometerValues[0];
        float y = accelerometerValues[1];
        float z = accelerometerValues[0];

        // Example with an unrotated display: x = 9.8, y = 0 gives 90, which falls in the 65..115
        // band and selects -270; x = 0, y = 9.8 gives 0 and selects 0.
        double rotation = getZRotation(x, y);

        // Angles between bands, such as 30 or exactly 270, keep curDegree, so the overlay holds
        // still between positions.
        if ((rotation > -25 && rotation < 25) || rotation > 335) {
            degree = 0;
        } else if ((rotation > -90 && rotation < -65) || (rotation < 270 && rotation > 245)) {
            degree = -90;
        } else if (rotation < 205 && rotation > 155) {
            degree = -180;
        } else if (rotation < 115 && rotation > 65) {
            degree = -270;
        } else {
            degree = curDegree;
        }

        // These steps move the target to the nearest equivalent angle. From curDegree 0, -270
        // stays -270, the difference is below -180, so 360 is added and the overlay turns to 90.
        // From curDegree 90, -270 gives (-360 % 360) + 90 = 90, so nothing moves.
        degree = (degree - curDegree) % 360 + curDegree;

        if (degree - curDegree > 180) {
            degree = degree - 360;
        } else if (degree - curDegree < -180) {
            degree = 360 + degree;
        }

        // Readings during a 500 ms turn are dropped; curDegree takes the target at once, so
        // getOffset already reports it while the views still turn.
        if (curDegree != degree && !rotationAnimatior.isRunning()) {
            rotationAnimatior = ValueAnimator.ofFloat(curDegree, degree);
            rotationAnimatior.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    mFacePlusSwitch.setRotation(animatedValue);
                    mTvSkip.setRotation(animatedValue);
                    mIvCover.setRotation(animatedValue);
                    mIvKacha.setRotation(animatedValue);
                    mRtvTips.setRotation(animatedValue);
                }
            });
            rotationAnimatior.setDuration(500);
            rotationAnimatior.start();
            curDegree = degree;
        }
    }

    /**
     * calculate the rotation angle, in degrees, from the accelerometer's x and y values,
     * relative to the current display rotation
     */
    private double getZRotation(float x, float y) {

        double currentDegree;
        // If x and y are both zero this quotient is NaN, every band test in toRotation fails and
        // the overlay keeps its angle.
        double distance = Math.sqrt(x * x + y * y);
        double cosAngle = y / distance;
        // Clamped to the domain of acos, which returns NaN outside -1..1.
        if (cosAngle > 1) {
            cosAngle = 1;
        } else if (cosAngle < -1) {
            cosAngle = -1;
        }
        double angle = Math.acos(cosAngle);
        // acos only covers 0..180 degrees, so a negative x mirrors the angle into 180..360.
        if (x < 0) {
            angle = Math.PI * 2 - angle;
        }
        // getRotation gives 0 to 3 quarter turns, each subtracting 90 degrees, so results run from
        // -270 to 360; that is why toRotation also tests -90..-65.
        currentDegree = Math.toDegrees(angle - Math.PI / 2 * getWindowManager().getDefaultDisplay().getRotation());

        return currentDegree;


    }

    @Override
    public void onTrackCompleted(MVFace mvFace) {
        String tips = mvFace.getErrorMessage();
        if (!TextUtils.isEmpty(tips)) {
            showTipToast(tips);
        } else {
            if (mvFace.getOriginalFace() == null ||
                    mvFace.getOriginalFace().size() == 0) {
                return; // no face
            }
            LogUtils.e("-----------------------------------------------------");
            LogUtils.e(mvFace.getFaceRect().getFaceRectFs().get(0).toString());
            LogUtils.e(mCameraPreview.getPrecentRectF().toString());

            // A face box that is too large or off-centre only shows a tip; the tracker keeps
            // running and the next result is checked again.
            if (!isRightPosition())
                return;
            // The first face's bytes are decoded as an image, mirrored and turned 90 degrees;
            // createBitmap returns a new bitmap, so the decoded one is recycled.
            byte[] aee = (byte[]) mvFace.getOriginalFace().get(0);//data
            Bitmap bm = BitmapFactory.decodeByteArray(aee, 0, aee.length);
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1);//镜像水平翻转
            matrix.postRotate(90);//旋转90度
            photoBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            bm.recycle();
            mIvResult.setVisibility(View.VISIBLE);

            mIvResult.setImageBitmap(photoBitmap);

            // saveBitmap finishes the activity on success, so the retake path shown by this layout
            // is reached only when the save fails.
            kachaUi(true);
            faceTracker.pause();
            saveBitmap();
        }
    }

    private void saveBitmap() {

        String dir = getCacheDir().getAbsolutePath();

        // A timestamped name gives each capture its own cache file; its path is stored under
        // face_key, and RESULT_OK is returned with no data intent.
        final String fileName = "faceppTemp" + System.currentTimeMillis();
        ProgressDialogUtil.showLoading(FaceppActivity.this);
        FileUtils.saveImage(this, photoBitmap, dir, fileName, new ImageSaveCallBack() {
            @Override
            public void imageSaveSuccess() {
                ProgressDialogUtil.dismiss(FaceppActivity.this);
                SPUtils.put(FaceppActivity.this, "face", "face_key", new File(dir, fileName).getAbsolutePath());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void imageSaveFailed() {
                ProgressDialogUtil.dismiss(FaceppActivity.this);
                ToastUtil.show(FaceppActivity.this, R.string.image_save_fail);
            }
        });

    }


    private boolean isRightPosition() {

        // The rect is tested as fractions of the preview. Width 0.95 is rejected; left 0.05 or
        // bottom 0.85 is rejected as off-centre; left 0.2, right 0.8, top 0.3, bottom 0.7 passes.
        RectF rectF = mCameraPreview.getPrecentRectF();
        float width = rectF.width();
        if (width > 0.9) {
            showTipToast("请离远一点");
            return false;
        }
        if (rectF.left < 0.1 ||
                rectF.right > 0.9 ||
                rectF.top < 0.2 ||
                rectF.bottom > 0.8
                ) {
            showTipToast("请保持头部在中间位置");
            return false;
        }
        return true;
    }

    private static final int REQUEST_PERMISSION = 1;

    /**
     * Each permission overwrites isPermissionGranted, so after the loop it reflects the last one
     * listed, here CAMERA; missing ones are requested singly, and only from API level M.
     */
    private void checkPermissionList(String[] paramArrayOfString) {

        for (String s : paramArrayOfString) {

            isPermissionGranted = ContextCompat.checkSelfPermission(this, s) == PackageManager.PERMISSION_GRANTED;


            if (isPermissionGranted) {
                continue;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{s}, REQUEST_PERMISSION);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, matching the single permission each request carries. On
        // grant, onCreate runs again to rebuild layout, bindings and tracker; on denial the
        // activity finishes while the system may still ask again, otherwise it stays open with a
        // toast.
        if (REQUEST_PERMISSION == requestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermissionGranted) {
                    onCreate(null);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        finish();
                    } else {
                        //用户拒绝了权限，并且选择了“不再提示”选项
                        Toast.makeText(this, "请去设置页面打开权限", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
    }

    private String[] getPermissionList() {
        return new String[]{
                Manifest.permission.CAMERA,
        };
    }

    @Override
    public int getOffset() {
        return curDegree;
    }

}
