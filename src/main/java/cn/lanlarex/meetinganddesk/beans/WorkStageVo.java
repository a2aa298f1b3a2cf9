/*
 * Parcelable group holding a city's code and name plus its list of stage items, which are
 * parcelled as a typed list. Equality depends only on geoCode.
 */
package cn.lanlarex.meetinganddesk.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class WorkStageVo  implements Parcelable {
	/**
	 * 所在城市名称
	 */
	private String cityName;
	
	private String geoName;

	/**
	 * 所在城市代码
	 */
	private int geoCode;

	/**
	 * 园区列表
	 */
	private ArrayList<WorkStageItemVo> stageList=null;

	public int getGeoCode() {
		return geoCode;
	}

	public void setGeoCode(int geoCode) {
		this.geoCode = geoCode;
	}

	/**
	 * When geoName is non-empty it overwrites cityName, so after this call writeToParcel stores
	 * geoName in the cityName slot too.
	 */
	public String getCityName() {
		//优先使用geoName
		if (!TextUtils.isEmpty(geoName)) {
			cityName = geoName;
		}
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public ArrayList<WorkStageItemVo> getStageList() {
		return stageList;
	}

	public void setStageList(ArrayList<WorkStageItemVo> stageList) {
		this.stageList = stageList;
	}

	public WorkStageVo() {
	}

	/**
	 * The read order must mirror writeToParcel: int, two strings, then the typed list.
	 */
	protected WorkStageVo(Parcel in) {
		geoCode = in.readInt();
		cityName = in.readString();
		geoName = in.readString();
		// A null stageList written by writeTypedList comes back as null here, not as an empty
		// list.
		stageList = in.createTypedArrayList(WorkStageItemVo.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(geoCode);
		dest.writeString(cityName);
		dest.writeString(geoName);
		dest.writeTypedList(stageList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<WorkStageVo> CREATOR = new Creator<WorkStageVo>() {
		@Override
		public WorkStageVo createFromParcel(Parcel in) {
			return new WorkStageVo(in);
		}

		@Override
		public WorkStageVo[] newArray(int size) {
			return new WorkStageVo[size];
		}
	};

	/**
	 * Two objects with the same geoCode are equal even if their names and stage lists differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof WorkStageVo)) return false;

		WorkStageVo that = (WorkStageVo) o;

		return geoCode == that.geoCode;

	}

}
