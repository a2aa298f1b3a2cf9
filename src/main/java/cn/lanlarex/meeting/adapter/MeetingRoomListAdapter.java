/*
 * Binds each meeting room row: its image, equipment icons, a price that depends on the weekday,
 * rating, capacity and name, plus an inline UWTimePicker for choosing a time range. Only the row
 * whose position equals uwTimePickerIndex is open. The adapter keeps that row's picker index, step
 * and scroll offset in its fields and reapplies them on every bind, while all other rows are
 * reset. A picker change records these values and calls notifyDataSetChanged, so every row rebinds
 * against the new state. The confirm button sends the chosen range to the hosting Context through
 * MeetRoomInterface, and a label shows who holds the first occupied slot in the range.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.businessbase.utils.TimeUtil;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 会议室列表的适配器
 */

public class MeetingRoomListAdapter  extends LoadListFragment.BaseListAdapter<MeetingRoomVo> {

  /**
   * Used for dp conversions and string resources while binding.
   */
  protected Context myContext;

  /**
   * Position of the open row. The initial -1 means no row is open; each bind compares the row
   * position against it.
   */
  public  int uwTimePickerIndex = -1;

  /**
   * Horizontal scroll offset of the open row's picker. It is captured on each picker change and
   * reapplied when that row rebinds; other rows get -1 instead.
   */
  public  int scroll = -1;

  /**
   * Parsed in "yyyy-MM-dd" form on every bind to pick the weekday for the company rule, so it has
   * to be set before rows bind.
   */
  private  String selectDate;

  /**
   * Receives detail and confirm events. It is assigned from the constructor's Context cast.
   */
  public  MeetRoomInterface meetRoomInterface;

  protected RecyclerView recyclerView;

  /**
   * Picker start index saved from the open row and restored into it on rebind.
   */
  public int index;

  /**
   * Picker step count saved from the open row the same way; closed rows get 2 instead.
   */
  protected int indexStep;


  /**
   * The Context must implement MeetRoomInterface, otherwise the cast throws ClassCastException
   * during construction.
   */
  public MeetingRoomListAdapter(RecyclerView recyclerView, Context context) {
      myContext = context;
    meetRoomInterface = (MeetRoomInterface) context;
    this.recyclerView = recyclerView;
  }

  /**
   * Implemented by the host. The detail callback fires on an image tap and receives that row's
   * picker; the confirm callback receives start and end slot values computed from the picker.
   */
  public interface MeetRoomInterface {

    void meetRoomDetail(int position, View view, UWTimePicker mUwTimePicker);

    void meetRoomConfirm(int position, int time, int end);

  }

  public String getSelectDate() {
    return selectDate;
  }

  public void setSelectDate(String selectDate) {
    this.selectDate = selectDate;
  }

