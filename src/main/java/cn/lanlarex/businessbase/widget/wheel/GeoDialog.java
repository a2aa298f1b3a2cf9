/*
 * Fills a two-level picker from a tree of named nodes: the first wheel lists the top-level names
 * and the second lists the names of the chosen node's leaves. A pick on the first wheel refills
 * the second from that node, which keeps the two wheels consistent.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;

import cn.lanlarex.www.utils.LogUtils;

import java.util.ArrayList;

/**
 * Concrete class for building address wheel dialog, especially built for countries --> provinces/cities.
 */
public class GeoDialog extends DoubleWheelDialog{

    public interface IGeoLeaf{
        String getName();
        ArrayList<? extends IGeoLeaf> getLeaves();
    }

    private ArrayList<? extends IGeoLeaf> mData;


    public GeoDialog(Context context) {
        super(context);
    }

    public GeoDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Build country list and corresponding leaves according to the data
     */
    public void setData(ArrayList<? extends IGeoLeaf> data){
        // data must be non-null and non-empty, since the second wheel is first filled from
        // mData.get(0).
        mData = data;
        setFirstData(buildProvinceList(data));
        setSecondData(buildCityList(mData.get(0).getLeaves()));
    }

    @Override
    protected void onFirstSelected(int selectedIndex, String item) {
        super.onFirstSelected(selectedIndex, item);
        // Turns the wheel's count, which starts at 1, into a list index: a report of 3 reads
        // mData.get(2).
        selectedIndex -= 1;
        LogUtils.d("GeoDialog","onFirstSelected first-->"+selectedIndex);
        setSecondData(buildCityList(mData.get(selectedIndex).getLeaves()));
    }

    @Override
    protected void onSecondSelected(int selectedIndex, String item) {
        super.onSecondSelected(selectedIndex, item);
        LogUtils.d("GeoDialog","onSecondSelected second-->"+(selectedIndex-1));
    }

    /**
     * Returns null for a null or empty list, otherwise the names in list order; buildCityList does
     * the same.
     */
    private ArrayList<String> buildProvinceList(ArrayList<? extends IGeoLeaf> list){
        if( list == null || list.size()==0 ){
            return null;
        }
        ArrayList<String> data = new ArrayList<>();
        for( IGeoLeaf leaf: list){
            data.add(leaf.getName());
        }
        return data;
    }

    private ArrayList<String> buildCityList(ArrayList<? extends IGeoLeaf> list){
        if( list == null || list.size()==0 ){
            return null;
        }
        ArrayList<String> data = new ArrayList<>();
        for( IGeoLeaf leaf: list){
            data.add(leaf.getName());
        }
        return data;
    }

}
