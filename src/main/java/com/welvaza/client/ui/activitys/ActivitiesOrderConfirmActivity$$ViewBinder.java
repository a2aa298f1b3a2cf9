/*
 * Wires ActivitiesOrderConfirmActivity's annotated fields to views in its inflated layout and
 * routes the submit button's clicks to onSubmitClick. bind looks each view up by id in the given
 * source through the ButterKnife finder, casts it to the field's declared type and assigns it to
 * the target. unbind sets the same seventeen fields back to null. bind must run after the layout
 * is set. The fields here are assigned directly, so their names and types must stay in step with
 * the activity's declarations.
 */
package com.welvaza.client.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.widget.PaymentMethodView;
import com.welvaza.client.R;

public class ActivitiesOrderConfirmActivity$$ViewBinder<T extends ActivitiesOrderConfirmActivity>
		implements ButterKnife.ViewBinder<T>
{
	/**
	 * Every lookup is required: findRequiredView throws with a message naming the described field
	 * when the id is absent from source, and castView throws when the view is not of the field's
	 * type. A layout change therefore fails here rather than as a later null.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		target.mHeadTitle = finder.castView(
				finder.findRequiredView(source, R.id.head_title, "field 'mHeadTitle'"),
				R.id.head_title, "field 'mHeadTitle'");
		target.mOrderPeople = finder
				.castView(finder.findRequiredView(source, R.id.order_people, "field 'mOrderPeople'"),
						R.id.order_people, "field 'mOrderPeople'");
		target.mOrderPeopleEd = finder
				.castView(finder.findRequiredView(source, R.id.order_people_ed, "field 'mOrderPeopleEd'"),
						R.id.order_people_ed, "field 'mOrderPeopleEd'");
		target.mOrderPhone = finder
				.castView(finder.findRequiredView(source, R.id.order_phone, "field 'mOrderPhone'"),
						R.id.order_phone, "field 'mOrderPhone'");
		target.mOrderPhoneEd = finder.castView(
				finder.findRequiredView(source, R.id.order_phone_ed, "field 'mOrderPhoneEd'"),
				R.id.order_phone_ed, "field 'mOrderPhoneEd'");
		target.mActivitesTicketInfosSummary = finder.castView(
				finder.findRequiredView(source, R.id.activites_ticket_infos_summary,
						"field 'mActivitesTicketInfosSummary'"),
				R.id.activites_ticket_infos_summary, "field 'mActivitesTicketInfosSummary'");
		target.mActivitesTicketInfosImg = finder.castView(
				finder.findRequiredView(source, R.id.activites_ticket_infos_img,
						"field 'mActivitesTicketInfosImg'"),
				R.id.activites_ticket_infos_img, "field 'mActivitesTicketInfosImg'");
		target.mActivitesTicketInfosMiddleTime = finder.castView(
				finder.findRequiredView(source, R.id.activites_ticket_infos_middle_time,
						"field 'mActivitesTicketInfosMiddleTime'"),
				R.id.activites_ticket_infos_middle_time, "field 'mActivitesTicketInfosMiddleTime'");
		target.mActivitesTicketInfosMiddleLocation = finder.castView(
				finder.findRequiredView(source, R.id.activites_ticket_infos_middle_location,
						"field 'mActivitesTicketInfosMiddleLocation'"),
				R.id.activites_ticket_infos_middle_location,
				"field 'mActivitesTicketInfosMiddleLocation'");
		// The divider field is declared as a plain View, so it is assigned straight from the
		// lookup with no cast.
		target.mActivitesTicketInfosDivider = finder.findRequiredView(source,
				R.id.activites_ticket_infos_divider, "field 'mActivitesTicketInfosDivider'");
		target.mActivitiesTicketInfosName = finder.castView(
				finder.findRequiredView(source, R.id.activities_ticket_infos_name,
						"field 'mActivitiesTicketInfosName'"),
				R.id.activities_ticket_infos_name, "field 'mActivitiesTicketInfosName'");
		target.mActivitiesTicketInfosRental = finder.castView(
				finder.findRequiredView(source, R.id.activities_ticket_infos_rental,
						"field 'mActivitiesTicketInfosRental'"),
				R.id.activities_ticket_infos_rental, "field 'mActivitiesTicketInfosRental'");
		target.mActivitesTicketInfos = finder.castView(
				finder.findRequiredView(source, R.id.activites_ticket_infos,
						"field 'mActivitesTicketInfos'"),
				R.id.activites_ticket_infos, "field 'mActivitesTicketInfos'");
		target.mPmvActivitiesOrderComfirm = finder.castView(
				finder.findRequiredView(source, R.id.pmv_activities_order_comfirm,
						"field 'mPmvActivitiesOrderComfirm'"),
				R.id.pmv_activities_order_comfirm, "field 'mPmvActivitiesOrderComfirm'");
		target.mOrderPayment = finder
				.castView(finder.findRequiredView(source, R.id.order_payment, "field 'mOrderPayment'"),
						R.id.order_payment, "field 'mOrderPayment'");
		target.mOrderPaymentQuota = finder.castView(
				finder.findRequiredView(source, R.id.order_payment_quota, "field 'mOrderPaymentQuota'"),
				R.id.order_payment_quota, "field 'mOrderPaymentQuota'");
		View view;
		// The submit button is looked up once and used for both the field and the click handler;
		// its description names both uses, so a missing id reports the field and the method
		// together.
		view = finder
				.findRequiredView(source, R.id.order_payment_submit, "field 'mOrderPaymentSubmit' and method 'onSubmitClick'");
		target.mOrderPaymentSubmit = finder
				.castView(view, R.id.order_payment_submit, "field 'mOrderPaymentSubmit'");
		// DebouncingOnClickListener ignores clicks that arrive before the previous click's
		// debounce resets, so a rapid double tap calls onSubmitClick once instead of submitting
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onSubmitClick();
			}
		});
	}

	/**
	 * Clearing each field drops the activity's references to the views; any code touching these
	 * fields after unbind sees null.
	 */
	@Override
	public void unbind(T target)
	{
		target.mHeadTitle = null;
		target.mOrderPeople = null;
		target.mOrderPeopleEd = null;
		target.mOrderPhone = null;
		target.mOrderPhoneEd = null;
		target.mActivitesTicketInfosSummary = null;
		target.mActivitesTicketInfosImg = null;
		target.mActivitesTicketInfosMiddleTime = null;
		target.mActivitesTicketInfosMiddleLocation = null;
		target.mActivitesTicketInfosDivider = null;
		target.mActivitiesTicketInfosName = null;
		target.mActivitiesTicketInfosRental = null;
		target.mActivitesTicketInfos = null;
		target.mPmvActivitiesOrderComfirm = null;
		target.mOrderPayment = null;
		target.mOrderPaymentQuota = null;
		target.mOrderPaymentSubmit = null;
	}
}
