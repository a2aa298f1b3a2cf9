/*
 * Holds substrings, and contains() matches when the source text includes any stored entry anywhere
 * in it, not only when it equals one.
 */
package cn.lanlarex.opendoor.whitelist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhiteList{
    private List<String> list = new ArrayList<>();

    public void add(String str){
        list.add(str);
    }

    public void addAll(Collection<String> list){
         this.list.addAll(list);
    }

    public boolean isEmpty(){
        return list.isEmpty();
    }

    public boolean contains(String source){
        for(String str:list){
            if(source.contains(str)) return true;
        }
        return false;
    }
}
