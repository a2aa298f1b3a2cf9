/*
 * Collects a new company's name, categories, contact details, optional logo and Ali account
 * through child screens started for a result, keeping each answer in fields and showing it in its
 * row. The create button calls createCompany, which checks that a name and a type are set. If a
 * logo was picked but not yet uploaded, it starts upload and returns. The upload's success message
 * then reaches the handler, which calls createCompany again with imgUrl filled. On a successful
 * create request, the screen returns a CompanyVo under "company" and finishes.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.BitmapUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyCreateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 图片上传，上传成功的消息
	 */
	public static final int UPLOAD_SUCCESS = 526;
	/**
	 * 图片上传失败
	 */
	public static final int UPLOAD_FILED = 527;

	public static final int USER = 512;

	/**
	 * 照相成功
	 */
	public static final int CAMERA_SUCCESS = 532;
	/**
	 * 相册选择照片成功
	 */
	public static final int PHOTO_SUCCESS = 533;

	/**
	 * 上传头像
	 */
	public static final int UPLOAD_HEADER = 534;

	/**
	 * 上传背景图片
	 */
	public static final int UPLOAD_BACKGROUD_IMG = 535;

	/**
	 * 上传INC图片
	 */
	public static final int UPLOAD_CREATE_NEWS_IMAGE = 536;

	/**
	 * 修改公司名称
	 */
	private static final int COMPANY_NAME_REQUEST_CODE = 1;
	/**
	 * 修改公司类型
	 */
	private static final int COMPANY_TYPE_REQUEST_CODE = 2;
	/**
	 * 修改联系人信息
	 */
	private static final int COMPANY_CONTACT_REQUEST_CODE = 4;
	/**
	 * 修改阿里支持的账号
	 */
	private static final int COMPANY_ALI_REQUEST_CODE = 5;

	/**
	 * Local path of the picked logo, set by the handler's UPLOAD_CREATE_NEWS_IMAGE case. A
	 * non-empty path while imgUrl is empty makes createCompany upload first.
	 */
	private String path;
	private String companyName = "";
	private String contactName = "";
	private String contactTel = "";
	private String contactEmail = "";
    /**
     * Remote logo address taken from the upload result. It is sent as "logo" and set on the
     * returned company only when non-empty.
     */
    public String imgUrl = "";
	/**
	 * Set once an upload succeeds, so the createCompany call that follows goes straight to the
	 * create request instead of uploading again.
	 */
	private boolean imageFlag;

	private Bitmap bitmap;
	/**
	 * Categories chosen on the type screen. They are handed back to it as "tempSelected" so it can
	 * show the earlier choice.
	 */
	private ArrayList<ChildCompayCategoryBean> selected = new ArrayList<>();

	ImageView mCompanyLogoIv;
	TextView mTvCreate;
	TextView mCompanyName;
	TextView mCompanyType;
	TextView mCompanyContact;
	TextView mCompanyLogoTv;
	TextView mAli;
	TextView mHeadBackSign;
	TextView mHeadTitle;
	/**
	 * Comma-joined distinct category names built by setTypeAndTypeIds. createCompany refuses to
	 * proceed while it is empty.
	 */
	private String type = "";
	
	/**
	 * 类型id
	 */
	private String typeIds = "";
	/**
	 * Working lists for setTypeAndTypeIds. They are cleared before each rebuild because that
	 * method only appends.
	 */
	private List<String> typeList = new ArrayList<>();
	private List<Integer> typeIdsList = new ArrayList<>();
	/**
	 * 接受用于认证所用的阿里云邮箱
	 */
	private String aliAccount;
	/**
	 * flag=1时表示服务人，flag=3时表示认证人
	 */
	private int flag;

	/**
	 * Receives the picked-image message (passed in via SelectPhotoUtils in onActivityResult) and
	 * the upload outcome (handed to UploadReq in upload), all on the main thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UPLOAD_CREATE_NEWS_IMAGE:
					// Shows a 77dp square thumbnail with 5dp rounded corners. The placeholder text
					// is swapped for the image only when both bitmap steps return non-null.
					path = (String) msg.obj;
					Bitmap bitmap = BitmapUtil.extractThumbNail(path, DensityUtil.dip2px(CompanyCreateActivity.this, 77),
							DensityUtil.dip2px(CompanyCreateActivity.this, 77), true);
					if (bitmap != null) {
						CompanyCreateActivity.this.bitmap = BitmapUtil.createRoundConerImage(bitmap, DensityUtil.dip2px(CompanyCreateActivity.this, 5));
						if (CompanyCreateActivity.this.bitmap != null) {
							mCompanyLogoTv.setVisibility(View.GONE);
							mCompanyLogoIv.setVisibility(View.VISIBLE);
							mCompanyLogoIv.setImageBitmap(CompanyCreateActivity.this.bitmap);
						}
					}
					break;
				case UPLOAD_SUCCESS:
						Bundle data = (Bundle) msg.obj;
						// Reads "imgUrl" from the Bundle, marks the upload done, then resumes the
						// same create flow the button started.
						imgUrl += data.getString("imgUrl");
						imageFlag = true;
						createCompany();
					break;
				case UPLOAD_FILED:
					// A failed upload ends the loading state and shows a message; the create
					// request is not sent.
					dismissLoadingDialog();
					ToastUtil.show(CompanyCreateActivity.this, R.string.upload_image_failed);
					break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_company);
		initLayout();
		initHead();

	}

	@Override
	public void initLayout() {
		super.initLayout();

		mHeadBackSign = (TextView) findViewById(R.id.head_back_sign);
		mHeadTitle = (TextView) findViewById(R.id.head_title);
		mCompanyName = (TextView) findViewById(R.id.company_name);
		mCompanyType = (TextView) findViewById(R.id.company_type);
		mCompanyLogoTv = (TextView) findViewById(R.id.company_logo_tv);
		mCompanyLogoIv = (ImageView) findViewById(R.id.company_logo_iv);
		mTvCreate = (TextView) findViewById(R.id.tv_create);
		mCompanyContact = (TextView) findViewById(R.id.company_contact);
		mAli = (TextView)findViewById(R.id.ali_service);
		// Both extras default to true, so a caller that passes neither gets both the logo row and
		// the Ali row.
		boolean isShowAli = getIntent().getBooleanExtra("isShowAli",true);
		boolean isShowLogo = getIntent().getBooleanExtra("isShowLogo",true);
		if(isShowLogo){
			findViewById(R.id.company_logo_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.company_logo_layout).setVisibility(View.GONE);
		}
		if(isShowAli){
			findViewById(R.id.company_ali_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.company_ali_layout).setVisibility(View.GONE);
		}
		// Every tappable row routes to onClick, which tells them apart by view id.
		int[] views = {R.id.company_ali_layout,R.id.tv_create, R.id.head_view_back, R.id.company_name_layout,
				R.id.company_type_layout, R.id.company_logo_layout, R.id.company_contact_layout};
		for (int view : views) {
			findViewById(view).setOnClickListener(this);
		}
	}


	private void initHead() {
		mHeadBackSign.setVisibility(View.INVISIBLE);
		mHeadTitle.setText(R.string.company_create_title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.head_view_back) {
			finish();
		} else if (id == R.id.company_name_layout) {
			// The current value goes along so the child screen can prefill it.
			Intent intent = new Intent(CompanyCreateActivity.this, CompanyNameActivity.class);
			intent.putExtra("name", companyName);
			startActivityForResult(intent, COMPANY_NAME_REQUEST_CODE);
		} else if (id == R.id.company_type_layout) {
			Intent intent = new Intent(CompanyCreateActivity.this, CompanyTypeActivity.class);
			intent.putExtra("tempSelected",selected);
			startActivityForResult(intent, COMPANY_TYPE_REQUEST_CODE);
		} else if (id == R.id.company_logo_layout) {

			// The result comes back through onActivityResult, where SelectPhotoUtils posts the
			// chosen path to the handler under this same code.
			SelectPhotoUtils.pickFromGallery(this,UPLOAD_CREATE_NEWS_IMAGE, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
		} else if (id == R.id.company_contact_layout) {
			Intent intent = new Intent(CompanyCreateActivity.this, CompanyContactInfoActivity.class);
			intent.putExtra("name", contactName);
			intent.putExtra("tel", contactTel);
			intent.putExtra("email", contactEmail);
			startActivityForResult(intent, COMPANY_CONTACT_REQUEST_CODE);
		} else if (id == R.id.tv_create) {
			createCompany();

		} else if(id ==R.id.company_ali_layout){
			Intent intent = new Intent(CompanyCreateActivity.this, AliServiceActivity.class);
			intent.putExtra("flag",flag);
			intent.putExtra("aliAccount",aliAccount);
			startActivityForResult(intent, COMPANY_ALI_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SelectPhotoUtils sees every result before the switch, so the photo result is handled
		// there, while the form request codes are handled below.
		SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this,handler);

		switch (requestCode) {
			case COMPANY_NAME_REQUEST_CODE:
				if (resultCode == RESULT_OK && data != null) {
					companyName = data.getStringExtra("companyName");
					mCompanyName.setText(companyName);
				}
				break;
			case COMPANY_TYPE_REQUEST_CODE:
				if (resultCode == RESULT_OK && data != null) {
					// typeIds and type are emptied first, because setTypeAndTypeIds appends to
					// whatever they hold.
					selected = data.getParcelableArrayListExtra("selected");
					typeIds = "";
					type = "";
					typeList.clear();
					typeIdsList.clear();
					setTypeAndTypeIds();
					// With more than one name, the row shows a formatted label built from the
					// first name and the count, for example the first name and 2 for two names.
					// Otherwise it shows the single name.
					if (typeList.size() > 1) {
						String str = getString(R.string.company_create_type, typeList.get(0),typeList.size());
						mCompanyType.setText(str);
					} else {
						mCompanyType.setText(typeList.get(0));
					}
				}
				break;
			case COMPANY_CONTACT_REQUEST_CODE:
				if (resultCode == RESULT_OK && data != null) {
					contactName = data.getStringExtra("contactName");
					contactTel = data.getStringExtra("contactTel");
					contactEmail = data.getStringExtra("contactEmail");
					mCompanyContact.setText(contactName);
				}
				break;
			case COMPANY_ALI_REQUEST_CODE:
				if (resultCode == RESULT_OK && data != null) {
					flag = data.getIntExtra("flag", 0);
					aliAccount = data.getStringExtra("aliAccount");
					// A flag of 0, also the default when the extra is absent, leaves the row label
					// unchanged.
					if (flag != 0) {
						mAli.setText(R.string.company_has_input);
					}
				}
				break;
		}
	}

	/**
	 * Keeps the id of every selected entry but each category name only once. For example, entries
	 * (3, "IT"), (7, "IT") and (9, "Retail") give typeIds "3,7,9" and type "IT,Retail". Both
	 * output strings must be empty before the call.
	 */
	private void setTypeAndTypeIds() {
		for (int i = 0; i < selected.size(); i++) {
			typeIdsList.add(selected.get(i).getId());
			if (!typeList.contains(selected.get(i).getCategoryName())) {
				typeList.add(selected.get(i).getCategoryName());
			}
		}
		for (int i = 0; i < typeList.size(); i++) {
			if (i == typeList.size() - 1) {
				type = type + typeList.get(i);
			} else {
				type = type + typeList.get(i) + ",";
			}
		}

		for (int i = 0; i < typeIdsList.size(); i++) {
			if (i == typeIdsList.size() - 1) {
				typeIds = typeIds + String.valueOf(typeIdsList.get(i));
			} else {
				typeIds = typeIds + String.valueOf(typeIdsList.get(i)) + ",";
			}
		}
	}

	/**
	 * Runs from the create button and again from the handler after a logo upload. Each validation
	 * failure also dismisses the loading dialog, which covers the call made after an upload.
	 */
	private void createCompany() {
		if (companyName == null || "".equals(companyName)) {
			ToastUtil.show(this, R.string.company_name_empty);
			dismissLoadingDialog();
		} else if (type == null || "".equals(type)) {
			ToastUtil.show(this, R.string.company_type_empty);
			dismissLoadingDialog();
		} else {
			CompanyVo company = new CompanyVo();
			// Uploads only when a logo was picked, no address is held yet and no upload has
			// succeeded. It returns so that the request is sent once, from the handler.
			if (!imageFlag&&!TextUtils.isEmpty(path)&&TextUtils.isEmpty(imgUrl)){
				upload();
				return;
			}
			company.setName(companyName);
			if (!"".equals(imgUrl)) {
				company.setLogo(imgUrl);
			}
			company.setUserName(contactName);
			company.setPhone(contactTel);
			company.setEmail(contactEmail);
			company.setType(type);
			company.setSummary("");
			company.setTypeIds(typeIds);
			company.setUserCnt(1);
			Map<String, String> params = HttpParamsBuilder.defaultParams();
			params.put("name", companyName);
			params.put("type", type);
			params.put("typeIds",typeIds);
			if (!"".equals(imgUrl)) {
				params.put("logo", imgUrl);
			}
			params.put("userName", contactName);
			params.put("phone", contactTel);
			params.put("email", contactEmail);
			params.put("summary", "");
			// Flag 1 sends the flag, plus aliyunAccount when it is not empty. Flag 3 sends only
			// the flag. Any other value, including the default 0, sends no flag.
			switch (flag){
				case 1:
					params.put("flag",String.valueOf(flag));
					if(!"".equals(aliAccount)){
						params.put("aliyunAccount",aliAccount);
					}
					break;
				case 3:
					params.put("flag",String.valueOf(flag));
					break;
				default:
					break;
			}
			// The button stays disabled while the request runs and is re-enabled in both
			// onResponse and onErrorr, which stops duplicate submissions.
			mTvCreate.setEnabled(false);
			http(CompanyManager.getInstance().companyCreate(params), CompanyVo.class, new INewHttpResponse<CompanyVo>() {
				@Override
				public void onResponse(CompanyVo companyVo) {
					Toast.makeText(CompanyCreateActivity.this, getString(R.string.company_create_success), Toast.LENGTH_SHORT).show();
					mTvCreate.setEnabled(true);
					Intent intent = new Intent();
					// The locally built company receives the server id as both id and companyId
					// before it is returned to the caller.
					company.setId(companyVo.getId());
					company.setCompanyId(companyVo.getId());
					company.setName(companyName);
					intent.putExtra("company", company);
					setResult(RESULT_OK, intent);
					finish();
				}
				@Override
				public boolean onErrorr(UWError error) {
					mTvCreate.setEnabled(true);
					return super.onErrorr(error);
				}
			});
		}
	}

	/**
	 * 上传公司图标
	 */
	private void upload() {
		// Two steps: first fetch an upload token, then upload the file with that token and the
		// handler, which receives UPLOAD_SUCCESS or UPLOAD_FILED. If the token request fails, the
		// handler gets UPLOAD_FILED directly.
		http(UploadReq.getInstance().upload(),String.class, new INewHttpResponse<String>() {
			@Override
			public void onResponse(String token) {
				UploadReq.getInstance().upload(new File(path),token,handler);
			}

			@Override
			public boolean onErrorr(UWError error) {
				Message message = new Message();
				message.what=UPLOAD_FILED;
				handler.sendMessage(message);
				return true;
			}
		});

	}

}
