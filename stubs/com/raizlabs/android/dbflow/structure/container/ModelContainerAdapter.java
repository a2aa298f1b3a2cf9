// Stand-in for DBFlow 2 (com.raizlabs:dbflow), which no registry serves: a small replacement over
// Android's SQLite with only what the app's generated $Adapter/$Database files and their callers use.
package com.raizlabs.android.dbflow.structure.container;

/**
 * Base of the generated $Container adapters. The stand-in only registers them; nothing here reads
 * or writes rows through containers.
 */
public abstract class ModelContainerAdapter<T> {
}
