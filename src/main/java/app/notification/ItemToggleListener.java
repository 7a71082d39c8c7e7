/*
 * Callback that takes a Boolean and applies it to the settings list. It walks the items of the
 * SettingFragment's adapter, sets the first SwitchItem whose checked state differs to the new
 * value, and redraws that row through notifyItemChanged at its position.
 */
package app.notification;

import app.holder.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ItemToggleListener implements Function1<Object, Object> {

    public final SettingFragment adapterHolder;

    public ItemToggleListener(SettingFragment settingFragment) {
        this.adapterHolder = settingFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean isChecked;

        // Unboxing fails if the argument is null or is not a Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        MultiTypeAdapter settingAdapter = this.adapterHolder.adapter;
        int index = 0;
        for (Object item : settingAdapter.getItems()) {
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE; the Kotlin helper throws
            // instead of letting a negative position through.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (item instanceof SwitchItem) {
                SwitchItem switchItem = (SwitchItem) item;
                switchItem.getClass();
                isChecked = switchItem.checked;
                // Returns after the first change, so with items [header, switch off, switch off]
                // and input true, only position 1 is updated; SwitchItems that already match are
                // passed over.
                if (isChecked != booleanValue) {
                    switchItem.checked = booleanValue;
                    settingAdapter.notifyItemChanged(index);
                    return Unit.INSTANCE;
                }
            }
            index = nextIndex;
        }
        return Unit.INSTANCE;
    }
}
