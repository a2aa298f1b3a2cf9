/*
 * Shows images full-screen in a pager. Callers fill the Intent with initIntent, which stores the
 * url lists, the start position, the network flag and the tapped view's screen rectangle. onCreate
 * then runs initWindow, initData, initLayout and initHeader in that order, but only for this exact
 * class. initData reads and clamps the extras into fields, initLayout builds the PreviewAdapter
 * and the dot indicator, and initHeader refreshes the counter and the delete button after each
 * page change or removal.
 */
package cn.lanlarex.businessbase.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;

/**
 * Full-screen image preview, zooming in from the view that was tapped. Network images (the
 * default) are only shown; local picks (isNetwork false, or a "from" extra) can be deleted, and
 * the deleted urls come back as the "data" string list with RESULT_OK. A tap on the image closes
 * the preview.
 * Subclasses set their own layout (with a min_imageview for a single image) and call initWindow,
 * initData, initLayout and initHeader themselves.
 */
public class PreviewActivity extends BaseActivity implements PreviewAdapter.IPreviewListener {

    public static final String URLS = "urls";
    public static final String SMALL_URLS = "smallUrls";
    public static final String POSITION = "position";
    public static final String IS_NETWORK = "isNetwork";
    public static final String LOCATION = "location";

    protected ArrayList<String> mUrls;
    protected ArrayList<String> mSmallUrls;
    protected int mPosition;
    protected boolean mCanDelete;
    protected ViewPager mViewPager;
    protected PreviewAdapter mAdapter;
    /**
     * Urls removed so far; the whole list is sent again as the result after each deletion, so the
     * caller gets every removal whenever the activity closes.
     */
    private final ArrayList<String> mDeleted = new ArrayList<>();

    public static void initIntent(Intent intent, View view, String url, String smallUrl) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        ArrayList<String> smallUrls = new ArrayList<>();
        smallUrls.add(smallUrl);
        initIntent(intent, view, urls, smallUrls, 0, true);
    }

    public static void initIntent(Intent intent, View view, ArrayList<String> urls, ArrayList<String> smallUrls,
                                  int position) {
        initIntent(intent, view, urls, smallUrls, position, true);
    }

    /**
     * @param view      the tapped view, the preview grows out of its place on screen
     * @param isNetwork false for local files, which may then be deleted in the preview
     */
    public static void initIntent(Intent intent, View view, ArrayList<String> urls, ArrayList<String> smallUrls,
                                  int position, boolean isNetwork) {
        intent.putStringArrayListExtra(URLS, urls);
        intent.putStringArrayListExtra(SMALL_URLS, smallUrls);
        intent.putExtra(POSITION, position);
        intent.putExtra(IS_NETWORK, isNetwork);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Screen x, screen y, width, height of the tapped view, in the order zoomIn reads
            // them.
            intent.putExtra(LOCATION, new int[]{location[0], location[1], view.getWidth(), view.getHeight()});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exact-class check stops a subclass's screen from being built twice, once here with
        // preview_layout and once with its own layout.
        if (getClass() == PreviewActivity.class) {
            setContentView(R.layout.preview_layout);
            initWindow();
            initData();
            initLayout();
            initHeader();
        }
    }

    @Override
    public void initWindow() {
        super.initWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initData() {
        Intent intent = getIntent();
        mUrls = intent.getStringArrayListExtra(URLS);
        if (mUrls == null) mUrls = new ArrayList<>();
        mSmallUrls = intent.getStringArrayListExtra(SMALL_URLS);
        if (mSmallUrls == null) mSmallUrls = new ArrayList<>();
        // Clamps the start position to the list: with 3 urls and position 5 it becomes 2, and an
        // empty list gives min(5, -1) = -1, which is raised to 0.
        mPosition = Math.max(0, Math.min(intent.getIntExtra(POSITION, 0), mUrls.size() - 1));
        // Any "from" extra makes the images deletable even when isNetwork is true.
        mCanDelete = !intent.getBooleanExtra(IS_NETWORK, true) || intent.hasExtra("from");
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        if (mViewPager != null) {
            mAdapter = new PreviewAdapter(mUrls, mSmallUrls, this);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mPosition);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps mPosition in step with the pager so initHeader shows the page just
                    // selected.
                    mPosition = position;
                    initHeader();
                }
            });
            CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.cpi_imgs);
            if (indicator != null) indicator.setViewPager(mViewPager);
            zoomIn(mViewPager);
            // A pager layout stops here; the single-image branch below runs only for layouts
            // without a viewpager.
            return;
        }
        // Single-image layouts of subclasses.
        UWImageView image = (UWImageView) findViewById(R.id.min_imageview);
        // mPosition is in range whenever mUrls is non-empty, because initData clamped it.
        if (image != null && !mUrls.isEmpty() && !TextUtils.isEmpty(mUrls.get(mPosition))) {
            UWImageProcessor.loadImage(image, mUrls.get(mPosition));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPreviewClick(mPosition);
                }
            });
            zoomIn(image);
        }
    }

    /**
     * Shows "position/count" and, for deletable images, the delete button.
     */
    public void initHeader() {
        TextView index = (TextView) findViewById(R.id.preview_index);
        if (index != null) {
            int count = mAdapter != null ? mAdapter.getCount() : mUrls.size();
            // With 4 images on the second page this reads "2/4"; a single image shows no counter.
            index.setText(count > 1 ? (mPosition + 1) + "/" + count : "");
        }
        View delete = findViewById(R.id.preview_delete);
        if (delete != null) {
            delete.setVisibility(mCanDelete && !mUrls.isEmpty() ? View.VISIBLE : View.GONE);
            // The listener is set again on each header refresh; it removes whatever page the pager
            // shows at the moment of the tap.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
    }

    private void deleteCurrent() {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        // The pager's current item at tap time is the index removed from the adapter and recorded
        // in mDeleted.
        int position = mViewPager.getCurrentItem();
        mDeleted.add(mAdapter.getUrls().get(position));
        mAdapter.remove(position);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", mDeleted));
        // Removing the last image closes the preview, with the result already set.
        if (mAdapter.getCount() == 0) {
            finish();
            return;
        }
        // Read again after the removal so the counter follows whatever item the pager now shows.
        mPosition = mViewPager.getCurrentItem();
        initHeader();
    }

    /**
     * Grows view from the place and size of the view that opened the preview.
     */
    private void zoomIn(View view) {
        int[] location = getIntent().getIntArrayExtra(LOCATION);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Without a recorded rectangle, or with one of zero width or height, the view appears with
        // no animation.
        if (location == null || location[2] <= 0 || location[3] <= 0) return;
        // Scales from the tapped view's share of the screen up to full size, pivoting on that
        // view's centre in screen coordinates; a 270 by 480 px view on a 1080 by 1920 screen
        // starts at 0.25 on both axes.
        ScaleAnimation animation = new ScaleAnimation(
                (float) location[2] / screenWidth, 1f, (float) location[3] / screenHeight, 1f,
                ScaleAnimation.ABSOLUTE, location[0] + location[2] / 2f,
                ScaleAnimation.ABSOLUTE, location[1] + location[3] / 2f);
        animation.setDuration(250);
        view.startAnimation(animation);
    }

    @Override
    public void onPreviewClick(int position) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade for every way the activity closes,
        // including removal of the last image.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
