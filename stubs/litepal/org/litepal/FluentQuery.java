// Stand-in for LitePal's query builder (LitePal is served by no registry): the conditions of a
// where() call, run against a model's table by find().
package org.litepal;

import java.util.Arrays;
import java.util.List;
import org.litepal.crud.LitePalSupport;

public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String... conditions) {
        where = conditions.length == 0 ? null : conditions[0];
        args = conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, where, args, null);
    }
}
