package util.compare

class BeanComparator {

    fun areBeansEqual(first: DebugActionItem?, second: DebugActionItem?): Boolean {
        // A null item counts as all shown fields null, so it matches such an item.
        return first?.title == second?.title && first?.hint == second?.hint && first?.showPoint == second?.showPoint && first?.titleColor == second?.titleColor && first?.hintColor == second?.hintColor

    }
}
