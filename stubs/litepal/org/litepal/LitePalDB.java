// Stand-in for LitePal's database description (LitePal is served by no registry): name, version and
// the model classes whose tables the database holds.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {
    private final String dbName;
    private final int version;
    private final List<String> classNames = new ArrayList<>();

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public String getDbName() { return dbName; }

    public int getVersion() { return version; }

    public List<String> getClassNames() { return classNames; }

    public void addClassName(String className) {
        if (!classNames.contains(className)) classNames.add(className);
    }
}
