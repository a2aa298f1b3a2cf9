/*
 * Lets the user add or edit one school entry (a country with an optional province, a university
 * and a degree) inside a list of university records passed in by the caller. It then saves the
 * whole list to the server and returns it. The pickers read country, province and university rows
 * from a local DBFlow database. When that database is empty, SchoolDbTask first imports the rows
 * from a bundled JSON asset on a background thread and then opens the picker that was asked for.
 * Selections live in the mSelected* fields: the bind* methods display them, and buildListFromInput
 * copies them into the list entry on save.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.wheel.DepartWheelDialog;
import cn.lanlarex.businessbase.widget.wheel.SingleWheelDialog;
import cn.lanlarex.www.utils.StringUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.personal.bean.CountryVo;
import com.brarevio.loginpersonal.ui.personal.bean.DataBean;
import com.brarevio.loginpersonal.ui.personal.bean.ProvinceVo;
import com.brarevio.loginpersonal.ui.personal.bean.UnivVo;
import com.brarevio.loginpersonal.ui.personal.db.CountryDbModel;
import com.brarevio.loginpersonal.ui.personal.db.DBUtils;
import com.brarevio.loginpersonal.ui.personal.db.ProvinceDbModel;
import com.brarevio.loginpersonal.ui.personal.db.UnivDbModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SchoolEditActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout head_right_layout;
    LinearLayout school_in_city_layout;
    LinearLayout school_name_layout;
    LinearLayout school_degree_layout;
    TextView mHeadTitle;
    TextView mHeadRight;
    TextView mSchoolInCity;
    TextView mSchoolName;
    TextView mSchoolDegree;

    /**
     * Current selections, filled from the edited entry or from picker rows, and null until chosen.
     * mSelectedProvince stays null for a country picked without a province.
     */
    private CountryDbModel mSelectedCountry;
    private ProvinceDbModel mSelectedProvince;
    private UnivDbModel mSelectedUniv;
    /**
     * Holds the degree id stored on the entry, not the wheel index: a wheel pick at index 0 stores
     * 1.
     */
    private int mSelectedDegreeIndex;
    private String mSelectedDegree;

    /**
     * Rows behind the names last handed to a wheel dialog. Each list is replaced by the query that
     * builds those names, so a dialog index maps straight onto these lists.
     */
    private List<CountryDbModel> mCountryList;
    private List<ProvinceDbModel> mProvinceList;
    private List<UnivDbModel> mUnivList;

    /**
     * The caller's list, edited in place and sent back as the result. mPosition is the entry being
     * edited, or -1 (the default when no "position" extra is given) when adding a new one.
     */
    private ArrayList<UserUniversityVo> mData;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_edit);
        // DBFlow must be initialised before the country, province and university queries or the
        // import transaction run.
        FlowManager.init(ApplicationConfig.getInstance().getContext());
        initViews();
        setListener();
        // The extras are read before initData because bindUniversity indexes mData with mPosition.
        mData = getIntent().getParcelableArrayListExtra("UserUniversityVoList");
        mPosition = getIntent().getIntExtra("position", -1);
        initLayout();
        initData();
    }

    private void setListener() {
        head_right_layout.setOnClickListener(this);
        school_in_city_layout.setOnClickListener(this);
        school_name_layout.setOnClickListener(this);
        school_degree_layout.setOnClickListener(this);
    }


    private void initViews() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mSchoolInCity = (TextView) findViewById(R.id.school_in_city);
        mSchoolName = (TextView) findViewById(R.id.school_name);
        mSchoolDegree = (TextView) findViewById(R.id.school_degree);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);
        school_in_city_layout = (LinearLayout) findViewById(R.id.school_in_city_layout);
        school_name_layout = (LinearLayout) findViewById(R.id.school_name_layout);
        school_degree_layout = (LinearLayout) findViewById(R.id.school_degree_layout);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle.setText(R.string.school_add_title);
        mHeadRight.setText(R.string.save);
    }

    private void initData() {
        // Only edit mode prefills the fields; in add mode the text stays blank and the selections
        // stay null.
        if (mPosition >= 0) {
            bindUniversity(mData.get(mPosition));
        }
    }

    /**
     * Rebuilds the selection models from the stored entry, so saving without changes writes the
     * same ids back. A province is rebuilt only when the entry has a city name, so an entry
     * without one shows just the country.
     */
    private void bindUniversity(UserUniversityVo vo) {
        if (vo == null) {
            return;
        }
        mSelectedCountry = new CountryDbModel();
        mSelectedCountry.country_id = vo.getUniversityCountryId();
        mSelectedCountry.name = vo.getUniversityCountryName();

        if (!TextUtils.isEmpty(vo.getUniversityCityName())) {
            mSelectedProvince = new ProvinceDbModel();
            mSelectedProvince.province_id = vo.getUniversityCityId();
            mSelectedProvince.name = vo.getUniversityCityName();
        }

        mSelectedUniv = new UnivDbModel();
        mSelectedUniv.univ_id = vo.getUniversityId();
        mSelectedUniv.name = vo.getUniversityName();

        mSelectedDegreeIndex = vo.getDegreeId();
        mSelectedDegree = vo.getDegreeName();

        bindCountry();
        bindUniv();
        bindDegree();
    }

    private void bindCountry() {
        // Shows the country name and province name joined by one space, or the country name alone
        // when no province is selected.
        mSchoolInCity.setText(mSelectedProvince == null ? mSelectedCountry.name : String.format("%s %s", mSelectedCountry.name, mSelectedProvince.name));
    }

    private void bindUniv() {
        mSchoolName.setText(mSelectedUniv.name);
    }

    private void bindDegree() {
        mSchoolDegree.setText(mSelectedDegree);
    }

    private void showCityDialog() {
        // Two-level wheel: the first level lists every country, and the second lists the provinces
        // of the country on the first level, starting with the first country in the list.
        final DepartWheelDialog dialog = new DepartWheelDialog(this);
        dialog.setTitle(R.string.school_in_city);
        dialog.setFirstData(getAllCountries());
        dialog.setSecondData(getProvinceByCountry(mCountryList.get(0).country_id));
        dialog.setOnConfirmListener(new DepartWheelDialog.OnDepartSelectedListener() {
            @Override
            public void onFirstSelected(int firstIndex, String firstValue) {
                // Reloads the province wheel and, as a side effect, mProvinceList, so onConfirm
                // reads the provinces of the country now on the first wheel.
                dialog.setSecondData(getProvinceByCountry(mCountryList.get(firstIndex).country_id));
            }

            @Override
            public void onSecondSelected(int secondIndex, String secondValue) {

            }

            @Override
            public void onConfirm(int firstIndex, int secondIndex) {
                mSelectedCountry = mCountryList.get(firstIndex);
                // A country with no provinces leaves mProvinceList null or empty, so the selection
                // then keeps no province.
                mSelectedProvince = (mProvinceList == null || mProvinceList.isEmpty() ? null : mProvinceList.get(secondIndex));
                bindCountry();
                // A previously chosen university may not belong to the new country or province, so
                // it is cleared and must be picked again.
                resetUniv();
            }
        });
        dialog.show();
    }

    private void showSchoolDialog() {
        // With no province selected, -1 makes the query match every university in the country
        // instead of filtering by province.
        ArrayList<String> univList = getUnivByCity(mSelectedCountry.country_id, mSelectedProvince == null ? -1 : mSelectedProvince.province_id);
        if (univList == null || univList.isEmpty()) {
            ToastUtil.show(this, R.string.school_no_data);
            return;
        }
        SingleWheelDialog dialog = new SingleWheelDialog(this);
        dialog.setTitle(R.string.school_in_city);
        dialog.setData(univList);
        dialog.setOnConfirmListener(new SingleWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int index, String value) {
                // getUnivByCity filled mUnivList in the same order as univList, so the wheel index
                // picks the matching row.
                mSelectedUniv = mUnivList.get(index);
                bindUniv();
            }
        });
        dialog.show();
    }

    private void showDegreeDialog() {
        SingleWheelDialog dialog = new SingleWheelDialog(this);
        dialog.setTitle(R.string.school_degree);
        dialog.setData(Arrays.asList(getResources().getStringArray(R.array.school_degree_list)));
        dialog.setOnConfirmListener(new SingleWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int index, String value) {
                // Degree ids start at 1 while wheel indexes start at 0: the second entry of
                // school_degree_list (index 1) is saved as degree id 2.
                mSelectedDegreeIndex = index + 1;
                mSelectedDegree = value;
                bindDegree();
            }
        });
        dialog.show();
    }

    private ArrayList<String> getAllCountries() {
        // Also stores the rows in mCountryList, so the city dialog can turn a wheel index into a
        // country id.
        mCountryList = new Select().from(CountryDbModel.class).queryList();
        if (mCountryList == null || mCountryList.isEmpty()) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (CountryDbModel model : mCountryList) {
            result.add(model.name);
        }
        return result;
    }

    private ArrayList<String> getProvinceByCountry(int countryId) {
        // The id is compared as a string in the where clause. The result rows replace
        // mProvinceList, which onConfirm of the city dialog indexes.
        mProvinceList = new Select().from(ProvinceDbModel.class).where(Condition.column("country_id").is(String.valueOf(countryId))).queryList();
        if (mProvinceList == null || mProvinceList.isEmpty()) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (ProvinceDbModel model : mProvinceList) {
            result.add(model.name);
        }
        return result;
    }

    private ArrayList<String> getUnivByCity(int countryId, int provinceId) {
        mUnivList = getUnivModelListByProvince(countryId, provinceId);
        if (mUnivList == null || mUnivList.isEmpty()) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (UnivDbModel model : mUnivList) {
            result.add(model.name);
        }
        return result;
    }

    private List<UnivDbModel> getUnivModelListByProvince(int countryId, int provinceId) {
        // A negative province id matches on the country only; otherwise both country and province
        // must match. Universities of countries without provinces are imported with province id 0,
        // so the country-only query is what finds them.
        return provinceId < 0 ? new Select().from(UnivDbModel.class).where(Condition.column("country_id").is(String.valueOf(countryId))).queryList() : new Select().from(UnivDbModel.class).where(Condition.column("country_id").is(String.valueOf(countryId))).and(Condition.column("province_id").is(String.valueOf(provinceId))).queryList();
    }

    private void resetUniv() {
        // Clearing the model and the text makes onSaveClick refuse to save until a university in
        // the new location is chosen.
        mUnivList = null;
        mSelectedUniv = null;
        mSchoolName.setText("");
    }

    private void writeSchoolToDb(int toword) {
        SchoolDbTask task = new SchoolDbTask(toword);
        // toword tells the task which picker to open once the import finishes: 0 for the city
        // dialog, any other value for the school dialog.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void updateSchool() {
        // Copies the selections into mData first, so the user object sent below already holds the
        // edited list.
        buildListFromInput();

        UserVo userVo = UserManager.getInstance().getUserVo(this);
        userVo.setUserUniversities(mData);
        Map<String, String> params = UserManager.buildSchoolAndHometownParams(userVo, this);
        // Flag sent alongside the school and hometown params built from the user object.
        params.put("editUniversity", "1");
        http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object data) {
                // Only the success callback is handled here; it sends the updated list back to the
                // caller with RESULT_OK.
                ToastUtil.show(SchoolEditActivity.this, R.string.file_utils_save);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("UserUniversityVoList", mData);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Edits the entry at mPosition in place, or creates a new one. A new entry is appended and
     * mPosition is set to its index, so a later save on this screen updates that entry instead of
     * adding another.
     */
    private void buildListFromInput() {
        UserUniversityVo universityVo;
        if (mPosition < 0) {
            universityVo = new UserUniversityVo();
        } else {
            universityVo = mData.get(mPosition);
        }
        universityVo.setUniversityCountryId(mSelectedCountry.country_id);
        universityVo.setUniversityCountryName(mSelectedCountry.name);

        // When no province is selected, the city id and name are cleared as for a new entry.
        if (mSelectedProvince != null) {
            universityVo.setUniversityCityId(mSelectedProvince.province_id);
            universityVo.setUniversityCityName(mSelectedProvince.name);
        } else {
            universityVo.setUniversityCityId(0);
            universityVo.setUniversityCityName(null);
        }

        universityVo.setUniversityId(mSelectedUniv.univ_id);
        universityVo.setUniversityName(mSelectedUniv.name);

        // mSelectedDegreeIndex holds the degree id, as set in bindUniversity or showDegreeDialog.
        universityVo.setDegreeId(mSelectedDegreeIndex);
        universityVo.setDegreeName(mSelectedDegree);
        if (mPosition < 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.add(universityVo);
            mPosition = mData.size() - 1;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_right_layout) {
            onSaveClick();
        } else if (id == R.id.school_in_city_layout) {
            onCityClick();
        } else if (id == R.id.school_name_layout) {
            onSchoolClick();
        } else if (id == R.id.school_degree_layout) {
            onDegreeClick();
        }
    }

    public void onSaveClick() {
        // Both a university and a degree are required. The country needs no check because the
        // university picker will not open without one, and edit mode restores both.
        if (mSelectedUniv == null) {
            ToastUtil.show(this, R.string.school_name_empty);
            return;
        }

        if (TextUtils.isEmpty(mSelectedDegree)) {
            ToastUtil.show(this, R.string.school_degree_empty);
            return;
        }
        updateSchool();
    }

    public void onCityClick() {
        // Whether the country table exists decides if the import must run first; after the import,
        // onPostExecute opens the city dialog.
        if (DBUtils.isTableExist(CountryDbModel.class)) {
            showCityDialog();
        } else {
            writeSchoolToDb(0);
        }
    }

    public void onSchoolClick() {
        // The university query is keyed by country, so a location must be chosen first.
        if (mSelectedCountry == null) {
            ToastUtil.show(this, R.string.school_country_first);
            return;
        }
        // The country table also serves as the sign that universities have been imported.
        if (DBUtils.isTableExist(CountryDbModel.class)) {
            showSchoolDialog();
        } else {
            writeSchoolToDb(1);
        }
    }

    public void onDegreeClick() {
        showDegreeDialog();
    }

    /**
     * Imports countries, provinces and universities from the bundled allUnivList.json asset into
     * the local database while a loading dialog is shown. It then opens the requested picker on
     * the main thread.
     */
    class SchoolDbTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * 0 opens the city dialog after the import; any other value opens the school dialog.
         */
        private int mToword;

        SchoolDbTask(int type) {
            mToword = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            long startTime = System.currentTimeMillis();
            String jsonString = StringUtils.readJsonFromAssets(SchoolEditActivity.this, "allUnivList.json");
            Gson gson = new GsonBuilder().serializeNulls().create();
            // When the asset parses to nothing or has no data list, returning false skips the
            // picker in onPostExecute.
            DataBean data = gson.fromJson(jsonString, DataBean.class);
            if (data == null || data.getData() == null) {
                return false;
            }
            List<CountryDbModel> countryDbModels = new ArrayList<>();
            List<ProvinceDbModel> provinceDbModels = new ArrayList<>();
            List<UnivDbModel> univDbModels = new ArrayList<>();
            for (CountryVo countryVo : data.getData()) {
                countryDbModels.add(buildCountryModelByBean(countryVo));
                provinceDbModels.addAll(buildProvinceModeList(countryVo));
                univDbModels.addAll(buildUnivModelList(countryVo));
            }
            // A raw list lets the three model types be saved in one transaction: countries first,
            // then provinces, then universities.
            List models = new ArrayList<>();
            models.addAll(countryDbModels);
            models.addAll(provinceDbModels);
            models.addAll(univDbModels);
            // onExecute runs the save directly on this background thread instead of queueing it.
            new SaveModelTransaction<>(ProcessModelInfo.withModels(models)).onExecute();

            // Elapsed time in seconds: 2500 ms is logged as "During : 2.500000s".
            Log.e("Tag", String.format("During : %fs", (System.currentTimeMillis() - startTime) / 1000f));
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            dismissLoadingDialog();
            // On failure only the loading dialog is dismissed, and no picker opens.
            if (!success) {
                return;
            }
            if (mToword == 0) {
                showCityDialog();
            } else {
                showSchoolDialog();
            }
        }

        @NonNull
        private CountryDbModel buildCountryModelByBean(CountryVo countryVo) {
            CountryDbModel model = new CountryDbModel();
            model.country_id = countryVo.getId();
            model.name = countryVo.getName();
            return model;
        }

        /**
         * Each province row carries its country's id so getProvinceByCountry can filter on it.
         */
        private List<ProvinceDbModel> buildProvinceModeList(CountryVo countryVo) {
            if (countryVo == null || countryVo.getProvs() == null) {
                return null;
            }
            List<ProvinceDbModel> result = new ArrayList<>();
            for (ProvinceVo provinceVo : countryVo.getProvs()) {
                result.add(buildProvinceModelByBean(countryVo.getId(), provinceVo));
            }
            return result;
        }

        /**
         * A country without a province list uses its own university list, saved with province id
         * 0. A country with provinces takes universities only from those provinces and ignores any
         * country-level list.
         */
        private List<UnivDbModel> buildUnivModelList(CountryVo countryVo) {
            if (countryVo == null || (countryVo.getProvs() == null && countryVo.getUnivs() == null)) {
                return null;
            }
            List<UnivDbModel> result = new ArrayList<>();
            if (countryVo.getProvs() == null || countryVo.getProvs().isEmpty()) {
                // this country has no province, get universities directly
                if (countryVo.getUnivs() != null) {
                    for (UnivVo univVo : countryVo.getUnivs()) {
                        result.add(buildUnivModelByBean(countryVo.getId(), 0, univVo));
                    }
                }
                return result;
            }
            for (ProvinceVo provinceVo : countryVo.getProvs()) {
                result.addAll(buildUnivModelList(countryVo.getId(), provinceVo));
            }
            return result;
        }

        /**
         * Gives each university of one province the country and province ids that
         * getUnivModelListByProvince filters on.
         */
        private List<UnivDbModel> buildUnivModelList(int countryId, ProvinceVo provinceVo) {
            if (provinceVo == null || provinceVo.getUnivs() == null) {
                return null;
            }
            List<UnivDbModel> result = new ArrayList<>();
            for (UnivVo univVo : provinceVo.getUnivs()) {
                result.add(buildUnivModelByBean(countryId, provinceVo.getId(), univVo));
            }
            return result;
        }

        @NonNull
        private ProvinceDbModel buildProvinceModelByBean(int countryId, ProvinceVo provinceVo) {
            ProvinceDbModel model = new ProvinceDbModel();
            model.country_id = countryId;
            model.province_id = provinceVo.getId();
            model.name = provinceVo.getName();
            return model;
        }

        @NonNull
        private UnivDbModel buildUnivModelByBean(int countryId, int provinceId, UnivVo univVo) {
            UnivDbModel model = new UnivDbModel();
            model.country_id = countryId;
            model.province_id = provinceId;
            model.univ_id = univVo.getId();
            model.name = univVo.getName();
            return model;
        }
    }
}
