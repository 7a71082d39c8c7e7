/*
 * Maps DataState ordinals to switch case numbers, with HasData as 1 and Empty as 2; every other
 * state stays 0, as does any constant missing at run time.
 */
package app.notification;

import app.paging.DataState;

public abstract class ReadyStateSwitchMap {
    public static final int[] $SwitchMap$state$DataState;

    static {
        int[] states = new int[DataState.values().length];
        try {
            states[DataState.HasData.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[DataState.Empty.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$DataState = states;
    }
}
