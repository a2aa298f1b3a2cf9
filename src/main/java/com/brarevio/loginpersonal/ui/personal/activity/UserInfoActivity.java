/*
 * Shows the signed-in user's profile fields, sends each row tap to an editor, an image upload or a
 * hometown picker, and then refreshes the shown data from the server. Profile data comes from the
 * in-memory field first, then UserManager's saved copy, and otherwise from the ucenter request,
 * whose reply is saved and bound to the views. Avatar changes go from the picker result to the
 * handler, then the token request, the file upload, the handler again, a profile edit request and
 * finally a ucenter refresh. For hometowns, a province and city list is read from assets on a
 * background task before the three-wheel dialog opens, and the chosen entry is sent as a profile
 * edit.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserHometownVo;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.wheel.ThreeWheelDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.StringUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import com.brarevio.loginpersonal.ui.personal.bean.CityVo;
import com.brarevio.loginpersonal.ui.personal.bean.buy.ProvinceVo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoActivity";
    /**
     * Request code shared by the editor screens started here; a RESULT_OK under this code makes
     * onActivityResult refresh the profile. onSchoolClick passes the literal 3, which equals this
     * value, so the school screen's result also refreshes.
     */
    private static final int USER_INFO_EDIT = 3;
    UWImageView mUserInfoHeaderImage;
    RelativeLayout mUserPhotoLayout;
    TextView mUserName;
    LinearLayout mUserNameLayout;
    TextView mUserSexText;
    LinearLayout mUserSexLayout;
    TextView mUserConstellationText;
    LinearLayout mUserConstellationLayout;
    TextView mUserEmail;
    LinearLayout mUserEmailLayout;
    TextView mUserSkillText;
    LinearLayout mUserSkillLayout;
    TextView mUserInterestText;
    LinearLayout mUserInterestLayout;
    TextView mUserHometownText;
    LinearLayout mUserHometownLayout;
    TextView mUserSchoolText;
    LinearLayout mUserSchoolLayout;
    TextView mHeadTitle;
    /**
     * Local path of the picked image. Message 534 sets it, and upload() and the 526 branch read it
     * later, the latter to show the file before the server copy is used.
     */
    private String path;
    /**
     * Chooses which profile field the uploaded key is sent as: 0 sends headImage and any other
     * value sends backgroundImg. Message 534 resets it to 0 for each pick.
     */
    private int update = 0;
    /**
     * Set when an upload succeeds and cleared by the first edit reply, so the success toast and
     * the refresh run once per upload.
     */
    private boolean isUpload = false;
    /**
     * Cached profile, filled by getUserData or by each ucenter reply. updateHometown reads it
     * without a null check, so a hometown can only be saved once a profile is loaded.
     */
    private UserVo mUserVo;
    /**
     * Province list parsed from cities.json by CityTask, each province holding its cities. It
     * stays null until the first hometown tap finishes loading it.
     */
    private ArrayList<ProvinceVo> mProvinceList;
    /**
     * One-item list shown in the province and city wheels when a country other than the first is
     * chosen.
     */
    private List<String> mOther;
    /**
     * Country wheel entries; index 0 is the only country backed by province and city data.
     */
    private List<String> mCountry;
    private ArrayList<CityVo> mCityList;
    /**
     * Upload flow runs through these message codes: 534 carries the picked image path from
     * SelectPhotoUtils, 526 carries a Bundle with the stored key after the file upload completes,
     * and 527 reports that the upload token could not be fetched or the file upload failed.
     */
    private Handler handler = new Handler() {
        // The Handler is created as an activity field, so it binds to the main thread's looper and
        // upload callbacks posted here may touch views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 534:
                    // Each new pick is treated as a head-image upload.
                    update = 0;
                    path = (String) msg.obj;
                    // The dialog stays up across the token request and the file upload; the 527
                    // branch dismisses it on failure.
                    showLoadingDialog();
                    upload();
                    break;
                case 526:
                    isUpload = true;
                    Bundle b = (Bundle) msg.obj;
                    String fileName = b.getString("filename");
                    if (update == 0) {
                        // 清除图片缓存
                        Fresco.getImagePipeline().clearCaches();
                        // Shows the local file at once, with the default head drawable as
                        // placeholder and error image, instead of waiting for the refreshed
                        // profile URL.
                        UWImageProcessor.loadImage(UserInfoActivity.this, mUserInfoHeaderImage, "file://" + path, R.drawable.head_photo_default, R.drawable.head_photo_default);
                        Map<String, String> param = HttpParamsBuilder.defaultParams();
                        // The storage key returned by the upload is what the server records, not
                        // the local path.
                        param.put("headImage", fileName);
                        UserManager.getInstance().ucenterEdit(param);
                        http(UserManager.getInstance().ucenterEdit(param), Object.class, new INewHttpResponse() {

                            @Override
                            public void onResponse(Object data) {
                                // The flag lets only the first reply after an upload show the
                                // toast and trigger the refresh.
                                if (isUpload) {
                                    isUpload = false;
                                    ToastUtil.show(UserInfoActivity.this, R.string.upload_image_success);
                                    ucenter();
                                }
                            }
                        });
                    } else {
                        Map<String, String> param = HttpParamsBuilder.defaultParams();
                        // Same flow as above, but the key is stored as the background image and
                        // the header view is not updated locally.
                        param.put("backgroundImg", fileName);
                        UserManager.getInstance().ucenterEdit(param);
                        http(UserManager.getInstance().ucenterEdit(param), Object.class, new INewHttpResponse() {

                            @Override
                            public void onResponse(Object o) {
                                if (isUpload) {
                                    isUpload = false;
                                    ToastUtil.show(UserInfoActivity.this, R.string.upload_image_success);
                                    ucenter();
                                }
                            }
                        });
                    }
                    break;
                case 527:
                    dismissLoadingDialog();
                    ToastUtil.show(UserInfoActivity.this, R.string.upload_image_failed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up every view once. It must run after setContentView and before setListener, which
     * dereferences these fields.
     */
    private void initViews() {
        mUserInfoHeaderImage = (UWImageView) findViewById(R.id.user_info_header_image);
        mUserPhotoLayout = (RelativeLayout) findViewById(R.id.user_photo_layout);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserNameLayout = (LinearLayout) findViewById(R.id.user_name_layout);
        mUserSexText = (TextView) findViewById(R.id.user_sex_text);
        mUserSexLayout = (LinearLayout) findViewById(R.id.user_sex_layout);
        mUserConstellationText = (TextView) findViewById(R.id.user_constellation_text);
        mUserConstellationLayout = (LinearLayout) findViewById(R.id.user_constellation_layout);
        mUserEmail = (TextView) findViewById(R.id.user_email);
        mUserEmailLayout = (LinearLayout) findViewById(R.id.user_email_layout);
        mUserSkillText = (TextView) findViewById(R.id.user_skill_text);
        mUserSkillLayout = (LinearLayout) findViewById(R.id.user_skill_layout);
        mUserInterestText = (TextView) findViewById(R.id.user_interest_text);
        mUserInterestLayout = (LinearLayout) findViewById(R.id.user_interest_layout);
        mUserHometownText = (TextView) findViewById(R.id.user_hometown_text);
        mUserHometownLayout = (LinearLayout) findViewById(R.id.user_hometown_layout);
        mUserSchoolText = (TextView) findViewById(R.id.user_school_text);
        mUserSchoolLayout = (LinearLayout) findViewById(R.id.user_school_layout);
        mHeadTitle = (TextView) findViewById(R.id.head_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        initViews();
        setListener();
        // The country wheel and the placeholder wheels use these lists. They are built before
        // initData so the hometown dialog can use them later.
        mOther = Arrays.asList(getString(R.string.other));
        mCountry = Arrays.asList(getString(R.string.china), getString(R.string.other));
        initLayout();
        // Binds the cached profile at once, or starts a ucenter request whose reply binds later.
        initData();
    }

    private void setListener() {
        mUserNameLayout.setOnClickListener(this);
        mUserPhotoLayout.setOnClickListener(this);
        mUserSexLayout.setOnClickListener(this);
        mUserEmailLayout.setOnClickListener(this);
        mUserConstellationLayout.setOnClickListener(this);
        mUserInterestLayout.setOnClickListener(this);
        mUserSkillLayout.setOnClickListener(this);
        mUserHometownLayout.setOnClickListener(this);
        mUserSchoolLayout.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        mHeadTitle.setText(R.string.user_info_title);
    }

    private void initData() {
        bindUserData(getUserData());
    }

    /**
     * Lookup order is the field, then UserManager's saved copy, then the network. It returns null
     * only when a request was started; bindUserData ignores null and the ucenter callback binds
     * once the reply arrives.
     */
    private UserVo getUserData() {
        if (mUserVo != null) {
            return mUserVo;
        }
        mUserVo = UserManager.getInstance().getUserVo(this);
        if (mUserVo != null) {
            return mUserVo;
        }
        // 取ucenter接口，并保存
        ucenter();
        return null;
    }

    /**
     * Null input leaves the views as laid out. Each text row goes through setHint, so an empty
     * value shows the "not set" string in the lighter color.
     */
    private void bindUserData(UserVo data) {
        if (data == null) {
            return;
        }
        setHeaderImage(data.getHeadImageUrl());
        // 昵称，性别，邮箱，星座
        boolean nameIsEmpty = TextUtils.isEmpty(data.getRealname());
        boolean sexIsEmpty = TextUtils.isEmpty(data.getStrSex());
        boolean emailIsEmpty = TextUtils.isEmpty(data.getEmail());
        boolean constellationIsEmpty = TextUtils.isEmpty(data.getStrConstellation());
        setHint(mUserName, nameIsEmpty, data.getRealname());
        setHint(mUserSexText, sexIsEmpty, data.getStrSex());
        setHint(mUserEmail, emailIsEmpty, data.getEmail());
        setHint(mUserConstellationText, constellationIsEmpty, data.getStrConstellation());

        // 兴趣，技能
        setInterestTags(data);
        setSkillTags(data);
        // 家乡，学校
        setHometown(data.getUserHometowns());
        setSchool(data.getUserUniversities());
    }

    /**
     * Empty values show the shared "not set" string in color_999, and set values show as-is in
     * color_333. The caller computes isEmpty with TextUtils, so null and an empty string are
     * treated alike.
     */
    private void setHint(TextView name, boolean isEmpty, String hint) {
        if (isEmpty) {
            name.setText(R.string.user_info_no_set);
            name.setTextColor(getResources().getColor(R.color.color_999));
        } else {
            name.setText(hint);
            name.setTextColor(getResources().getColor(R.color.color_333));
        }
    }

    private void setHeaderImage(String imgUrl) {
        // Requests the image resized to BASE_SIZE on both sides, with the default head drawable as
        // placeholder and failure image.
        UWImageProcessor.loadImage(this, mUserInfoHeaderImage, UWImageProcessor.uwReSize(imgUrl, UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE), R.drawable.head_photo_default, R.drawable.head_photo_default);
    }

    /**
     * Joins preset and self-added interest tags, either of which may be null. With two or more
     * tags the row shows the first name and the total count through a format string. For example,
     * tags "Music", "Film" and "Go" fill the format with "Music" and "3". One tag shows its name
     * alone, and none shows "not set".
     */
    private void setInterestTags(UserVo data) {
        List<UserTag> userTagList = new ArrayList<UserTag>();
        if (data.getInterestTags() != null) {
            userTagList.addAll(data.getInterestTags());
        }
        if (data.getSelfInterestTags() != null) {
            userTagList.addAll(data.getSelfInterestTags());
        }
        if (userTagList.size() > 1) {
            mUserInterestText.setTextColor(getResources().getColor(R.color.color_333));
            String hint = getString(R.string.user_info_interest_text, userTagList.get(0).getTagName(), String.valueOf(userTagList.size()));
            mUserInterestText.setText(hint);
        } else if (userTagList.size() == 1) {
            mUserInterestText.setText(userTagList.get(0).getTagName());
            mUserInterestText.setTextColor(getResources().getColor(R.color.color_333));
        } else {
            mUserInterestText.setText(getString(R.string.user_info_no_set));
            mUserInterestText.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    /**
     * Same rules as setInterestTags, applied to preset and self-added skill tags with the skill
     * format string.
     */
    private void setSkillTags(UserVo data) {
        List<UserTag> userTagList = new ArrayList<UserTag>();
        if (data.getSkillTags() != null) {
            userTagList.addAll(data.getSkillTags());
        }
        if (data.getSelfSkillTags() != null) {
            userTagList.addAll(data.getSelfSkillTags());
        }
        if (userTagList.size() > 1) {
            mUserSkillText.setTextColor(getResources().getColor(R.color.color_333));
            String hint = getString(R.string.user_info_skill_text, userTagList.get(0).getTagName(), String.valueOf(userTagList.size()));
            mUserSkillText.setText(hint);
        } else if (userTagList.size() == 1) {
            mUserSkillText.setTextColor(getResources().getColor(R.color.color_333));
            mUserSkillText.setText(userTagList.get(0).getTagName());
        } else {
            mUserSkillText.setText(getString(R.string.user_info_no_set));
            mUserSkillText.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    private void setHometown(ArrayList<UserHometownVo> userHometownList) {
        // Only the first hometown entry is shown. A null or empty list maps to null, which shows
        // "not set".
        setHometown(userHometownList == null || userHometownList.isEmpty() ? null : userHometownList.get(0));
    }

    private void setHometown(UserHometownVo hometownVo) {
        mUserHometownText.setTextColor(hometownVo == null ? getResources().getColor(R.color.color_999) : getResources().getColor(R.color.color_333));
        // A country id of 10086 shows the fixed "其他" text, the id updateHometown stores for any
        // non-first country. Any other id shows country·province·city, for example 中国·A·B.
        mUserHometownText.setText(hometownVo == null ? getString(R.string.user_info_no_set) : hometownVo.getCountryId() == 10086 ? "其他" : String.format("%s·%s·%s", hometownVo.getCountryName(), hometownVo.getProvinceName(), hometownVo.getCityName()));
    }

    private void setSchool(ArrayList<UserUniversityVo> userSchoolList) {
        // The color depends only on null, so an empty list gets the darker color with empty text.
        // Two or more schools show the first name followed by "等", e.g. "A等", and one school shows
        // just its name.
        mUserSchoolText.setTextColor(userSchoolList == null ? getResources().getColor(R.color.color_999) : getResources().getColor(R.color.color_333));
        String desc = userSchoolList == null || userSchoolList.isEmpty() ? "" : userSchoolList.get(0).getUniversityName() + (userSchoolList.size() == 1 ? "" : "等");
        mUserSchoolText.setText(desc);
    }

    /**
     * First step of the upload: fetch an upload token as a string, then pass it with the picked
     * file to uploadImage. A failed token request posts 527 so the loading dialog is dismissed.
     */
    private void upload() {
        http(UserManager.getInstance().upload(), String.class, new INewHttpResponse<String>() {

            @Override
            public void onResponse(String s) {
                uploadImage(new File(path), s, handler);
            }

            @Override
            public boolean onErrorr(UWError error) {
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    /**
     * Second step: pushes the file to storage under a random UUID name ending in .jpg and reports
     * back through the given handler. It posts 526 with the key in "filename" and "imgUrl", or 527
     * on failure. The progress handler does nothing and the cancellation signal always returns
     * false, so a started upload is never cancelled from here.
     */
    public void uploadImage(File file, String token, final Handler handler) {
        String uploadUrl = HttpConstant.UW_BASE_URL + "upload";
        Map<String, String> headers = new HashMap<>();
        headers.put("file", file.getPath());
        Map<String, String> params = new HashMap<>();
        params.put("source", "app");
        UploadOptions opts = new UploadOptions(headers, null, false,
                new UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {
                    }
                }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        try {
            // The temp file is created only to find the system temp directory. Its parent folder
            // becomes the FileRecorder directory, where the upload library keeps resume records.
            // This local shadows the path field.
            String path = File.createTempFile("urwrok", "upload").getParent();
            FileRecorder recorder = new FileRecorder(path);
            UploadManager uploadManager = UserManager.uploadManager(recorder);
            uploadManager.put(file, UUID.randomUUID() + ".jpg", token,
                    new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            // A null ResponseInfo and a non-OK status both count as failure.
                            if (info == null || !info.isOK()) {
                                handler.sendEmptyMessage(527);
                                return;
                            }
                            Bundle b = new Bundle();
                            b.putString("filename", key);
                            b.putString("imgUrl", key);
                            Message msg = handler.obtainMessage();
                            msg.what = 526;
                            msg.obj = b;
                            handler.sendMessage(msg);
                        }
                    }, opts);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readProvinceFromAssets() {
        CityTask cityTask = new CityTask();
        // Each call builds a new cached thread pool for the task. onHometownClick calls this only
        // while the province list is still missing or empty.
        cityTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Needs mProvinceList to be non-empty, because the third wheel is seeded from province 0's
     * cities; onHometownClick and CityTask call it only in that state. The wheels are country,
     * province and city, in that order.
     */
    private void showHometownDialog() {
        final ThreeWheelDialog dialog = new ThreeWheelDialog(this);
        dialog.setTitle(R.string.user_hometown_text);
        dialog.setFirstData(mCountry);
        dialog.setSecondData(getProvinceStringList(mProvinceList));
        dialog.setThirdData(getCityStringList(mProvinceList.get(0).getCitys()));
        dialog.setOnConfirmListener(new ThreeWheelDialog.OnConfirmListener() {
            @Override
            public void onSelected(int wheel, int position, String data) {
                // Only the country and province wheels change the wheels to their right; a city
                // change needs no update.
                switch (wheel) {
                    case 0:
                        changeCountry(position);
                        break;
                    case 1:
                        changeProvince(position);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onConfirm(int firstPosition, int secondPosition,
                                  int thirdPosition) {
                // Any country after index 0 shows the "other" string. Index 0 shows
                // country·province·city taken from the current wheel positions.
                mUserHometownText
                        .setText(firstPosition != 0 ? getString(R.string.other)
                                : String
                                .format("%s·%s·%s", mCountry.get(0),
                                        mProvinceList.get(secondPosition).getName(),
                                        mProvinceList.get(secondPosition)
                                                .getCitys()
                                                .get(thirdPosition).getName()));
                // setHometown later reads back the id and name chosen here, and renders 10086 as
                // "其他".
                int id = firstPosition == 0 ? 86 : 10086;
                String name = firstPosition == 0 ? "中国" : "其他";

                // Province and city are looked up even in the "other" case. With the one-item
                // placeholder wheels both positions are 0, so this reads the first province's
                // first city, which updateHometown leaves out because the id is not 86.
                updateHometown(id, name, mProvinceList.get(secondPosition), mProvinceList.get(secondPosition).getCitys().get(thirdPosition));
            }

            // Switching back to the first country restores the province wheel and the first
            // province's cities. Any other country shows the single "other" entry in both wheels.
            private void changeCountry(int firstPosition) {
                if (firstPosition == 0) {
                    dialog.setSecondData(getProvinceStringList(mProvinceList));
                    dialog.setThirdData(getCityStringList(mProvinceList.get(0)
                            .getCitys()));
                } else {
                    dialog.setSecondData(mOther);
                    dialog.setThirdData(mOther);
                }
            }

            // Reloads the city wheel for the chosen province only while the first country is
            // selected.
            private void changeProvince(int secondPosition) {
                if (dialog.getFirstSelected() == 0) {
                    dialog.setThirdData(getCityStringList(mProvinceList.get(
                            secondPosition).getCitys()));
                } else {
                    dialog.setThirdData(mOther);
                }
            }
        });
        dialog.show();
    }

    /**
     * Maps provinces to their names in order, so a wheel position is also an index into
     * mProvinceList. Null or empty input gives null.
     */
    private List<String> getProvinceStringList(ArrayList<ProvinceVo> provinceList) {
        if (provinceList == null || provinceList.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (ProvinceVo provinceVo : provinceList) {
            result.add(provinceVo.getName());
        }
        return result;
    }

    /**
     * Same mapping for cities, so positions match the province's city list.
     */
    private List<String> getCityStringList(ArrayList<CityVo> cityList) {
        if (cityList == null || cityList.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (CityVo cityVo : cityList) {
            result.add(cityVo.getName());
        }
        return result;
    }

    /**
     * Replaces any existing hometowns with one entry, editing the cached profile's list in place
     * when it exists. Province and city ids are parsed from their code strings only for country
     * 86, so a non-numeric code throws NumberFormatException there.
     */
    private void updateHometown(int id, String name, ProvinceVo provinceVo, CityVo cityVo) {
        ArrayList<UserHometownVo> userHometownList = mUserVo.getUserHometowns();
        if (userHometownList == null) {
            userHometownList = new ArrayList<UserHometownVo>();
        } else {
            userHometownList.clear();
        }
        UserHometownVo hometownVo = new UserHometownVo();
        hometownVo.setUserId(mUserVo.getId());
        hometownVo.setCountryId(id);
        hometownVo.setCountryName(name);
        if (id == 86) {
            hometownVo.setProvinceId(Integer.valueOf(provinceVo.getCode()));
            hometownVo.setProvinceName(provinceVo.getName());
            hometownVo.setCityId(Integer.valueOf(cityVo.getCode()));
            hometownVo.setCityName(cityVo.getName());
        }
        userHometownList.add(hometownVo);
        mUserVo.setUserHometowns(userHometownList);

        // The parameter map is built from the updated cached profile, with editHomeTown=1 added. A
        // successful reply refetches the profile so the row shows server data.
        Map<String, String> map = UserManager.buildSchoolAndHometownParams(mUserVo, this);
        map.put("editHomeTown", "1");
        http(UserManager.getInstance().ucenterEdit(map), Object.class, new INewHttpResponse() {

            @Override
            public void onResponse(Object userVo) {
                ucenter();
            }
        });
    }

    public void onHeadClick() {
        // Opens the gallery with request code 534 and passes the same size twice: screen width
        // minus 10dp. For example, a 1080px-wide screen at density 3 gives 1050 and 1050.
        SelectPhotoUtils.pickFromGallery(this, 534, ScreenUtils.getScreenWidth() - DensityUtil.dip2px(UserInfoActivity.this, 10), ScreenUtils.getScreenWidth() - DensityUtil.dip2px(UserInfoActivity.this, 10));
    }

    /**
     * Each editor gets the current value only when a profile is loaded, and otherwise opens
     * without it. The result comes back under USER_INFO_EDIT.
     */
    public void onNameClick() {
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        intent.putExtra("from", UserInfoEditActivity.EDIT_TYPE_NAME);
        if (mUserVo != null) {
            intent.putExtra("value", mUserVo.getRealname());
        }
        startActivityForResult(intent, USER_INFO_EDIT);
    }

    public void onSexClick() {
        Intent intent = new Intent(this, UserInfoSexActivity.class);
        if (mUserVo != null) {
            intent.putExtra("sex", mUserVo.getSex());
        }
        startActivityForResult(intent, USER_INFO_EDIT);
    }

    public void onEmailClick() {
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        intent.putExtra("from", UserInfoEditActivity.EDIT_TYPE_EMAIL);
        if (mUserVo != null) {
            intent.putExtra("value", mUserVo.getEmail());
        }
        startActivityForResult(intent, USER_INFO_EDIT);
    }

    public void onConstellationClick() {
        Intent intent = new Intent(this, UserInfoConstellationActivity.class);
        if (mUserVo != null) {
            intent.putExtra("constellation", mUserVo.getConstellation());
        }
        startActivityForResult(intent, USER_INFO_EDIT);
    }

    /**
     * Passes the preset interest tags from getInterestTags as the "userTag" extra.
     */
    public void onInterestClick() {
        Intent intent = new Intent(this, UserInfoInterestActivity.class);
        if (mUserVo != null) {
            intent.putExtra("userTag", mUserVo.getInterestTags());
        }
        startActivityForResult(intent, USER_INFO_EDIT);
    }

    public void onSkillClick() {
        Intent intent = new Intent(this, UserInfoSkillActivity.class);
        if (mUserVo != null) {
            intent.putExtra("userTag", mUserVo.getSkillTags());
        }
        startActivityForResult(intent, USER_INFO_EDIT);
    }

    /**
     * The first tap loads the province list on a background task, which opens the dialog when
     * done; later taps open it directly.
     */
    public void onHometownClick() {
        if (mProvinceList == null || mProvinceList.isEmpty()) {
            readProvinceFromAssets();
        } else {
            showHometownDialog();
        }
    }

    public void onSchoolClick() {
        Intent intent = new Intent();
        // Opens a route built from JBInterceptor's schema plus "SchoolList" with request code 3,
        // which onActivityResult treats as USER_INFO_EDIT.
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "SchoolList", intent, 3);
    }

    public void onFaceClick() {
        Intent intent = new Intent();
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "Face", intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to SelectPhotoUtils whatever its request code, and the editor
        // check below runs independently of it.
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, handler);
        if (requestCode == USER_INFO_EDIT && resultCode == RESULT_OK) {
            ucenter();
        }
    }

    /**
     * Fetches the profile, then updates the field, UserManager's saved copy and the views in that
     * order, so later getUserData calls return the new data without a request.
     */
    private void ucenter() {
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                mUserVo = userVo;
                UserManager.getInstance().saveUserVo(userVo, UserInfoActivity.this);
                bindUserData(userVo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one click method, and ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.user_name_layout) {//昵称
            onNameClick();
        } else if (id == R.id.user_photo_layout) {//头像编辑
            onHeadClick();
        } else if (id == R.id.user_sex_layout) {//选择性别
            onSexClick();
        } else if (id == R.id.user_email_layout) {
            onEmailClick();
        } else if (id == R.id.user_constellation_layout) {
            onConstellationClick();
        } else if (id == R.id.user_interest_layout) {
            onInterestClick();
        } else if (id == R.id.user_skill_layout) {
            onSkillClick();
        } else if (id == R.id.user_hometown_layout) {
            onHometownClick();
        } else if (id == R.id.user_school_layout) {
            onSchoolClick();
        }
    }

    /**
     * Loads and parses cities.json off the main thread, showing the loading dialog while it runs.
     */
    class CityTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            long current = System.currentTimeMillis();
            String data = StringUtils.readJsonFromAssets(UserInfoActivity.this, "cities.json");
            // mProvinceList is assigned on the worker thread, and onPostExecute, which runs on the
            // main thread, is the first to act on the result.
            mProvinceList = new GsonBuilder().serializeNulls().create().fromJson(data, new TypeToken<ArrayList<ProvinceVo>>() {
            }.getType());
            // Logs the elapsed time in seconds; for example, 250 ms prints 0.250000s.
            Log.e("Tag", String.format("Read Cities from assets, During : %fs", (float) (System.currentTimeMillis() - current) / 1000));
            // A null or empty list returns false, so no dialog opens and the next hometown tap
            // loads the list again.
            return mProvinceList != null && !mProvinceList.isEmpty();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.e("Tag", "Read Cities from assets, result : " + result);
            dismissLoadingDialog();
            // The dialog opens only when provinces were loaded.
            if (result) {
                showHometownDialog();
            }
        }
    }
}
