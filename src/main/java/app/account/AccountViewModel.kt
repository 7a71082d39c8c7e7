package app.account

/** The account requests' view model (mails, delete) under the name the account dialogs use. */
typealias AccountViewModel = app.auth.AccountInfo
