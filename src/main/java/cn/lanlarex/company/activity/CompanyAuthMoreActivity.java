/*
 * Edits a company's certification details (credit code, legal person, ID number, province and
 * city, address, license image), starting from the CompanyVo passed in the "company" extra.
 * initLayout fills the form from that object, and checkAllOk validates the fields in a fixed
 * order. uploadInfo copies the trimmed values and any confirmed location back onto the same object
 * and returns it as the activity result. The location picker loads the province list over HTTP on
 * first use and stores the confirmed indexes, which uploadInfo and buildCompany read back. exit
 * builds a fresh CompanyVo from the form and compares it with the original to flag whether
 * anything changed before the base class exits.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.ProvinceVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.businessbase.widget.wheel.DoubleWheelDialog;
import cn.lanlarex.businessbase.widget.wheel.GeoDialog;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.BitmapUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class CompanyAuthMoreActivity extends UploadImgActivity implements View.OnClickListener {


    public static final int USER = 512;
    /**
     * Request code handed to the gallery picker in onUploadTvClick.
     */
    public static final int UPLOAD_CREATE_NEWS_IMAGE = 536;

    TextView mHeadTitle;
    TextView mHeadRight;
    EditText mCompanyAuthMoreCode;
    EditText mCompanyAuthMoreLegalPerson;
    EditText mCompanyAuthLegalNumber;
    TextView mCompanyAuthMoreLocation;
    EditText mCompanyAuthMoreAddress;
    LinearLayout mCompanyAuthMoreSampleLl;
    UWImageView mCompanyAuthMoreImg;

    /**
     * The object received through the intent. uploadInfo edits it in place and returns it as the
     * result, so the caller gets back the same instance with new values.
     */
    private CompanyVo mCompany;
    /**
     * Null until the first non-empty province response arrives. It is then kept so later picker
     * openings skip the request.
     */
    private ArrayList<ProvinceVo> mProvinceList;
    /**
     * Index into mProvinceList, and the next field indexes that province's cities. Both stay 0
     * until the dialog is confirmed.
     */
    private int mProvinceSelected;
    private int mCitySelected;
    /**
     * True once the picker has been confirmed at least once. Gates whether the picked location is
     * written onto mCompany and whether exit compares location codes.
     */
    private boolean mLocationConfirmed;
    /**
     * Rounded thumbnail of the picked image. Recycled in onDestroy.
     */
    private Bitmap mImgBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mCompanyAuthMoreCode = (EditText) findViewById(R.id.company_auth_more_code);
        mCompanyAuthMoreLegalPerson = (EditText) findViewById(R.id.company_auth_more_legal_person);
        mCompanyAuthLegalNumber = (EditText) findViewById(R.id.company_auth_legal_number);
        mCompanyAuthMoreLocation = (TextView) findViewById(R.id.company_auth_more_location);
        mCompanyAuthMoreAddress = (EditText) findViewById(R.id.company_auth_more_address);
        mCompanyAuthMoreSampleLl = (LinearLayout) findViewById(R.id.company_auth_more_sample_ll);
        mCompanyAuthMoreImg = (UWImageView) findViewById(R.id.company_auth_more_img);

        findViewById(R.id.company_auth_more_info).setOnClickListener(this);
        findViewById(R.id.company_auth_more_close).setOnClickListener(this);
        findViewById(R.id.company_auth_more_upload_tv).setOnClickListener(this);
        findViewById(R.id.company_reload_tv).setOnClickListener(this);
        findViewById(R.id.company_auth_more_location).setOnClickListener(this);


        //title name
        mHeadTitle.setText(R.string.company_auth_more_title);
        //save button
        mHeadRight.setText(R.string.save);
        mHeadRight.setTextColor(getResources().getColor(R.color.company_save));

        // The form cannot be filled without the incoming company, so a missing extra fails
        // immediately instead of later on a null field.
        Intent intent = getIntent();
        mCompany = intent.getParcelableExtra("company");
        if (mCompany == null) throw new NullPointerException();
        if (!TextUtils.isEmpty(mCompany.getLicenseImage())) {
            // Passes the stored image to the base class, so getmImgUrl returns it even when no new
            // image is picked.
            setmImgUrl(mCompany.getLicenseImage());
            mCompanyAuthMoreImg.setVisibility(View.VISIBLE);
            // A relative stored path gets HttpConstant.imgUrl prefixed, while one already
            // containing it is used as is. For example, "a/b.jpg" becomes imgUrl followed by
            // "a/b.jpg".
            String url = mCompany.getLicenseImage().contains(HttpConstant.imgUrl) ? mCompany.getLicenseImage()
                    : TextUtils.concat(HttpConstant.imgUrl, mCompany.getLicenseImage()).toString();
            // Requests the image at 142 by 185 dp converted to pixels for this screen.
            String imgUrl = UWImageProcessor.uwReSize(url, DensityUtil.dip2px(this, 142), DensityUtil.dip2px(this, 185));
            UWImageProcessor.loadImage(mCompanyAuthMoreImg, imgUrl);
        }

        mCompanyAuthMoreCode.setText(mCompany.getCreditCode());
        mCompanyAuthMoreLegalPerson.setText(mCompany.getLegalPerson());
        mCompanyAuthLegalNumber.setText(mCompany.getIdentityCode());
        // Left empty only when both names are empty. Otherwise both values are joined with a
        // space, the same "%s %s" form the picker writes.
        mCompanyAuthMoreLocation.setText(TextUtils.isEmpty(mCompany.getProvinceName()) && TextUtils.isEmpty(mCompany.getCityName())
                ? null : String.format("%s %s", mCompany.getProvinceName(), mCompany.getCityName()));
        mCompanyAuthMoreAddress.setText(mCompany.getAddress());


        KeyBoardUtils.hideEnter(mCompanyAuthMoreCode);
        KeyBoardUtils.hideEnter(mCompanyAuthMoreLegalPerson);
        KeyBoardUtils.hideEnter(mCompanyAuthLegalNumber);
        KeyBoardUtils.hideEnter(mCompanyAuthMoreAddress);
    }

    @Override
    protected boolean checkAllOk() {
        // An image is required, either a newly picked path or a license already stored on the
        // company.
        if (TextUtils.isEmpty(getmImgPath()) && TextUtils.isEmpty(mCompany.getLicenseImage())) {
            ToastUtil.show(this, R.string.company_auth_more_tip);
            return false;
        } else if (TextUtils.isEmpty(mCompanyAuthMoreCode.getText().toString().trim())) {
            ToastUtil.show(this, R.string.company_auth_credit_code_hint);
            return false;
        }
        // Only upper-case letters and digits are allowed. The empty case was rejected above, so
        // "*" never lets an empty code through. For example, "91AB12" passes and "91ab12" fails.
        String regex = "[A-Z0-9]*";
        Pattern pattern = Pattern.compile(regex);

        if (!pattern.matcher(mCompanyAuthMoreCode.getText().toString().trim()).matches()) {
            ToastUtil.show(this, R.string.company_auth_credit_code_hint2);
            return false;
        } else if (TextUtils.isEmpty(mCompanyAuthMoreLegalPerson.getText().toString().trim())) {
            ToastUtil.show(this, R.string.company_auth_legal_person_hint);
            return false;
        } else if (TextUtils.isEmpty(mCompanyAuthLegalNumber.getText().toString().trim())) {
            ToastUtil.show(this, R.string.company_auth_legal_person_number_hint);
            return false;
        } else if (TextUtils.isEmpty(mCompanyAuthMoreLocation.getText().toString().trim())) {
            ToastUtil.show(this, R.string.company_auth_location_hint);
            return false;
        } else if (TextUtils.isEmpty(mCompanyAuthMoreAddress.getText().toString().trim())) {
            ToastUtil.show(this, R.string.company_auth_address_hint);
            return false;
        }
        return true;
    }

    @Override
    protected void uploadInfo(String filePath) {
        // Values are trimmed the same way checkAllOk checked them, so what is stored matches what
        // was validated.
        mCompany.setCreditCode(mCompanyAuthMoreCode.getText().toString().trim());
        mCompany.setLegalPerson(mCompanyAuthMoreLegalPerson.getText().toString().trim());
        mCompany.setIdentityCode(mCompanyAuthLegalNumber.getText().toString().trim());
        mCompany.setAddress(mCompanyAuthMoreAddress.getText().toString().trim());
        // The province list is loaded only when the location picker is opened; without a confirmed
        // pick the stored province and city on mCompany are kept as they are.
        if (mProvinceList != null && mLocationConfirmed) {
            // Relies on the indexes last confirmed in the dialog.
            ProvinceVo provinceVo = mProvinceList.get(mProvinceSelected);
            // cityIndex from the dialog is relative to the chosen province's city list, so the
            // province has to be resolved first.
            CityVo cityVo = provinceVo.getCities().get(mCitySelected);
            mCompany.setProvinceCode(provinceVo.getGeoCode());
            mCompany.setProvinceName(provinceVo.getName());
            mCompany.setCity(cityVo.getGeoCode());
            mCompany.setCityName(cityVo.getName());
        }
        // An empty URL is normalized to null on the company.
        mCompany.setLicenseImage(TextUtils.isEmpty(getmImgUrl()) ? null : getmImgUrl());

        // Returns the edited company to the caller and closes, with no network call on this path.
        Intent intent = new Intent();
        intent.putExtra("company", mCompany);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void save() {

        // Reads from mCompany, not from the form, so form edits reach the request only after they
        // have been copied onto mCompany.
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(mCompany.getId()));
        params.put("creditCode", mCompany.getCreditCode());
        params.put("legalPerson", mCompany.getLegalPerson());
        params.put("identityCode", mCompany.getIdentityCode());
        params.put("provinceCode", mCompany.getProvinceCode());
        params.put("city", mCompany.getCity());
        params.put("address", mCompany.getAddress());
        // licenseImage is sent only when a URL exists, leaving the server value untouched
        // otherwise.
        if (!TextUtils.isEmpty(getmImgUrl())) {
            params.put("licenseImage", getmImgUrl());
        }

        // On success it returns the same result as uploadInfo: the company under "company" with
        // RESULT_OK.
        http(CompanyManager.getInstance().companyUpdate(params), Object.class, new INewHttpResponse<Object>() {

            @Override
            public void onResponse(Object o) {
                Intent intent = new Intent();
                intent.putExtra("company", mCompany);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onImgSelected(String imgPath) {
        // Hides the sample panel and the reload control first, so they stay hidden even when the
        // path is empty or decoding fails.
        mCompanyAuthMoreSampleLl.setVisibility(View.GONE);
        mCompanyReload.setVisibility(View.GONE);
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        Bitmap bitmap = BitmapUtil.extractThumbNail(imgPath, DensityUtil.dip2px(this, 185), DensityUtil.dip2px(this, 142),
                true);
        if (bitmap == null) {
            return;
        }

        // Rounds the corners with a 5 dp radius. The assignment keeps the bitmap for onDestroy,
        // and the view is shown only if rounding produced a bitmap.
        if ((mImgBitmap = BitmapUtil.createRoundConerImage(bitmap, DensityUtil.dip2px(this, 5))) != null) {
            mCompanyAuthMoreImg.setVisibility(View.VISIBLE);
            mCompanyAuthMoreImg.setImageBitmap(mImgBitmap);
        }
    }

    @Override
    protected int getLoyoutRes() {
        return R.layout.activity_company_auth_more;
    }

    @Override
    protected int getPreViewRes() {
        return R.id.company_reload;
    }

    @Override
    protected int getSubmitRes() {
        return R.id.head_right_layout;
    }

    @Override
    protected boolean dealBack() {
        // A back press first closes an open sample panel and returns true. Otherwise it returns
        // false so the caller can handle the press itself.
        if (mCompanyAuthMoreSampleLl.getVisibility() == View.VISIBLE) {
            mCompanyAuthMoreSampleLl.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.company_auth_more_info) {
            onRealInfoClick();
        } else if (id == R.id.company_auth_more_close) {
            onSampleCloseClick();
        } else if (id == R.id.company_auth_more_upload_tv || id == R.id.company_reload_tv) {
            onUploadTvClick();
        } else if (id == R.id.company_auth_more_location) {
            onLocationClick();
        }
    }

    public void onRealInfoClick() {
        // With neither a picked bitmap nor a stored license, it shows the sample panel and closes
        // the keyboard. Otherwise it previews the stored license.
        if (mImgBitmap == null && TextUtils.isEmpty(mCompany.getLicenseImage())) {
            mCompanyAuthMoreSampleLl.setVisibility(View.VISIBLE);
            KeyBoardUtils.closeKeybord(mCompanyAuthMoreLegalPerson, this);
        } else {
            showPreView(mCompany.getLicenseImage());
        }
    }

    public void onSampleCloseClick() {
        mCompanyAuthMoreSampleLl.setVisibility(View.GONE);
    }

    public void onUploadTvClick() {
        SelectPhotoUtils.pickFromGallery(this, UPLOAD_CREATE_NEWS_IMAGE, false);
    }

    public void onLocationClick() {
        // Loads the list only when none is held yet. An empty or null response leaves the list
        // unset and shows no dialog, so the next tap retries the request.
        if (mProvinceList == null || mProvinceList.isEmpty()) {
            http(CompanyManager.getInstance().provinceCity(),
                    new TypeToken<ArrayList<ProvinceVo>>() {
                    }.getType(), new INewHttpResponse<ArrayList<ProvinceVo>>() {
                        @Override
                        public void onResponse(ArrayList<ProvinceVo> provinceVos) {
                            if (provinceVos == null || provinceVos.size() == 0) return;
                            mProvinceList = provinceVos;
                            showCitySelectDialog();
                        }
                    });

        } else {
            showCitySelectDialog();
        }
    }

    private void showCitySelectDialog() {
        GeoDialog geoDialog = new GeoDialog(this);
        geoDialog.setTitle(R.string.shop_edit_address_select_city);
        geoDialog.setData(mProvinceList);
        geoDialog.setOnConfirmListener(new DoubleWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int provinceIndex, int cityIndex) {
                mProvinceSelected = provinceIndex;
                mCitySelected = cityIndex;
                mLocationConfirmed = true;

                ProvinceVo provinceVo = mProvinceList.get(provinceIndex);
                String provinceName = provinceVo.getName();

                String cityName = provinceVo.getCities().get(cityIndex).getName();
                // Uses the same "Province City" format that initLayout uses for the stored names.
                mCompanyAuthMoreLocation.setText(String.format("%s %s", provinceName, cityName));
            }
        });
        geoDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the thumbnail's pixel memory once the activity is gone and drops the reference.
        if (mImgBitmap != null) {
            mImgBitmap.recycle();
            mImgBitmap = null;
        }
    }

    /**
     * Builds a snapshot of the form only for comparison in exit. Location codes come from the
     * current indexes whenever the list is loaded, even before any confirm, when both are 0.
     */
    private CompanyVo buildCompany() {
        CompanyVo companyVo = new CompanyVo();
        companyVo.setCreditCode(mCompanyAuthMoreCode.getText().toString().trim());
        companyVo.setLegalPerson(mCompanyAuthMoreLegalPerson.getText().toString().trim());
        companyVo.setIdentityCode(mCompanyAuthLegalNumber.getText().toString().trim());
        companyVo.setAddress(mCompanyAuthMoreAddress.getText().toString().trim());

        // Location codes are left unset when no list has been loaded.
        if (mProvinceList != null) {
            companyVo.setProvinceCode(mProvinceList.get(mProvinceSelected).getGeoCode());
            companyVo.setCity(mProvinceList.get(mProvinceSelected).getCities().get(mCitySelected).getGeoCode());
        }


        companyVo.setLicenseImage(TextUtils.isEmpty(getmImgUrl()) ? null : getmImgUrl());
        return companyVo;
    }

    @Override
    protected void exit() {
        CompanyVo companyVo = buildCompany();
        // TextUtils.equals treats two nulls as equal, so fields empty on both sides count as
        // unchanged.
        boolean isSame = TextUtils.equals(mCompany.getCreditCode(), companyVo.getCreditCode())
                && TextUtils.equals(mCompany.getLegalPerson(), companyVo.getLegalPerson())
                && TextUtils.equals(mCompany.getIdentityCode(), companyVo.getIdentityCode())
                && TextUtils.equals(mCompany.getAddress(), companyVo.getAddress());


        //Location
        if (mLocationConfirmed) {
            if (!TextUtils.equals(mCompany.getProvinceCode(), companyVo.getProvinceCode())
                    || !TextUtils.equals(mCompany.getCity(), companyVo.getCity())) {
                isSame = false;
            }
        }

        //img
        if (!TextUtils.isEmpty(getmImgPath())) {
            isSame = false;
        }

        // Set before super.exit so the flag is in place when the base class runs its exit.
        setChanged(!isSame);

        super.exit();
    }


}
