/*
 * Static map from a QrEvent class to its WhiteList, where binding again replaces the earlier list.
 * match() is false when no list or an empty one is bound.
 */
package cn.lanlarex.opendoor.whitelist;

import cn.lanlarex.opendoor.QrEvent.QrEvent;

import java.util.HashMap;

public class WhiteListMatcher {

    private static HashMap<Class,WhiteList> MAP = new HashMap<>();

    public static void bind(WhiteList whillList,Class<? extends QrEvent> clazz){
        MAP.put(clazz,whillList);
    }

    public static boolean match(Class<? extends QrEvent> clazz,String content){
        WhiteList whiteList = MAP.get(clazz);
        if(whiteList==null||whiteList.isEmpty()) return false;
        return whiteList.contains(content);
    }

}
