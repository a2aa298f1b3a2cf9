/*
 * Keeps one advert record in the private SharedPreferences file ADVERT and reads it back as an
 * AdvertVo. Scalar fields are stored under their own keys, and the item list is serialized as a
 * JSON array of objects holding imageUrl and action. The isShow flag records whether the stored
 * advert has been displayed: advertShow sets it, and saveAdvert clears it only when the advert id
 * changes, so saving the same advert again keeps it set.
 */
package cn.lanlarex.advert;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.advert.beans.AdvertVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertDataManager {
    public static void advertShow(Context context){
        // commit writes synchronously, so the flag is on disk before this returns.
        SharedPreferences.Editor preferences = context.getSharedPreferences("ADVERT",Context.MODE_PRIVATE).edit();
        preferences.putBoolean("isShow",true);
        preferences.commit();
    }

    public static AdvertVo getAdvert(Context context) {
        AdvertVo advert = new AdvertVo();
        SharedPreferences preferences = context.getSharedPreferences("ADVERT",Context.MODE_PRIVATE);
        advert.setAdvID(preferences.getString("advID",""));
        advert.setShowType(preferences.getInt("showType",0));
        advert.setShowSec(preferences.getFloat("showSec",0.0f));
        advert.setCreateDate(preferences.getString("createDate",""));
        advert.setType(preferences.getInt("type",0));
        try {
            // With no stored list the default empty string is not valid JSON, so the constructor
            // throws. The exception is swallowed, and the item list stays as the new AdvertVo
            // holds it.
            JSONArray advertItemVos = new JSONArray(preferences.getString("advertItemVos",""));
            advert.setAdvertItemVos(JsonToAdvertItemVo(advertItemVos));
        } catch (JSONException e) {

        }
        // isShow is set by advertShow and cleared by saveAdvert when a different ad is saved.
        advert.setIsShow(preferences.getBoolean("isShow",false));
        advert.setIsError(preferences.getBoolean("isError",false));
        return advert;

    }

    public static void saveAdvert(Context context,AdvertVo advertVo){
        SharedPreferences.Editor preferences = context.getSharedPreferences("ADVERT",Context.MODE_PRIVATE).edit();
        // Read before any new value is written. A null new id never equals the stored string, so
        // it also clears isShow.
        String oldAdvID = context.getSharedPreferences("ADVERT",Context.MODE_PRIVATE).getString("advID","");
        if (!oldAdvID.equals(advertVo.getAdvID())) {
            preferences.putBoolean("isShow",false);
        }

        preferences.putString("advID",advertVo.getAdvID());
        preferences.putInt("showType",advertVo.getShowType());
        preferences.putFloat("showSec",advertVo.getShowSec());
        preferences.putString("createDate",advertVo.getCreateDate());
        preferences.putInt("type",advertVo.getType());
        preferences.putString("advertItemVos",AdvertItemVoToJson(advertVo.getAdvertItemVos()));
        preferences.putBoolean("isError",advertVo.isError());

        preferences.commit();
    }


    public static ArrayList<AdvertItemVo> JsonToAdvertItemVo(JSONArray array) {
        ArrayList<AdvertItemVo> advertItemVos = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects are skipped. optString gives an empty string
                // for a missing key, so an item without imageUrl gets an empty image.
                JSONObject item = array.optJSONObject(i);
                if (item !=null){
                    AdvertItemVo vo = new AdvertItemVo();
                    vo.setImage(item.optString("imageUrl"));
                    vo.setAction(item.optString("action"));
                    advertItemVos.add(vo);
                }
            }
        }
        return advertItemVos;
    }

    public static String AdvertItemVoToJson(ArrayList<AdvertItemVo> data) {
        JSONArray jsonArray = new JSONArray();
        // The list must be non-null. An item whose put throws is logged and left out, so the array
        // can be shorter than the input.
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("imageUrl",data.get(i).getImage());
                jsonObject.put("action",data.get(i).getAction());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }
}
