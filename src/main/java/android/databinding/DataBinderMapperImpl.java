/*
 * Maps data-binding layout resource ids to their generated binding classes, maps tag strings back
 * to those ids, and turns numeric binding-variable ids into their names. getDataBinder(View)
 * checks that the root view's tag reads "layout/<name>_0" for the requested layout before it
 * builds the binding, and getLayoutId is its inverse, taking that same tag string to the same id.
 * The only shared state is the static name table in InnerBrLookup, which convertBrIdToString reads
 * by index. The tags and ids used in the two switches must stay paired one to one, or a layout
 * found by tag would not be accepted again by id.
 */
package android.databinding;

import android.view.View;

import cn.lanlarex.meetinganddesk.databinding.ActivityMeetingOrderConfirmBinding;
import cn.lanlarex.meetinganddesk.databinding.LayoutMeetingRoomSelectDateBinding;

import com.brarevio.loginpersonal.databinding.AboutLayoutBinding;
import com.brarevio.loginpersonal.databinding.LayoutLoginAccountFragmentBinding;
import com.brarevio.loginpersonal.databinding.LayoutLoginPhoneQuickFragmentBinding;
import com.brarevio.loginpersonal.databinding.PersonalContextItemLayoutBinding;
import com.brarevio.loginpersonal.databinding.PersonalFragmentLayoutBinding;
import com.brarevio.loginpersonal.databinding.PersonalOrderLayoutBinding;
import com.brarevio.sociality.databinding.ActivityGroupCreateBinding;
import com.brarevio.sociality.databinding.ActivityGroupMainBinding;
import com.brarevio.sociality.databinding.GroupMainHeaderBinding;
import com.brarevio.sociality.databinding.ItemGroupListCreateBinding;
import com.brarevio.sociality.databinding.ItemGroupListOneBinding;
import com.brarevio.sociality.databinding.ItemGroupListTitleBinding;
import com.brarevio.sociality.databinding.PreviewLayoutUploadBinding;
import com.brarevio.sociality.databinding.PreviewLayoutUploadSocialBinding;
import com.brarevio.sociality.databinding.ViewGroupDeletedBinding;
import com.welvaza.client.R;
import com.welvaza.client.databinding.ActivityTransactionReportBinding;
import com.welvaza.client.databinding.ActivityWelcomeBinding;
import com.welvaza.client.databinding.HeadAllLayoutBinding;
import com.welvaza.client.databinding.LayoutSquareFragment2Binding;
import com.welvaza.client.databinding.LayoutSquareFragmentBinding;
import com.welvaza.client.databinding.ReportTaskTypeItemLayoutBinding;
import com.welvaza.client.databinding.ReportWorkstageItemLayoutBinding;
import com.welvaza.client.databinding.ReportWorkstagesLayoutBinding;
import com.welvaza.client.databinding.ViewListNoDataBinding;
import com.welvaza.client.databinding.ViewReportPhotoAddBinding;

