/*
 * Lets the user rate an order with stars, write a comment and attach up to six photos, then
 * submits the review to the place or meeting-room endpoint chosen by the type extra. Publishing
 * with photos first fetches an upload token. It then uploads the photos one at a time through a
 * Handler, collecting each returned file name into img, and sends the comment only after the last
 * upload succeeds. Without photos the comment is sent at once. photoPathList is the same list
 * object the adapter shows, so picker results and in-grid deletions both act on it.
 */
package com.brarevio.orderbase.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.orderbase.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class EvaluateActivity extends BaseActivity {


    private TextView head_title;
    private TextView head_right;
    private TextView tv_evaluate;
    private TextView tv_word_num;
    private RatingBar rating_score;
    private EditText et_evaluate;

    //评价类型0工位 1会议室
    public static final int TYPE_PLACE = 0;
    public static final int TYPE_MEET = 1;
    /**
     * Chooses the endpoint in releaseEvaluate; TYPE_PLACE and TYPE_MEET are the only values that
     * lead to a request.
     */
    private int type;

    private ArrayList<String> photoPathList = new ArrayList<>();
    private int orderId;
    private RecyclerView rv_photos;
    private SelectPhotoAdapter adapter;
    private final int TAKE_PHOTO =1;

    private String img = "";
    private String token;
    private boolean isHavePhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Both extras default to -1 when absent. A type of -1 makes publishing send nothing, and
        // an id of -1 is sent as the orderId string as it stands.
        orderId = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type",-1);

        initViews();
        initLayout();

    }



    @Override
    public void initLayout() {

        //顶部
        head_title.setText(getString(R.string.evaluate_send_text));
        head_right.setText(getString(R.string.evaluate_release_text));
        //默认右上角发布不可点击
        head_right.setEnabled(false);

        //默认文字提示：点击星星评价
        tv_evaluate.setText(getString(R.string.evaluate_tip_text));
        rating_score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                //默认  颜色
                tv_evaluate.setTextColor(Color.parseColor("#666666"));
                // The float rating is truncated, so 3.5 stars shows the text for 3; the same
                // truncation applies to the score sent in releaseEvaluate.
                switch ((int) rating ) {
                    case 0:
                        //默认选中0颗星
                        tv_evaluate.setText(getString(R.string.evaluate_tip_text));
                        tv_evaluate.setTextColor(Color.parseColor("#b2b2b2"));
                        break;
                    case 1:
                        tv_evaluate.setText(getString(R.string.very_bad));
                        break;
                    case 2:
                        tv_evaluate.setText(getString(R.string.bad));
                        break;
                    case 3:
                        tv_evaluate.setText(getString(R.string.just_soso));
                        break;
                    case 4:
                        tv_evaluate.setText(getString(R.string.good));
                        break;
                    case 5:
                        tv_evaluate.setText(getString(R.string.very_good));
                        break;
                }

            }
        });


        //点击发布
        head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否有图片

                isHavePhoto();
            }
        });

        et_evaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_word_num.setText(getString(R.string.evaluate_num,String.valueOf(s.length())));

                // Publishing is allowed only while the comment has at least one character; the
                // star rating is not checked and may be sent as 0.
                if (s.length() > 0){
                    head_right.setEnabled(true);
                }else {
                    head_right.setEnabled(false);
                }

            }
        });

        adapter = new SelectPhotoAdapter(this,photoPathList);
        rv_photos.setHasFixedSize(true);
        // Photos are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4,GridLayoutManager.VERTICAL,false);
        rv_photos.setLayoutManager(layoutManager);
        rv_photos.setAdapter(adapter);
    }

    /**
     * Decides the submit path. An empty list sends the comment straight away; otherwise the token
     * fetch and the photo upload chain run first and end in releaseEvaluate.
     */
    private void isHavePhoto() {
        if(photoPathList.size() == 0 ){
            isHavePhoto = false;
            releaseEvaluate();
        }
        else {
            isHavePhoto = true;
            upload();
        }
    }

    private void releaseEvaluate() {

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("score" , String.valueOf((int)rating_score.getRating()) );
        map.put("orderId" , String.valueOf(orderId));
        map.put("comment" , et_evaluate.getText().toString() );
        // img is only sent when photos were chosen; it holds the uploaded file names joined by
        // commas.
        if (isHavePhoto){
            map.put("img" , img);
        }

        switch (type){
            case TYPE_PLACE:
                placeCreateComment(map);
                break;
            case TYPE_MEET:
                meetingroomCreateComment(map);
                break;
        }
    }

    private void meetingroomCreateComment(Map<String, String> map) {
        // On success a toast is shown and the activity closes; no error callback is supplied here.
        http(CommentReq.getInstance().createMeetingRoomComment(map), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                Toast.makeText(EvaluateActivity.this, getString(R.string.evaluate_successful_text),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void placeCreateComment(Map<String, String> map) {
        http(CommentReq.getInstance().createPlaceComment(map), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                Toast.makeText(EvaluateActivity.this, getString(R.string.evaluate_successful_text),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);
        head_right = (TextView) findViewById(R.id.head_right);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        tv_word_num = (TextView) findViewById(R.id.tv_word_num);
        rating_score = (RatingBar) findViewById(R.id.rating_score);
        et_evaluate = (EditText) findViewById(R.id.et_evaluate);
        rv_photos = (RecyclerView) findViewById(R.id.rv_photos);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case TAKE_PHOTO:
                    // The picker returns every chosen path in one string, separated by newlines;
                    // each piece is appended after the photos already in the list.
                    String imgPath = data.getStringExtra("data");
                    String[] imgs = imgPath.split("\n");
                    for(int i=0;i<imgs.length;i++){
                        photoPathList.add(imgs[i]);
                    }
                    // Refreshing the grid also moves the add cell, or hides it once six photos are
                    // held.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }



    /**
     *    图片上传
     */
    private int currentPhotoNum = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // 单张图片上传成功
                case 526:
                    // The upload reply carries the stored file name under "filename" in a Bundle.
                    // Names are appended in upload order, for example a, then a,b.
                    Bundle data = ((Bundle)msg.obj);
                    String path = data.getString("filename");
                    if (TextUtils.isEmpty(img)) {
                        img = path;
                    } else {
                        img = img + "," + path;
                    }
                    // currentPhotoNum is the index of the photo just uploaded, and the comment is
                    // sent once it reaches the last index. With three photos the indexes go 0, 1,
                    // 2, and the third success triggers releaseEvaluate.
                    if(currentPhotoNum >= photoPathList.size() - 1){
                        releaseEvaluate();
                    }else {
                        currentPhotoNum ++;
                        upLoadPhotos();
                    }
                    break;
                // 图片上传失败
                case 527:
                    // A failure stops the chain: no further photos are uploaded and the comment is
                    // not sent.
                    dismissLoadingDialog();
                    ToastUtil.show(EvaluateActivity.this, R.string.upload_image_failed);
                    break;
            }
        }
    };


    private void upLoadPhotos(){
        // Uploads only the photo at currentPhotoNum, using the token fetched in upload; the result
        // arrives later as a message to handler.
        File imageFile = new File(photoPathList.get(currentPhotoNum));
        UserManager.getInstance().upload(imageFile , token , handler);
    }



   // 获取token
    private void upload() {

        // The token request must finish before any photo upload starts, because upLoadPhotos
        // passes the token along with each file.
        http(UserManager.getInstance().upload(), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {

                token = response;
                upLoadPhotos();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                // A token failure is routed through the handler's failure case, so it gets the
                // same dialog dismissal and toast as a failed photo upload.
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

}
