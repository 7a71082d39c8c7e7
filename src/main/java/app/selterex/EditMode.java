/*
 * Two-value mode, ADD or EDIT, whose entries list is built once from values() and returned by
 * getEntries().
 */
package app.selterex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum EditMode {
    ADD,
    EDIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EditMode> getEntries() {
        return $ENTRIES;
    }
}
