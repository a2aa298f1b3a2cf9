/*
 * Lets the user edit a company's basic profile, passed in as the "company" extra, and hands the
 * edited copy back to the caller. initLayout shows each field of mCompany and wires each row to
 * its own editor screen. onActivityResult puts each editor's answer into mCompany, either by
 * replacing the whole object or by setting single fields, and then refreshes the matching view. A
 * logo picked from the gallery is shown as a small rounded thumbnail. On submit, checkAllOk
 * decides whether uploadInfo may run, and uploadInfo returns mCompany under "company" with
 * RESULT_OK.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.BitmapUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyBaseInfoActivity extends UploadImgActivity implements View.OnClickListener {

	UWImageView mGroupCoversImage;
	TextView mCompanyName;//公司名称
	TextView mCompanyType;//公司行业
	TextView mCompanyContact;//公司联系方式
	TextView mCompanyDesc;//公司简介
	LinearLayout mCompanyDescLayout;
	LinearLayout mCompanyAliLayout;
	TextView mCompanyAliStatus;

	TextView mHeadTitle;
	TextView mHeadRight;

	/**
	 * The company being edited. Results from the name, type and description screens replace this
	 * whole object, while results from the contact and Aliyun screens set fields on it in place.
	 */
	private CompanyVo mCompany;
	public static final int USER=0X200;
	/**
	 * Request code handed to the gallery picker for the logo; none of the branches in
	 * onActivityResult below matches it.
	 */
	public static final int UPLOAD_CREATE_NEWS_IMAGE=0x218;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initLayout() {
		super.initLayout();

		mHeadTitle = (TextView) findViewById(R.id.head_title);
		mHeadRight = (TextView) findViewById(R.id.head_right);

		mCompanyName = (TextView) findViewById(R.id.company_name);
		mCompanyType = (TextView) findViewById(R.id.company_type);
		mGroupCoversImage= (UWImageView) findViewById(R.id.group_covers_image);
		mCompanyContact = (TextView) findViewById(R.id.company_contact);
		mCompanyDesc = (TextView) findViewById(R.id.company_desc);
		mCompanyDescLayout = (LinearLayout) findViewById(R.id.company_desc_layout);
		mCompanyAliLayout = (LinearLayout) findViewById(R.id.company_ali_layout);
		mCompanyAliStatus = (TextView) findViewById(R.id.company_ali_status);

		findViewById(R.id.company_covers_layout).setOnClickListener(this);
		findViewById(R.id.company_type_layout).setOnClickListener(this);
		findViewById(R.id.company_desc_layout).setOnClickListener(this);
		findViewById(R.id.company_contact_layout).setOnClickListener(this);
		findViewById(R.id.company_ali_layout).setOnClickListener(this);
		findViewById(R.id.company_name_layout).setOnClickListener(this);

		mHeadTitle.setText(R.string.company_base_title);
		mHeadRight.setText(R.string.save);
		mHeadRight.setTextColor(getResources().getColor(R.color.company_save));

		// Without a "company" extra the screen fails at once, because every later method uses
		// mCompany without a null check.
		mCompany = getIntent().getParcelableExtra("company");
		if (mCompany == null)
			throw new NullPointerException();

		// The logo is only requested when a URL exists, scaled to a 25dp square, which matches the
		// size of a freshly picked thumbnail in onImgSelected.
		if (!TextUtils.isEmpty(mCompany.getLogo())) {

			UWImageProcessor.loadImage(this, mGroupCoversImage,
					UWImageProcessor.uwReSize(mCompany.getLogo(), DensityUtil.dip2px(this, 25F),DensityUtil.dip2px(this, 25F)),
					R.drawable.uw_default_image_bg,
					R.drawable.uw_default_image_bg,DensityUtil.dip2px(this,2),
					DensityUtil.dip2px(this,2),DensityUtil.dip2px(this,2),DensityUtil.dip2px(this,2));

		}
		mCompanyName.setText(mCompany.getName());

		setCompanyType();

		mCompanyContact.setText(mCompany.getUserName());
		mCompanyDesc.setText(mCompany.getSummary());

		// The Aliyun row is shown unless the caller passes "hasAliYun" as true; a missing extra
		// defaults to false, so the row is visible.
		mCompanyAliLayout.setVisibility(getIntent().getBooleanExtra("hasAliYun",false)?View.GONE:View.VISIBLE);
		// A flag of 2 means no Aliyun choice yet, so the default status text stays; any other
		// value shows the "has input" text. checkAllOk tests the same value 2.
		if(mCompany.getFlag()!=2){//已选择阿里云授权状态
			mCompanyAliStatus.setText(R.string.company_has_input);
		}
	}

	private void setCompanyType() {
		/**
		 * 设置公司属性
		 */
		if (mCompany.getType() != null) {
			// The type is a comma-separated list. "A,B,C" splits into 3 parts and is shown through
			// the format string as "A" plus the count 3. "A," splits into just ["A"], because
			// trailing empty parts are dropped, and shows "A".
			String strings[] = mCompany.getType().split(",");
			if (strings.length > 1) {
				mCompanyType.setText(getString(R.string.company_create_type,
						strings[0], strings.length));
			} else if (strings.length == 1) {
				mCompanyType.setText(strings[0]);
			}
		}
	}

	@Override
	protected boolean checkAllOk() {
		// Checks run in a fixed order; the first failure shows its toast and returns false. The
		// logo passes if either a newly picked image path or an existing logo URL exists. Name and
		// type are read from the displayed text, while the contact fields and summary are read
		// from mCompany.
		if (TextUtils.isEmpty(getmImgPath())
				&& TextUtils.isEmpty(mCompany.getLogo())) {
			ToastUtil.show(this, R.string.company_logo_empty);
			return false;
		}
		if (TextUtils.isEmpty(mCompanyName.getText().toString())) {
			ToastUtil.show(this, R.string.company_name_empty);
			return false;
		}
		if (TextUtils.isEmpty(mCompanyType.getText().toString())) {
			ToastUtil.show(this, R.string.company_type_empty);
			return false;
		}
		if (TextUtils.isEmpty(mCompany.getUserName())) {
			ToastUtil.show(this, R.string.company_contact_name_hint);
			return false;
		}
		if (TextUtils.isEmpty(mCompany.getPhone())) {
			ToastUtil.show(this, R.string.company_contact_tel_hint);
			return false;
		}
		if (TextUtils.isEmpty(mCompany.getEmail())) {
			ToastUtil.show(this, R.string.company_contact_email_hint);
			return false;
		}
		if (TextUtils.isEmpty(mCompany.getSummary())) {
			ToastUtil.show(this, R.string.company_desc_hint);
			return false;
		}
		// Choosing an Aliyun option is only required when the company has isShowAliYun set; flag 2
		// means nothing has been chosen.
		if (mCompany.isShowAliYun()&&mCompany.getFlag()==2) {
			ToastUtil.show(this, R.string.ali_account_no_choice);
			return false;
		}

		return true;
	}

	@Override
	protected void uploadInfo(String imgUrl) {
		// The logo is taken from getmImgUrl() rather than from the imgUrl argument, and an empty
		// value is stored as null.
		mCompany.setLogo(TextUtils.isEmpty(getmImgUrl()) ? null
				: getmImgUrl());
		Intent intent=new Intent();
		intent.putExtra("company", mCompany);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	protected void onImgSelected(String imgPath) {
		// An empty or null path leaves the current logo view as it is.
		if (TextUtils.isEmpty(imgPath))
			return;

		// Builds a 25dp thumbnail and then rounds its corners by 2dp. If either step returns null,
		// the view keeps its previous image.
		Bitmap bitmap = BitmapUtil.extractThumbNail(imgPath,
				DensityUtil.dip2px(this, 25F),
				DensityUtil.dip2px(this, 25F), true);
		if (bitmap != null) {
			mImgBitmap = BitmapUtil.createRoundConerImage(bitmap,DensityUtil.dip2px(
					this, 2F));
			if (mImgBitmap != null) {
				mGroupCoversImage.setVisibility(View.VISIBLE);
				mGroupCoversImage.setImageBitmap(mImgBitmap);
			}
		}
	}
	/**
	 * The rounded thumbnail now shown in the cover view; this activity owns it and recycles it in
	 * onDestroy.
	 */
	private Bitmap mImgBitmap;

	@Override
	protected int getLoyoutRes() {
		return R.layout.company_base_info_layout;
	}

	@Override
	protected int getSubmitRes() {
		// The "save" text in the header serves as the submit control.
		return R.id.head_right;
	}

	@Override
	protected int getPreViewRes() {
		return 0;
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.company_covers_layout) {
			onLogoClick();
		} else if (id == R.id.company_type_layout) {
			onTypeClick();
		} else if (id == R.id.company_desc_layout) {
			onDescClick();
		} else if (id == R.id.company_contact_layout) {
			onContactClick();
		} else if (id == R.id.company_ali_layout) {
			onAliClick();
		} else if (id == R.id.company_name_layout) {
			onCompanyName();
		}
	}

	public void onLogoClick() {
		SelectPhotoUtils.pickFromGallery(this, UPLOAD_CREATE_NEWS_IMAGE, false);
	}

	public void onTypeClick() {
		Intent intent = new Intent(this, CompanyTypeActivity.class);
		intent.putExtra("CompanyVo", mCompany);
		intent.putExtra("from", CompanyBaseInfoActivity.class.getName());
		// Each editor screen has its own request code (2567–2571), matched by one branch in
		// onActivityResult; changing a code means changing both places.
		startActivityForResult(intent, 2569);
	}

	public void onDescClick() {
		Intent intent = new Intent(this, CompanyDescActivity.class);
		UserCompanyVo userCompanyVo=new UserCompanyVo();
		// The description screen gets the company wrapped with isAdmin set to 1.
		userCompanyVo.setIsAdmin(1);
		userCompanyVo.setCompany(mCompany);
		intent.putExtra("UserCompanyVo", userCompanyVo);
		intent.putExtra("from", CompanyBaseInfoActivity.class.getName());
		startActivityForResult(intent, 2571);
	}

	public void onContactClick() {
		Intent intent = new Intent(this,
				CompanyContactInfoActivity.class);
		// The contact screen gets separate strings under "name"/"tel"/"email", but replies under
		// "contactName"/"contactTel"/"contactEmail".
		intent.putExtra("name", mCompany.getUserName());
		intent.putExtra("tel", mCompany.getPhone());
		intent.putExtra("email",mCompany.getEmail());
		startActivityForResult(intent, 2570);
	}

	public void onAliClick() {
		Intent intent = new Intent(this, AliServiceActivity.class);
		intent.putExtra("flag",mCompany.getFlag());
		intent.putExtra("aliAccount",mCompany.getAliyunAccount());
		startActivityForResult(intent,2567);
	}

	public void onCompanyName() {
		Intent intent = new Intent(this, CompanyNameActivity.class);
		intent.putExtra("CompanyVo", mCompany);
		intent.putExtra("from", CompanyBaseInfoActivity.class.getName());
		startActivityForResult(intent, 2568);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK and non-null data, so a cancelled editor leaves mCompany and
		// the change flag untouched. The name, type and description branches replace mCompany with
		// the returned object, so any field that editor does not echo back is lost.
		if (requestCode == 2568 && resultCode == RESULT_OK && data != null) {
			setChanged(true);
			mCompany = data.getParcelableExtra("CompanyVo");
			mCompanyName.setText(mCompany.getName());
		}else if (requestCode == 2569 && resultCode == RESULT_OK && data != null) {
			setChanged(true);
			mCompany = data.getParcelableExtra("CompanyVo");
			setCompanyType();
		}else if (requestCode == 2570 && resultCode == RESULT_OK && data != null) {
			setChanged(true);
			mCompany.setUserName(data.getStringExtra("contactName"));
			mCompany.setPhone(data.getStringExtra("contactTel"));
			mCompany.setEmail(data.getStringExtra("contactEmail"));
			mCompanyContact.setText(mCompany.getUserName());
		}else if(requestCode==2571&&resultCode==RESULT_OK&&data!=null){
			setChanged(true);
			mCompany = data.getParcelableExtra("CompanyVo");
			mCompanyDesc.setText(mCompany.getSummary());
		}else if(requestCode==2567&&resultCode==RESULT_OK&&data!=null){
			setChanged(true);
			// If "flag" is missing it defaults to 1. Any accepted result sets the status to "has
			// input" regardless of the value.
			mCompany.setFlag(data.getIntExtra("flag",1));
			mCompany.setAliyunAccount(data.getStringExtra("aliAccount"));
			mCompanyAliStatus.setText(R.string.company_has_input);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the thumbnail's pixel memory, and nulls the field so it cannot be recycled twice.
		if(mImgBitmap!=null){
			mImgBitmap.recycle();
			mImgBitmap=null;
		}

	}

	@Override
	protected boolean dealBack() {
		return false;
	}


}
