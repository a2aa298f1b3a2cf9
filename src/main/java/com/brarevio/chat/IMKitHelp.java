/*
 * Keeps one shared instance that forwards insert, query, lookup and update of People records to a
 * ProviderInterface. refreshUserInfo turns a UserVo into a People record, fills in a fallback name
 * and image address, writes it as an update or an insert by user id, then pushes the same values
 * into RongIM's user info cache. The Context of the first creation is kept, and later contexts are
 * ignored.
 */
package com.brarevio.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;

import com.brarevio.chat.beans.People;
import com.brarevio.chat.db.ProviderInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 描述	      ${进行数据的操作}
 */
public class IMKitHelp {

    private Context context;

    /**
     * Only forces creation. If an instance already exists, this context is dropped.
     */
    public static void init(Context context){
        imKitHelp = getInstance(context);
    }

    private static IMKitHelp imKitHelp;

    public static IMKitHelp getInstance(Context context){
        if(imKitHelp==null){
            imKitHelp = new IMKitHelp(context);
        }
        return imKitHelp;
    }
    private IMKitHelp(){

    }
    private IMKitHelp(Context context){
        this.context  = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        providerInterface = new ProviderInterface(context);
    }

    private SharedPreferences sharedPreferences;

    private ProviderInterface providerInterface;

    public void insert(People people){
        providerInterface.insert(people);
    }

    public ArrayList<People> query(){
        return providerInterface.query();
    }

    /**
     * Callers treat a null result as "no stored record for this id".
     */
    public Integer isByUserID(int user_id){
        return providerInterface.isByUserID(user_id);
    }

    public void update(People people){
        providerInterface.update(people);
    }

    public void refreshUserInfo(UserVo vo){
        if (vo==null){
            return;
        }
        // The lookup runs first because its result picks between update and insert below.
        Integer isByUserID = isByUserID(vo.getId());
        People people = new People();
        people.user_id=vo.getId()+"";
        people.name= TextUtil.getUserName(vo);
        if (TextUtil.getUserName(vo)==null){
            people.name="星云用户";
        }
        // Concatenation turns a null address into the text "null", so the check below tests the
        // getter again and puts the fallback image address in its place.
        people.url=(vo.getHeadImageUrl()+"");
        if (vo.getHeadImageUrl()==null){
            people.url="http://www.51zxw.net/bbs/UploadFile/2013-4/201341122335711220.jpg";
        }
        if (isByUserID!=null){
            update(people);
        }else {
            insert(people);
        }
        // Runs after the local write, so the database and RongIM's cache get the same id, name and
        // avatar.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(people.user_id, people.name, Uri.parse(people.url)));
    }
}
