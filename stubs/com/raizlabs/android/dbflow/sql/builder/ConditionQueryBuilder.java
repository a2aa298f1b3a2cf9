// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.sql.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conditions of one WHERE clause, joined with AND: getQuery gives "`a`=? AND `b`=?" and
 * getArgs the values for the placeholders.
 */
public class ConditionQueryBuilder<T> {
    private final Class<T> mTable;
    private final List<Condition> mConditions = new ArrayList<>();

    public ConditionQueryBuilder(Class<T> table, Condition... conditions) {
        mTable = table;
        mConditions.addAll(Arrays.asList(conditions));
    }

    public Class<T> getTableClass() {
        return mTable;
    }

    public ConditionQueryBuilder<T> and(Condition condition) {
        mConditions.add(condition);
        return this;
    }

    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (Condition condition : mConditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append('`').append(condition.getColumn()).append("`=?");
        }
        return query.toString();
    }

    public String[] getArgs() {
        String[] args = new String[mConditions.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(mConditions.get(i).getValue());
        }
        return args;
    }
}
