package devicefilter

/**
 * Marks a page of the pairing flow, so the whole flow can be closed at once
 * (AndroidUtils.finishActivitiesAssignableTo(SubFragment::class.java)).
 */
interface SubFragment
