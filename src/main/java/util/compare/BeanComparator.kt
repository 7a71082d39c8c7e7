package util.compare

class BeanComparator {

    fun areBeansEqual(first: DebugActionItem?, second: DebugActionItem?): Boolean {
        // A null item counts as all five fields null, so it matches such an item.
        return first?.id == second?.id && first?.label == second?.label && first?.kind == second?.kind && first?.title == second?.title && first?.extra == second?.extra

    }
}
