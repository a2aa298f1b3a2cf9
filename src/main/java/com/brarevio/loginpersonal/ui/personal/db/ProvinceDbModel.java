package com.brarevio.loginpersonal.ui.personal.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Province row of the school database; country_id links it to its CountryDbModel.
 */
public class ProvinceDbModel extends BaseModel {
    public int id;

    public int country_id;

    /**
     * The province's own id, distinct from the row key id.
     */
    public int province_id;

    public String name;
}