  @Override
  public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated with no parent, so the layout_* attributes on the item layout's root are
    // not applied.
    View itemView = ViewGroup.inflate(parent.getContext(), R.layout.layout_item_meeting_room,

            null);
        return new MeetingRoomItem(itemView);
      }

  @Override
  public void onBindItemViewHolder(final BaseHolder holder, final int position) {
    final MeetingRoomItem roomItem = (MeetingRoomItem) holder;
    final MeetingRoomVo meetingRoomVo = getItem(position);
    Context context = roomItem.mImageMeetingRoom.getContext();
    // Asks for the image resized to the screen width minus 40dp, at 218dp high.
    String url = UWImageProcessor.uwReSize(getItem(position).getImg(), ScreenUtils.getScreenWidth()- DensityUtil.dip2px(myContext,40), DensityUtil.dip2px(myContext,218));
    UWImageProcessor.loadImage(roomItem.mImageMeetingRoom,url);
        roomItem.mImageMeetingRoom.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if(meetRoomInterface !=null){
              meetRoomInterface.meetRoomDetail(position, view, roomItem.mUwTimePicker);
            }
          }
        });

    roomItem.mImageMeetRoomPhone.setVisibility(meetingRoomVo.getPhone() == 1 ? View.VISIBLE : View.GONE);
    roomItem.mImageMeetRoomProjector.setVisibility(meetingRoomVo.getProjector() == 1 ? View.VISIBLE : View.GONE);
    roomItem.mImageMeetRoomStereo.setVisibility(meetingRoomVo.getStereo() == 1 ? View.VISIBLE : View.GONE);
    roomItem.mImageMeetRoomTelevision.setVisibility(meetingRoomVo.getTelevision() == 1 ? View.VISIBLE : View.GONE);
    // Takes the bitwise OR of the four flags and tests the low bit. For example, phone 1 with the
    // others 0 gives 1, so the icon is visible; all 0 hides it.
    roomItem.mImageMeetRoomDevices.setVisibility(((meetingRoomVo.getPhone() | meetingRoomVo.getProjector() | meetingRoomVo.getStereo() | meetingRoomVo.getTelevision()) & 1) == 1 ? View.VISIBLE : View.GONE);

    roomItem.mUwTimePicker.setUwTimePickerVos(meetingRoomVo.getUwTimePickerVos());
    Calendar mCalendar = Calendar.getInstance();
    mCalendar.setTimeInMillis(TimeFormatter.getLong(selectDate, "yyyy-MM-dd"));
    // Maps Calendar's DAY_OF_WEEK (Sunday 1 through Saturday 7) to Monday 1 through Sunday 7. For
    // example, Monday's 2 becomes 1 and Sunday becomes 7.
    int week = 0;
    if (mCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
      week =mCalendar.get(Calendar.DAY_OF_WEEK)-1;
    } else {
      week = 7;
    }

    // The rule is matched with String.contains, so this is a substring test on the weekday digit.
    // A null rule means no limit applies.
    boolean isLImit = meetingRoomVo.isInLimit() && meetingRoomVo.getCompanyRule() != null && meetingRoomVo.getCompanyRule().contains(String.valueOf(week));

    // Company-internal rooms that are limited on that weekday show the alternate price text
    // instead of the formatted price.
    if (isLImit && meetingRoomVo.getIsCompanyInside() == 1) {
      roomItem.mTextMeetingRoomPrice.setText(context.getString(R.string.text_meeting_room_price2));
    } else {
      roomItem.mTextMeetingRoomPrice.setText(context.getString(R.string.text_meeting_room_price, NumberUtils.getMoneyType(meetingRoomVo.getPrice())));
    }

    roomItem.mMeetingRoomRating.setRating(meetingRoomVo.getScore());
    roomItem.mTextMeetingRoomItemPeople.setText(myContext.getString(R.string.meeting_room_item_people, String.valueOf(meetingRoomVo.getPeopleCount())));
    roomItem.mTextMeetingRoomName.setText(meetingRoomVo.getName());


    //是否打开
    boolean isShow = uwTimePickerIndex == position;
    // Only the open row shows the confirm area and gets the saved index and step. Other rows reset
    // to index -1 and step 2, so a recycled holder does not carry over the open row's selection.
    roomItem.mLayoutMeetingRoomItemConfirm.setVisibility(isShow ? View.VISIBLE : View.GONE);
    roomItem.mUwTimePicker.setIndex(isShow ? index : -1);
    roomItem.mUwTimePicker.setIndexStep(isShow ? indexStep : 2);
    setConfirm(roomItem, roomItem.mUwTimePicker.isConfirm(), meetingRoomVo);

    roomItem.mUwTimePicker.setOnUWTimePickerListener(new UWTimePicker.OnUWTimePickerListener() {
      @Override
      public void onUWTimePicker(ArrayList<UWTimePickerVo> uwTimePickerVos, boolean isConfirm) {
        // RecyclerView throws IllegalStateException if notifyDataSetChanged is called while it
        // computes layout. Callbacks that arrive during layout are therefore ignored and change no
        // state.
        if (recyclerView.isComputingLayout()) {
          return;
        }
        // Marks this row as open and saves its picker state. The rebind that follows collapses the
        // previously open row and restores index, step and scroll into this one.
        uwTimePickerIndex = position;
        setConfirm(roomItem, isConfirm, meetingRoomVo);
        setMeetingRoomTime(position, roomItem, meetingRoomVo);
        index = roomItem.mUwTimePicker.getIndex();
        indexStep = roomItem.mUwTimePicker.getIndexStep();
        notifyDataSetChanged();
        scroll = roomItem.mUwTimePicker.getScrollX();
        recyclerView.smoothScrollToPosition(position);
      }
    });

    roomItem.mMeetRoomReserItemSub.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        roomItem.mUwTimePicker.Sub();
      }
    });

    roomItem.mMeetRoomReserItemPlus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        roomItem.mUwTimePicker.Plus();
      }
    });
    // The open row restores its saved scroll; every other row gets -1.
    if (uwTimePickerIndex == position) {
      roomItem.mUwTimePicker.scrollAvailable(scroll);
    } else {
      roomItem.mUwTimePicker.scrollAvailable(-1);
    }


    roomItem.mButtonMeetingRoomItemConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Start is the first slot's time plus the picker index, and end adds the step. For
        // example, first slot 16, index 4 and step 2 give meetRoomConfirm(position, 20, 22).
        int start = roomItem.mUwTimePicker.getUwTimePickerVos().get(0).getTime() + roomItem.mUwTimePicker.getIndex();
        int end = start + roomItem.mUwTimePicker.getIndexStep();
        meetRoomInterface.meetRoomConfirm(position, start, end);
      }
    });

    // setUserd reads the picker index and confirm state set above, so it has to run after them.
    setUserd(roomItem, meetingRoomVo);

    setMeetingRoomTime(position, roomItem, meetingRoomVo);
  }


  /**
   * 显示所选时段内第一个已占用时段的预订信息
   * @param roomItem
   * @param meetingRoomVo
   */
  private void setUserd(MeetingRoomItem roomItem, MeetingRoomVo meetingRoomVo) {
    int start = roomItem.mUwTimePicker.getIndex();
    // The label is hidden whenever the picker reports confirm. Otherwise it starts visible,
    // pending the checks below.
    roomItem.mTextItemMeetingRoomUsed.setVisibility(roomItem.mUwTimePicker.isConfirm() ? View.GONE : View.VISIBLE);
    // An index of -1 means no range is selected.
    if (start == -1 || roomItem.mUwTimePicker.isConfirm()) {
      return;
    } else {
      // The scan covers index through index+step inclusive, capped at the list size. If no slot is
      // unavailable, index stays at the start.
      int index = start;
      //查找第一个已被占用的时段
      for (int i = roomItem.mUwTimePicker.getIndex(); i <= roomItem.mUwTimePicker.getIndex() + roomItem.mUwTimePicker.getIndexStep() && i < roomItem.mUwTimePicker.getUwTimePickerVos().size(); i++) {
        if (roomItem.mUwTimePicker.getUwTimePickerVos().get(i).isNoAvailable()) {
          index = i;
          break;
        }
      }
        String[] arrays = new String[0];
        if (meetingRoomVo.getUsedArrays() != null) {
          arrays = meetingRoomVo.getUsedArrays().split(",");
        }
        // Keys are the used slot values. Empty entries from split, such as one left by a trailing
        // comma, are skipped.
        SparseArray sparseArray = new SparseArray();
        for (int i = 0; i < arrays.length; i++) {
          if (!TextUtils.isEmpty(arrays[i])) {
            int key = Integer.valueOf(arrays[i]);
            sparseArray.put(key, key);
          }
        }
        // If the found slot is not in usedArrays, the label is hidden.
        int indexArray = sparseArray.indexOfKey(meetingRoomVo.getStartTime() + index);
        // indexArray is the key's rank in ascending key order, and that rank picks the entry from
        // each parallel comma list below. For example, usedArrays "18,20,22" with room start time
        // 16 and index 4 gives key 20 and rank 1, so the second name, company and theme are used.
        if ( indexArray <0){
          roomItem.mTextItemMeetingRoomUsed.setVisibility(View.GONE);
          return;
        }

      // Each of name, company and theme is skipped when its list is empty or too short, or when
      // its entry is blank.
      ArrayList<String> manes = new ArrayList<>();
       //姓名
         String userNames = meetingRoomVo.getUserNameArrays();
         if ( !TextUtils.isEmpty(userNames)){
           String [] userNameArrays = userNames.split(",");
           if (userNameArrays != null && userNameArrays.length> indexArray  && !TextUtils.isEmpty(userNameArrays[indexArray])){
           manes.add(userNameArrays[indexArray]);
         }
       }

      //公司名称
       String companyName = meetingRoomVo.getCompanyNameArrays();
       if ( !TextUtils.isEmpty(companyName)){
         String [] companyNameArrays = companyName.split(",");
         if (companyNameArrays !=null && companyNameArrays.length > indexArray && !TextUtils.isEmpty(companyNameArrays[indexArray])){
               manes.add(companyNameArrays[indexArray]);
         }
       }

      //主题
       String tagId = meetingRoomVo.getThemeArrays();
       if ( !TextUtils.isEmpty(tagId)){
         String [] tagArrays = tagId.split(",");
         if (tagArrays !=null && tagArrays.length> indexArray && !TextUtils.isEmpty(tagArrays[indexArray])){
           manes.add(tagArrays[indexArray]);
         }

       }
        StringBuilder builder = new StringBuilder();
        for (int k = 0; k< manes.size(); k++){
          builder.append(manes.get(k));
           if ( k!= manes.size() -1 ){
             builder.append("|");
           }
        }
      // Visibility is judged on the text with the separators removed and trimmed, so a label made
      // only of whitespace entries stays hidden. The joined text is set in either case.
      String bString = builder.toString().replace("|","").trim();
      if (TextUtils.isEmpty(bString)){
        //没信息
        roomItem.mTextItemMeetingRoomUsed.setVisibility(View.GONE);
      }else{
        roomItem.mTextItemMeetingRoomUsed.setVisibility(View.VISIBLE);
      }
      roomItem.mTextItemMeetingRoomUsed.setText(builder);

    }
  }

  /**
   * Start is the first slot's time (0 if the list is empty) plus the index, and end adds the step.
   * The duration is shown as step / 2.00, so step 3 shows "1.5". Text from the first '(' to the
   * end is drawn in light gray. This runs on every bind and on picker changes.
   */
  private void setMeetingRoomTime(int position, MeetingRoomItem roomItem, MeetingRoomVo
          meetingRoomVo) {
    int start = 0;
    int end = 0;
    start = (roomItem.mUwTimePicker.getUwTimePickerVos().isEmpty() == true? 0
            :roomItem.mUwTimePicker.getUwTimePickerVos().get(0).getTime())+roomItem.mUwTimePicker.getIndex();
    end = start + roomItem.mUwTimePicker.getIndexStep();
    String timeCount = myContext.getString(R.string.meet_room_item_time, TimeUtil.intToTime24(start), TimeUtil.intToTime24(end), String.valueOf(roomItem.mUwTimePicker.getIndexStep() / 2.00));
    CharSequence spanned = TextUtil.getHighLighText(timeCount, timeCount.indexOf('('), timeCount.length(),
            myContext.getResources().getColor(R.color.base_text_color_gray_light));
    roomItem.mMeetRoomReserItemTimeCount.setText(spanned);
  }


  /**
   * The confirm button is enabled only when the picker reports a confirmable selection.
   */
  protected void setConfirm(MeetingRoomItem meetingRoomItem, boolean isConfirm, MeetingRoomVo meetingRoomVo) {
            meetingRoomItem.mButtonMeetingRoomItemConfirm.setEnabled(isConfirm);
          }

      /**
       * Looks up each row view once per inflated item, so later binds reuse the references.
       */
      protected static class MeetingRoomItem extends BaseHolder {

        public View mLayoutMeetingRoomItemConfirm;
        public View mButtonMeetingRoomItemConfirm;
        protected UWTimePicker mUwTimePicker;
        protected TextView mTextMeetingRoomItemPeople;
        protected TextView mTextMeetingRoomName;
        protected UWImageView mImageMeetingRoom;
        protected ImageView mMeetRoomReserItemSub;
        protected ImageView mMeetRoomReserItemPlus;
        protected TextView mMeetRoomReserItemTimeCount;
        protected RatingBar mMeetingRoomRating;
        protected TextView mTextMeetingRoomPrice;
        protected LinearLayout mMeetRoomTimeLayout;
        protected ImageView mImageMeetRoomPhone;
        protected ImageView mImageMeetRoomProjector;
        protected ImageView mImageMeetRoomStereo;
        protected ImageView mImageMeetRoomTelevision;
        protected ImageView mImageMeetRoomDevices;
        protected TextView mTextItemMeetingRoomUsed;


        MeetingRoomItem(View itemView) {
          super(itemView);
          mImageMeetingRoom = (UWImageView) itemView.findViewById(R.id.image_meeting_room);
          mMeetingRoomRating = (RatingBar) itemView.findViewById(R.id.meeting_room_rating);
          mImageMeetRoomProjector = (ImageView) itemView.findViewById(R.id.image_meet_room_projector);
          mImageMeetRoomStereo = (ImageView) itemView.findViewById(R.id.image_meet_room_stereo);
          mImageMeetRoomPhone = (ImageView) itemView.findViewById(R.id.image_meet_room_phone);
          mImageMeetRoomTelevision = (ImageView) itemView.findViewById(R.id.image_meet_room_television);
          mUwTimePicker = (UWTimePicker) itemView.findViewById(R.id.uwTimePicker);
          mTextItemMeetingRoomUsed = (TextView) itemView.findViewById(R.id.text_item_meeting_room_used);

          mMeetRoomReserItemSub = (ImageView) itemView.findViewById(R.id.meet_room_reser_item_sub);
          mMeetRoomReserItemPlus = (ImageView) itemView.findViewById(R.id.meet_room_reser_item_plus);

          mMeetRoomReserItemTimeCount = (TextView) itemView.findViewById(R.id.meet_room_reser_item_time_count);
          mTextMeetingRoomPrice = (TextView) itemView.findViewById(R.id.text_meeting_room_price);
          mMeetRoomTimeLayout = (LinearLayout) itemView.findViewById(R.id.meet_room_time_layout);

          mLayoutMeetingRoomItemConfirm = itemView.findViewById(R.id.layout_meeting_room_item_confirm);
          mButtonMeetingRoomItemConfirm = itemView.findViewById(R.id.button_meeting_room_item_confirm);

          mTextMeetingRoomItemPeople = (TextView) itemView.findViewById(R.id.text_meeting_room_item_people);
          mTextMeetingRoomName = (TextView) itemView.findViewById(R.id.text_meeting_room_name);
          mImageMeetRoomDevices = (ImageView) itemView.findViewById(R.id.image_meet_room_devices);

        }
      }

  }
