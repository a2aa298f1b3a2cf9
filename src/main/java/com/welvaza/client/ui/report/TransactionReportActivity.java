package com.welvaza.client.ui.report;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.welvaza.client.R;
import com.welvaza.client.databinding.ActivityTransactionReportBinding;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The issue report form (route report): task type, description (up to 100 characters), up to six
 * photos and the work stage; "send" (enabled once type, description and work stage are there)
 * uploads the photos and files the report through ReportViewModel. The report's type (0-based)
 * comes from the "type" extra, as text (route query) or a number; 0 without one.
 */
public class TransactionReportActivity extends BaseActivity implements ReportInterface {
    /**
     * Kept equal to the adapter's six-tile cap and the picker's limit of six.
     */
    private static final int MAX_PHOTOS = 6;

    private ActivityTransactionReportBinding mBinding;
    private ReportViewModel mViewModel;
    private ReportPhotoAdapter mPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_report);
        mViewModel = new ReportViewModel(this);
        // Set before the binding, so the first bind already shows the type.
        mViewModel.ioType.set(readType());
        mBinding.setReportViewModel(mViewModel);

        mBinding.headLayout.headRight.setText(R.string.send);
        mBinding.headLayout.headRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.sendReportPhoto();
            }
        });
        // Send starts disabled.
        checkSend(false);

        mBinding.etTransactionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts the untrimmed text, while getReportDesc trims it.
                mViewModel.size.set(s.length());
                mViewModel.checkSend();
            }
        });

        mPhotoAdapter = new ReportPhotoAdapter(this);
        mBinding.rvTransactionPhotos.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mBinding.rvTransactionPhotos.setAdapter(mPhotoAdapter);
    }

    private int readType() {
        // A route query arrives as a string. An int extra gives null here and is read as an int
        // below.
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            return getIntent().getIntExtra("type", 0);
        }
        try {
            // Surrounding spaces are allowed: " 2 " gives 2, while "x" gives 0.
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The picked photos, or null when there are none.
     */
    @Override
    public ArrayList<String> getReportImages() {
        // A copy, so later edits in the grid do not change what is sent.
        return mPhotoAdapter.hasPhoto() ? new ArrayList<>(mPhotoAdapter.getData()) : null;
    }

    @Override
    public String getReportDesc() {
        return mBinding.etTransactionDesc.getText().toString().trim();
    }

    @Override
    public void checkSend(boolean check) {
        mBinding.headLayout.headRightLayout.setEnabled(check);
        mBinding.headLayout.headRight.setEnabled(check);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model sees every result before the photo handling below.
        mViewModel.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 547 && resultCode == RESULT_OK && data != null && data.getStringExtra("data") != null) {
            // The picker answers its picks as one newline-separated string; picks already shown
            // are not added twice and at most six are kept.
            ArrayList<String> photos = mPhotoAdapter.getData() == null ? new ArrayList<String>() : new ArrayList<>(mPhotoAdapter.getData());
            for (String path : Arrays.asList(data.getStringExtra("data").split("\n"))) {
                // E.g. two shown and five picked: only four are added, reaching six.
                if (!path.isEmpty() && !photos.contains(path) && photos.size() < MAX_PHOTOS) {
                    photos.add(path);
                }
            }
            mPhotoAdapter.setData(photos);
            mPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == 546 && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("data") != null) {
            // The preview answers the photos deleted there.
            mPhotoAdapter.getData().removeAll(data.getStringArrayListExtra("data"));
            mPhotoAdapter.notifyDataSetChanged();
        }
    }
}
