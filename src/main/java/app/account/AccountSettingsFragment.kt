/*
 * Builds the account settings list: an email row, an optional sign-in provider row and, when an
 * email is known, a password row and a delete-account row. The one adapter serves as the list's
 * adapter and receives the rows. setupRecyclerView styles the list once. onPageDetach reads
 * UserSessionManager's user and login info and replaces all rows in a single setItems call.
 * onPageSaveState sets the activity title.
 */
package app.account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.device2.UserSessionManager
import app.device4.UiActionHandler
import app.holder.MultiTypeAdapter
import app.menu.MenuItemBean
import app.notification.AppNavigator
import app.ui.recycler.BaseNestedRecyclerFragment
import app.ui.recycler.RecyclerDividers
import app.dialog.base.BaseDialog
import dialog.BottomTipBinder
import dialog.BottomTipDialog
import app.ui.ColorResolver
import views.ViewUtils

class AccountSettingsFragment : BaseNestedRecyclerFragment() {

    /**
     * createAdapter returns this same instance, so the rows that onPageDetach sets are the ones
     * the list shows.
     */
    val adapter = MultiTypeAdapter(this, 4)

    override fun createAdapter(): BindRcvAdapter = adapter

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        RecyclerDividers.addDivider(
            recyclerView,
            ViewUtils.dp(1),
            ColorResolver.getColor(this, 2131099725)
        )
        // With no item animator, changes from setItems appear without item animations.
        recyclerView.itemAnimator = null
        val spacingPx = ViewUtils.dp(4)
        val left = recyclerView.paddingLeft
        val right = recyclerView.paddingRight
        val bottom = recyclerView.paddingBottom
        // Only the top padding changes, to 4 dp. Left, right and bottom keep the values the view
        // already had.
        recyclerView.setPadding(left, spacingPx, right, bottom)
        // With clipping off, children can draw into the padding, so rows scroll under the top gap
        // instead of being cut off at its edge.
        recyclerView.clipChildren = false
        recyclerView.clipToPadding = false
    }

    override fun onPageDetach() {
        val userInfo = UserSessionManager.getUserInfo()
        val email = userInfo?.userEmail
        val title = getString(2131886282)
        // If there is no user info or no email, the row shows a fallback string instead of null.
        val value = email ?: getString(2131886763)
        val items = mutableListOf(
            MenuItemBean(title, value)
        )

        val loginInfo = UserSessionManager.getLoginInfo()
        val loginType = loginInfo?.loginType

        // Only "facebook" and "google" get a label. Any other login type, or missing login info,
        // gives null, and the check below then skips the provider row.
        val providerLabel: String? = if (loginType != null) {
            when (loginType) {
                "facebook" -> getString(2131886367)
                "google" -> getString(2131886404)
                else -> null
            }
        } else {
            null
        }

        if (providerLabel != null && providerLabel.isNotBlank()) {
            items.add(
                MenuItemBean(getString(2131886707), providerLabel)
            )
        }

        // The password and delete rows need a non-null email. Without one the list has only one or
        // two rows.
        if (email != null) {
            val userInfo2 = UserSessionManager.getUserInfo()
            // Null user info or a null flag both count as having no password.
            val hasPassword = userInfo2?.passwordExists == true
            if (hasPassword) {
                // An empty email gives a row with no click action. Otherwise taps go to
                // UiActionHandler with kind 6.
                val action: ((String) -> Unit)? = if (email.isEmpty()) null else UiActionHandler(this, 6)::invoke
                items.add(
                    MenuItemBean(getString(2131886156), onClick = action)
                )
            } else {
                // Users without a password are asked to set one via e-mail verification
                val clickListener: (String) -> Unit = clickListener@{ _ ->
                    val userInfo2 = UserSessionManager.getUserInfo()
                    // The flag is read again at tap time. If a password was set after the list was
                    // built, the tap does nothing.
                    if (userInfo2 != null) {
                        if (userInfo2.passwordExists == true) {
                            return@clickListener
                        }
                    }
                    val manager = childFragmentManager
                    val tipTitle = getString(2131886673)
                    val tipContent = getString(2131886672)
                    val tipActionText = getString(2131886671)
                    // The dialog's action closes the dialog and opens e-mail verification for the
                    // captured email, passing 3.
                    val actionCallback: (BaseDialog) -> Unit = { dialog ->
                        (dialog as BottomTipDialog).dismissAllowingStateLoss()
                        AppNavigator.startVerifyEmail(
                            requireContext(),
                            email,
                            3
                        )
                    }
                    val dialog = BottomTipDialog()
                    // A non-cancelable dialog is not dismissed by back or by an outside tap.
                    dialog.isCancelable = false
                    dialog.onShowCallback = BottomTipBinder(tipTitle, tipContent, tipActionText, actionCallback)
                    dialog.show(manager, "BottomTipDialogV2")
                }
                items.add(
                    MenuItemBean(getString(2131886671), "", clickListener)
                )
            }

            // The fragment's view goes to DELETE_ACCOUNT, which casts it to View and launches
            // DeleteAccountFragment. A null view fails at that cast.
            items.add(
                MenuItemBean(getString(2131886250)) { AccountActionLambda.DELETE_ACCOUNT(view) }
            )
        }

        adapter.setItems(items, false)
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val context = activity
        // The title is set only while an activity is attached. A null activity skips it.
        context?.setTitle(2131886108)
    }
}
