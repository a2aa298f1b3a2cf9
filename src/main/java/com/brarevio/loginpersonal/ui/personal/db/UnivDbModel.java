package com.brarevio.loginpersonal.ui.personal.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * University row of the school database; province_id is 0 for a country without provinces.
 */
public class UnivDbModel extends BaseModel {
    public int id;

    public int country_id;

    public int province_id;

    /**
     * The university's own id, distinct from the row key id.
     */
    public int univ_id;

    public String name;
}
