package app.user

import androidx.lifecycle.ViewModel

/** The base of the app's view models; subclasses run their requests in viewModelScope. */
open class BaseViewModel : ViewModel()
