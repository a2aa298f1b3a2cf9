/*
 * Generic host activity that shows any fragment class under a shared head bar. start and
 * startForResult put a title string resource, the fragment class and the caller's arguments into
 * one intent. onCreate builds the layout, and initLayout then sets the title and adds a fresh
 * fragment built from the intent unless one was restored.
 */
package cn.lanlarex.businessbase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.R;

public class SimpleFragmentActivity extends BaseActivity {
    private final static String KEY_TITLE="key_title";
    private final static String KEY_CONTENT="key_content";

    public static void start(Context context,Class<? extends Fragment> fragmentClass,@StringRes int title,Bundle args){
        Intent intent=new Intent(context,SimpleFragmentActivity.class);
        intent.putExtra(KEY_TITLE,title);
        // Class is Serializable, so the fragment class travels as an extra and is read back with
        // getSerializableExtra.
        intent.putExtra(KEY_CONTENT,fragmentClass);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity,Class<? extends Fragment> fragmentClass,@StringRes int title,Bundle args,int requestCode){
        Intent intent=new Intent(activity,SimpleFragmentActivity.class);
        intent.putExtra(KEY_TITLE,title);
        intent.putExtra(KEY_CONTENT,fragmentClass);
        intent.putExtras(args);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        initHeadBar();
        initLayout();
    }

    private View createContentView(){
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);

        // Head bar on top, then a full-size FrameLayout whose id fragment_content is the target of
        // the fragment transaction.
        linearLayout.addView(LayoutInflater.from(this).inflate(R.layout.head_all_layout,linearLayout,false));

        FrameLayout frameLayout=new FrameLayout(this);
        frameLayout.setLayoutParams(params);
        frameLayout.setId(R.id.fragment_content);
        linearLayout.addView(frameLayout);

        return linearLayout;
    }

    @Override
    public void initLayout() {
        int title=getIntent().getIntExtra(KEY_TITLE,0);
        // A title of 0, the getIntExtra default, leaves the head title unset.
        if(title!=0)
            setHeadTitleStr(title);
        // A fragment restored by the fragment manager is kept as it is.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_content)!=null)
            return;
        Fragment fragment=createFragmentByClass();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content,fragment).commit();
    }

    private Fragment createFragmentByClass(){
        Class fragmentClass= (Class) getIntent().getSerializableExtra(KEY_CONTENT);
        try {
            // getExtras returns a copy, so removing the title and class keys leaves the intent
            // intact and hands the fragment only the caller's arguments.
            Bundle bundle=getIntent().getExtras();
            bundle.remove(KEY_TITLE);
            bundle.remove(KEY_CONTENT);
            // Needs a public no-argument constructor; otherwise the exception is printed and null
            // is returned.
            Fragment fragment= (Fragment) fragmentClass.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }



}
