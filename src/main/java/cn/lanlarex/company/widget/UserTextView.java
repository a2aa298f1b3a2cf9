/*
 * Single-line text view that registers three badge slots (member, VIP, official) with value 0 at
 * construction; each setter calls addIcon with the slot's drawable as key and either that same
 * drawable or 0 as value.
 */
package cn.lanlarex.company.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanlarex.company.R;

public class UserTextView extends IconTextView{
    private static final int MEMBER_RES = R.drawable.member_vip;
    private static final int VIP_RES =  R.drawable.follow_header_isenter_group;
    private static final int OFFICIAL_RES = R.drawable.user_official;
    public UserTextView(Context context) {
        this(context,null);
    }

    public UserTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Runs from the three-argument constructor, which the other two constructors reach through
     * this(...), so every instance registers all three keys before any setter is called.
     */
    private void init(){
        setMaxLines(1);
        addIcon(MEMBER_RES,0);
        addIcon(VIP_RES,0);
        addIcon(OFFICIAL_RES,0);
    }
    public void setMember(boolean hasVip){
        addIcon(MEMBER_RES,hasVip?MEMBER_RES:0);
    }
    public void setVip(boolean isVip){
        addIcon(VIP_RES,isVip?VIP_RES:0);
    }
    public void setOffical(boolean isOffical){
        addIcon(OFFICIAL_RES,isOffical?OFFICIAL_RES:0);
    }
}