/**
 * Package-private mapper, so it is reached only through the DataBinderMapper type; it holds no
 * instance fields, and one instance can serve every call.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Nothing to set up: every lookup below reads only constants or the static table.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Picks the binding class by layoutId and then checks the view's tag before building it. With
   * layoutId = R.layout.about_layout and a tag of "layout/about_layout_0", the result is a new
   * AboutLayoutBinding. A tag of "layout/about_layout_1" throws IllegalArgumentException, a view
   * with no tag throws RuntimeException, and an id not listed here returns null. Only the "_0"
   * suffix is accepted for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java needs each case label to be a constant expression, and two labels with the same value
    // will not compile, so every R id listed here must be distinct.
    switch(layoutId) {
      case R.layout.about_layout: {
        // The tag is read before any binding exists, so a view with the wrong tag leaves no
        // half-built binding behind.
        Object tag = view.getTag();
        // Checked apart from the equals test: "...".equals(null) is false, so without this line a
        // missing tag would surface as IllegalArgumentException reading "Received: null" and not
        // as this message.
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver, so the comparison cannot throw even when the tag is not a
        // String; any non-String tag just fails the match.
        if (!"layout/about_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for about_layout is invalid. Received: " + tag);
        }
        // The component and view are passed on as given; this method does no inflation itself and
        // relies on the caller having inflated the matching layout.
        return new AboutLayoutBinding(bindingComponent, view);
      }
      case R.layout.activity_group_create: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_group_create_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_group_create is invalid. Received: " + tag);
        }
        // The same pattern holds in every case: a null tag, then the exact tag string, then a new
        // binding for that view.
        return new ActivityGroupCreateBinding(bindingComponent, view);
      }
      case R.layout.activity_group_main: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_group_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_group_main is invalid. Received: " + tag);
        }
        return new ActivityGroupMainBinding(bindingComponent, view);
      }
      case R.layout.activity_meeting_order_confirm: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_meeting_order_confirm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_meeting_order_confirm is invalid. Received: " + tag);
        }
        return new ActivityMeetingOrderConfirmBinding(bindingComponent, view);
      }
      case R.layout.activity_transaction_report: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_transaction_report_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_transaction_report is invalid. Received: " + tag);
        }
        return new ActivityTransactionReportBinding(bindingComponent, view);
      }
      case R.layout.activity_welcome: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_welcome_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        return new ActivityWelcomeBinding(bindingComponent, view);
      }
      // group_main_header resolves through the app's own R, unlike the two entries that use
      // cn.lanlarex.map.R.
      case R.layout.group_main_header: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/group_main_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for group_main_header is invalid. Received: " + tag);
        }
        return new GroupMainHeaderBinding(bindingComponent, view);
      }
      // This id comes from cn.lanlarex.map.R, not the app R, while the binding class is in
      // com.welvaza.client. Both places must name the same R, here and in getLayoutId, or the
      // lookup by tag and the lookup by id will disagree.
      case cn.lanlarex.map.R.layout.head_all_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/head_all_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for head_all_layout is invalid. Received: " + tag);
        }
        // Built only after the tag check, so a mismatch between the map R id and this tag throws
        // and does not return a binding for the wrong layout.
        return new HeadAllLayoutBinding(bindingComponent, view);
      }
      case R.layout.item_group_list_create: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_group_list_create_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_group_list_create is invalid. Received: " + tag);
        }
        return new ItemGroupListCreateBinding(bindingComponent, view);
      }
      case R.layout.item_group_list_one: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_group_list_one_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_group_list_one is invalid. Received: " + tag);
        }
        return new ItemGroupListOneBinding(bindingComponent, view);
      }
      case R.layout.item_group_list_title: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_group_list_title_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_group_list_title is invalid. Received: " + tag);
        }
        return new ItemGroupListTitleBinding(bindingComponent, view);
      }
      // The binding classes come from several packages, yet each id here is read from the single R
      // named in its case label.
      case R.layout.layout_login_account_fragment: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_login_account_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_login_account_fragment is invalid. Received: " + tag);
        }
        return new LayoutLoginAccountFragmentBinding(bindingComponent, view);
      }
      case R.layout.layout_login_phone_quick_fragment: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_login_phone_quick_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_login_phone_quick_fragment is invalid. Received: " + tag);
        }
        return new LayoutLoginPhoneQuickFragmentBinding(bindingComponent, view);
      }
      case R.layout.layout_meeting_room_select_date: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_meeting_room_select_date_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_meeting_room_select_date is invalid. Received: " + tag);
        }
        return new LayoutMeetingRoomSelectDateBinding(bindingComponent, view);
      }
      case R.layout.layout_square_fragment: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_square_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_square_fragment is invalid. Received: " + tag);
        }
        return new LayoutSquareFragmentBinding(bindingComponent, view);
      }
      // equals is an exact match, so "layout/layout_square_fragment_0" is rejected here even
      // though the names differ only by the trailing 2.
      case R.layout.layout_square_fragment2: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_square_fragment2_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_square_fragment2 is invalid. Received: " + tag);
        }
        return new LayoutSquareFragment2Binding(bindingComponent, view);
      }
      case R.layout.personal_context_item_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/personal_context_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for personal_context_item_layout is invalid. Received: " + tag);
        }
        return new PersonalContextItemLayoutBinding(bindingComponent, view);
      }
      case R.layout.personal_fragment_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/personal_fragment_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for personal_fragment_layout is invalid. Received: " + tag);
        }
        return new PersonalFragmentLayoutBinding(bindingComponent, view);
      }
      case R.layout.personal_order_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/personal_order_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for personal_order_layout is invalid. Received: " + tag);
        }
        return new PersonalOrderLayoutBinding(bindingComponent, view);
      }
      case R.layout.preview_layout_upload: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/preview_layout_upload_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for preview_layout_upload is invalid. Received: " + tag);
        }
        return new PreviewLayoutUploadBinding(bindingComponent, view);
      }
      // Exact matching keeps this apart from preview_layout_upload, whose tag is a prefix of this
      // name without "_social".
      case R.layout.preview_layout_upload_social: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/preview_layout_upload_social_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for preview_layout_upload_social is invalid. Received: " + tag);
        }
        return new PreviewLayoutUploadSocialBinding(bindingComponent, view);
      }
      case R.layout.report_task_type_item_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/report_task_type_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for report_task_type_item_layout is invalid. Received: " + tag);
        }
        return new ReportTaskTypeItemLayoutBinding(bindingComponent, view);
      }
      // report_workstage_item_layout and report_workstages_layout (below) differ by a few letters;
      // each case accepts only its own tag.
      case R.layout.report_workstage_item_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/report_workstage_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for report_workstage_item_layout is invalid. Received: " + tag);
        }
        return new ReportWorkstageItemLayoutBinding(bindingComponent, view);
      }
      case R.layout.report_workstages_layout: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/report_workstages_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for report_workstages_layout is invalid. Received: " + tag);
        }
        return new ReportWorkstagesLayoutBinding(bindingComponent, view);
      }
      case R.layout.view_group_deleted: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/view_group_deleted_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_group_deleted is invalid. Received: " + tag);
        }
        return new ViewGroupDeletedBinding(bindingComponent, view);
      }
      // Like head_all_layout, this resolves through cn.lanlarex.map.R. Keep it matched with the
      // view_list_no_data entry in getLayoutId.
      case cn.lanlarex.map.R.layout.view_list_no_data: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/view_list_no_data_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_list_no_data is invalid. Received: " + tag);
        }
        return new ViewListNoDataBinding(bindingComponent, view);
      }
      case R.layout.view_report_photo_add: {
        Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/view_report_photo_add_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_report_photo_add is invalid. Received: " + tag);
        }
        return new ViewReportPhotoAddBinding(bindingComponent, view);
      }
    }
    // Reached for any layoutId that matches no case label, so callers must handle a null binding
    // and not assume one exists.
    return null;
  }

  /**
   * The variant for a layout inflated into several root views returns null for every layoutId,
   * because no layout in this mapper has a case for it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
    }

  /**
   * Reverse of getDataBinder: "layout/about_layout_0" gives R.layout.about_layout, while
   * "layout/about_layout" without the suffix, or any unknown string, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException in Java, so null is turned into the 0
    // result first.
    if (tag == null) {
      return 0;
    }
    // Matching a String in a switch compares by hashCode and then equals, so the order of the
    // cases has no effect and each tag must appear just once.
    switch(tag) {
      case "layout/layout_square_fragment_0":
        return R.layout.layout_square_fragment;
      case "layout/preview_layout_upload_0":
        return R.layout.preview_layout_upload;
      case "layout/activity_meeting_order_confirm_0":
        return R.layout.activity_meeting_order_confirm;
      case "layout/layout_square_fragment2_0":
        return R.layout.layout_square_fragment2;
      case "layout/group_main_header_0":
        return R.layout.group_main_header;
      case "layout/personal_fragment_layout_0":
        return R.layout.personal_fragment_layout;
      case "layout/item_group_list_title_0":
        return R.layout.item_group_list_title;
      case "layout/report_workstage_item_layout_0":
        return R.layout.report_workstage_item_layout;
      case "layout/head_all_layout_0":
        // Returns the cn.lanlarex.map.R id, the same value getDataBinder tests for this layout, so
        // the round trip from tag to id to binding holds.
        return cn.lanlarex.map.R.layout.head_all_layout;
      case "layout/activity_group_main_0":
        return R.layout.activity_group_main;
      case "layout/report_workstages_layout_0":
        return R.layout.report_workstages_layout;
      case "layout/about_layout_0":
        return R.layout.about_layout;
      case "layout/view_report_photo_add_0":
        return R.layout.view_report_photo_add;
      case "layout/layout_login_account_fragment_0":
        return R.layout.layout_login_account_fragment;
      case "layout/report_task_type_item_layout_0":
        return R.layout.report_task_type_item_layout;
      case "layout/personal_order_layout_0":
        return R.layout.personal_order_layout;
      case "layout/layout_login_phone_quick_fragment_0":
        return R.layout.layout_login_phone_quick_fragment;
      case "layout/item_group_list_create_0":
        return R.layout.item_group_list_create;
      case "layout/personal_context_item_layout_0":
        return R.layout.personal_context_item_layout;
      case "layout/view_group_deleted_0":
        return R.layout.view_group_deleted;
      case "layout/view_list_no_data_0":
        return cn.lanlarex.map.R.layout.view_list_no_data;
      case "layout/activity_transaction_report_0":
        return R.layout.activity_transaction_report;
      case "layout/layout_meeting_room_select_date_0":
        return R.layout.layout_meeting_room_select_date;
      case "layout/activity_group_create_0":
        return R.layout.activity_group_create;
      case "layout/activity_welcome_0":
        return R.layout.activity_welcome;
      case "layout/item_group_list_one_0":
        return R.layout.item_group_list_one;
      case "layout/preview_layout_upload_social_0":
        return R.layout.preview_layout_upload_social;
      // Unknown tags fall through to the shared return of 0 below and are not an error.
      default:
        break;
    }
    // 0 is the single result meaning "no layout", used both for a null tag and for a tag with no
    // case.
    return 0;
  }

  /**
   * The id is used directly as an index into InnerBrLookup.sKeys. With the 20 entries listed, id 0
   * gives "_all", id 10 gives "name", id 19 gives "workStageItemVo", and id 20 or -1 gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so an id out of range returns null and does not
    // throw ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A nested holder, so the table is built on the first convertBrIdToString call and not when the
   * mapper class loads, as Java initializes a class on the first access to its static field.
   */
  private static class InnerBrLookup {
    /**
     * The position of each name is its id. Inserting or removing a name shifts the id of every
     * later entry, so the order must match the ids that callers pass in. The entries run in
     * ascending string order, with "_all" first because '_' sorts before the lowercase letters.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"adapter"
      ,"group"
      ,"groupCreateVM"
      ,"groupListVM"
      ,"groupMainViewMain"
      ,"groupMainViewModel"
      ,"groupVo"
      ,"imageSize"
      ,"mMeetingRoomVo"
      ,"name"
      ,"personalViewModel"
      ,"reportViewModel"
      ,"select"
      ,"showDivider"
      ,"taskTypeVo"
      ,"title"
      ,"unRead"
      ,"userVo"
      ,"workStageItemVo"};
  }
}
