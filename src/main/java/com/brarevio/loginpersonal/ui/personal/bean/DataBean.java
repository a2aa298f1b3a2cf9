/*
 * Holds the parsed country list; data is null unless filled by parsing, as there is no setter or
 * initializer.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import java.util.ArrayList;

/**
 * Root of allUnivList.json: {"data": [country, ...]}.
 */
public class DataBean {
    private ArrayList<CountryVo> data;

    public ArrayList<CountryVo> getData() {
        return data;
    }
}
