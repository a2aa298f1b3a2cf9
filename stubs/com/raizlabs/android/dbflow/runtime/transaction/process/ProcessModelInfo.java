// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The models one transaction processes.
 */
public class ProcessModelInfo<T extends BaseModel> {
    final List<T> models = new ArrayList<>();

    public static <T extends BaseModel> ProcessModelInfo<T> withModels(Collection<T> models) {
        ProcessModelInfo<T> info = new ProcessModelInfo<>();
        info.models.addAll(models);
        return info;
    }
}
