/*
 * Shows choice strings in a full-width list at the bottom of the screen, with an optional title
 * and a cancel button that dismisses it. One adapter reads the choices and the red positions
 * whenever it redraws; setStrs and show notify it. Tapping a choice only runs the caller's item
 * listener, which must dismiss the dialog itself.
 */
package cn.lanlarex.businessbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices with an optional title and a cancel button. A tap on a choice only calls
 * the item listener; the caller dismisses the dialog. Positions added to getRed() are shown in
 * red.
 */
public class UWDownDialog extends Dialog {

    private final TextView mTitle;
    private final ListView mList;
    private final TextView mCancel;
    private final List<Integer> mRed = new ArrayList<>();
    /**
     * Never null, so the adapter can count it before setStrs is called; setStrs(null) resets it to
     * empty.
     */
    private String[] mStrs = new String[0];

    public UWDownDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.uw_down_dialog);
        mTitle = (TextView) findViewById(R.id.uw_down_dialog_title);
        mList = (ListView) findViewById(R.id.uw_down_dialog_list);
        mCancel = (TextView) findViewById(R.id.uw_down_dialog_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // mAdapter is a field initialized before the constructor body runs, so it already exists
        // here.
        mList.setAdapter(mAdapter);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setStrs(String... strs) {
        // Keeps the caller's array, not a copy, so changing it later changes the rows on the next
        // redraw.
        mStrs = strs == null ? new String[0] : strs;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Positions whose text is drawn in red; add to the returned list.
     */
    public List<Integer> getRed() {
        return mRed;
    }

    public TextView getCancel() {
        return mCancel;
    }

    public void setListOnItem(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // An empty or null title hides the title view, leaving only the choices and cancel.
        mTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    @Override
    public void show() {
        // Refreshes the rows so positions added to getRed() after setStrs are drawn red.
        mAdapter.notifyDataSetChanged();
        super.show();
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mStrs.length;
        }

        @Override
        public Object getItem(int position) {
            return mStrs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView: setup happens only for new views, but text and
            // colour are set every time, since a reused row may have been red.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        parent.getResources().getDisplayMetrics());
                tv.setPadding(padding, padding, padding, padding);
            }
            tv.setText(mStrs[position]);
            // A position in mRed gets a fixed red; every other row gets the base black colour.
            tv.setTextColor(mRed.contains(position) ? Color.parseColor("#F44336")
                    : parent.getResources().getColor(R.color.base_text_color_black));
            return tv;
        }
    };
}
