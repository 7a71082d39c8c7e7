package app.core2

import livedata.RealDataWrap

/** A LiveData result (status 1 loading, 2 success, 3 error) as the observers receive it. */
typealias BindResponse = RealDataWrap<Any?>
