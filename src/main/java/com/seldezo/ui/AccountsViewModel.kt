/*
 * Backs an accounts screen. It turns the account list into display rows, keeps translated screen
 * strings and an account menu dialog in state flows, and runs sign-in, account switching and
 * removal through the injected use cases and sign-in manager. Two collectors started in init drive
 * it. One rebuilds the rows whenever the account list emits. The other reacts to bus events by
 * refreshing the open menu, finishing a deferred switch or updating the busy flag. Results leave
 * as state flows for the screen and shared flows for one-shot errors and account-change notices,
 * while the config observer lives from init to onCleared.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetAccountPictureUseCase
import com.seldezo.accounts.GetAccountsUseCase
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.accounts.TokenType
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.Customizations
import com.seldezo.core.DialogConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.FetchCallback
import com.seldezo.core.FetchError
import com.seldezo.core.SignInManager
import com.seldezo.core.SignInMode
import com.seldezo.core.SignOutTask
import com.seldezo.core.UiManager
import com.seldezo.core.WorkflowState
import com.seldezo.core.WorkflowType
import com.seldezo.core.analytics.AnalyticsSource
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.di.ForegroundScope
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import com.seldezo.util.TextUtils2
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AccountsViewModel @Inject constructor(
  pttBus: PttBus,
  private val config: Config,
  getAccounts: GetAccountsUseCase,
  getAccountPicture: GetAccountPictureUseCase,
  currentAccount: GetActiveAccountUseCase,
  removeAccount: RemoveAccountUseCase,
  private val accounts: Accounts,
  private val customizations: Customizations,
  private val languageManager: LanguageManager,
  private val analytics: AnalyticsController,
  private val signInManager: SignInManager,
  private val displayNames: Provider<DisplayNames>,
  private val shifts: Provider<Shifts>,
  private val uiManager: UiManager,
  @ForegroundScope private val uiRunner: Runner
) : ViewModel(), LanguageManagerEvents {

  private val accountPictureUseCase = getAccountPicture
  private val activeAccountUseCase = currentAccount
  private val removeAccountUseCase = removeAccount

  /**
   * True from the start of signIn until its callback reports success or error, or until no account
   * can be built from the credentials.
   */
  var isSigningIn: Boolean = false
    private set

  /**
   * Set when the old account's sign-out does not finish during a switch; the next bus event of
   * type 0 clears it, empties query and emits accountChanged.
   */
  private var signOutPending: Boolean = false

  private val configEntry = config.accountsEditable()

  private val errors = MutableSharedFlow<String>()
  private val query = MutableStateFlow("")
  /**
   * Seeds switchVisible from the editable-accounts entry at construction; the config observer
   * keeps it current afterwards.
   */
  private val uiState = MutableStateFlow(
    UiState(config.accountsEditable().value, buildUiStrings())
  )
  private val accountItems = MutableStateFlow(emptyList<AccountItem>())
  private val dialogState = MutableStateFlow(DialogState(null, emptyList(), null))
  /**
   * Collected eagerly from construction, so value holds the latest list even with no subscriber;
   * it is an empty array until the use case emits.
   */
  private val acctList: StateFlow<Array<Account>> =
    getAccounts().stateIn(viewModelScope, SharingStarted.Eagerly, arrayOf<Account>())
  /**
   * Null means no prompt; removeAccount sets true when other accounts remain and false when the
   * removed one was the last.
   */
  private val switchPrompt = MutableStateFlow<Boolean?>(null)
  private val accountChanged = MutableSharedFlow<Unit>()

  private val configObserver = object : ConfigEntryObserver {
    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
      // Reads configEntry rather than changedEntry, so any notification copies the current
      // editable flag into switchVisible.
      uiState.value = uiState.value.copy(switchVisible = configEntry.value)
    }
  }

  private val busy = MutableStateFlow(false)

  val uiStateFlow = uiState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), uiState.value)
  val itemsFlow = accountItems.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), accountItems.value)
  val dialogFlow = dialogState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), dialogState.value)
  val errorEvents = errors.asSharedFlow()
  val queryFlow = query.asStateFlow()
  val accountChangedEvents = accountChanged.asSharedFlow()
  val busyFlow = busy.asStateFlow()
  val switchPromptFlow = switchPrompt.asStateFlow()

  fun clearDialog() {
    dialogState.value = DialogState(null, emptyList(), null)
  }

  fun logScreenView() {
    analytics.logScreen("Accounts")
  }

  init {
    configEntry.addObserver(configObserver)

    // The collectors read and write this model's private state; both coroutines end when
    // viewModelScope is cancelled.
    viewModelScope.launch { pttBus.eventFlow().collect(EventCollector(this@AccountsViewModel)) }
    viewModelScope.launch { acctList.collect(AccountListCollector(this@AccountsViewModel)) }
  }

  override fun onCleared() {
    super.onCleared()

    configEntry.removeObserver(configObserver)
  }

  override fun onLanguageUpdated() {
    updateUiState()
    // Rows hold translated text (group header, secondary lines, default image names), so they are
    // rebuilt from the current list.
    buildItems(acctList.value)
  }

  override fun onLanguageChanged() {
    updateUiState()
  }

  fun showMenuForItem(index: Int) {
    // getOrNull and the cast make an out-of-range index or a group header row do nothing.
    val item = accountItems.value.getOrNull(index)
    val acct = (item as? AccountRow)?.account
    if (acct != null) {
      showAccountMenu(acct)
    }
  }

  fun onItemClick(index: Int) {
    val item = accountItems.value.getOrNull(index)
    val acct = (item as? AccountRow)?.account
    if (acct != null) {
      switchAccount(account = acct)
    }
  }

  fun onMenuItemClick(item: DialogItem?) {
    if (item == null) return
    // Menu actions apply to the account the dialog was opened for; with no dialog account the
    // click is ignored.
    val account = dialogState.value.account ?: return
    when (item) {
      MenuItemBase.RemoveAccountItem -> removeAccount(account)
      MenuItemBase.SignInItem -> switchAccount(account)
    }
  }

  fun signIn(
    signInMethodString: String?,
    networkUrl: String?,
    username: String?,
    password: String?,
    token: String?,
    tokenType: TokenType
  ) {
    isSigningIn = true
    val source = AnalyticsSource.fromString(signInMethodString)
    // A null or unrecognized method string falls back to QR_ASO for analytics.
    val context = SignInContext(source ?: AnalyticsSource.QR_ASO)
    val newAccount = accounts.createFromCredentials(
      username,
      password,
      networkUrl,
      token,
      null,
      tokenType
    ) ?: run {
      // No account can be made from these credentials, so there is nothing to sign in.
      isSigningIn = false
      return
    }
    newAccount.applyCustomization(customizations.currentCustomization, "")
    signInManager.trySignIn(
      newAccount,
      FetchCallback
        .wrapWithRunner(object : FetchCallback() {
          // Success and error each emit from a new coroutine in viewModelScope, since emit
          // suspends and these callbacks do not.
          override fun onSuccess() {
            isSigningIn = false
            viewModelScope.launch {
              accountChanged.emit(Unit)
            }
          }

          override fun onError(error: FetchError) {
            isSigningIn = false
            viewModelScope.launch {
              errors.emit(languageManager.translate("initial_setup_download_error"))
            }
          }

          override fun onComplete() {
          }

          override fun onCancel() {
          }
        }, uiRunner),
      SignInMode.ADD_ACCOUNT,
      context
    )
  }

  private fun updateUiState() {
    uiState.value = uiState.value.copy(strings = buildUiStrings())
  }

  private fun buildUiStrings() = UiState.UiStrings(
    languageManager.translate("accounts_title"),
    languageManager.translate("accounts_add"),
    languageManager.translate("accounts_scan_qr_code"),
    languageManager.translate("accounts_empty")
  )

  private fun buildItems(accts: Array<Account>) {
    // Example: accounts [A unmuted, B muted, C unmuted] give rows A, C, header, B; with no muted
    // accounts the rows are just A, C.
    val unmuted = accts.filter { !it.isMuted }
    val muted = accts.filter { it.isMuted }
    val first = unmuted.map(::toAccountItem)
    // A group header is shown only when both groups have accounts
    val second = if (unmuted.isNotEmpty() && muted.isNotEmpty())
      listOf(AccountGroupItem(languageManager.translate("accounts_atwork"))) else
      emptyList()
    val third = muted.map(::toAccountItem)
    accountItems.value = first + second + third
  }

  private fun toAccountItem(account: Account): AccountItem {
    var image = accountPictureUseCase(account)
    // A missing or not-ready picture is replaced by a default image built from the display name; a
    // non-null unready picture is recycled first.
    if (image == null || !image.isReady) {
      image?.recycle()
      image = ContactImages
        .getDefaultImage(
          displayNames.get().getUserDisplayName(
            contactList = account.contacts,
            account = account,
            name = account.realm,
            fallbackName = null,
            pronouns = false
          ),
          0,
          config.n3().value.isDark()
        )
    }
    // Counts as read-only here only when the server address is null or empty.
    val isReadOnly = account.isReadOnly && account.serverAddress.isNullOrEmpty()
    val primaryLine: String? =
      if (account.isPaidAccount && isReadOnly) {
        TextUtils2.sanitize(account.customization.companyName)
          ?: TextUtils2.sanitize(account.email)
      } else {
        TextUtils2.sanitize(account.email)
      }
    val secondaryLine: String? =
      if (!account.isSubscriptionActive && isReadOnly) {
        languageManager.translate("sign_in_sso_title")
      } else if (!account.isSubscriptionActive && account.isReadOnly) {
        languageManager.translate("sso_account")
      } else {
        account.realm
      }
    // Set for paid accounts that do have a server address.
    val corner =
      account.isPaidAccount && !account.serverAddress.isNullOrEmpty()
    val activeAccount = activeAccountUseCase()
    // The active account is fetched for each row, marking the row whose account the active one
    // upgrades.
    val reconnecting =
      activeAccount != null && activeAccount.isUpgradeOf(account)
    return AccountRow(
      account,
      image,
      secondaryLine,
      primaryLine,
      corner,
      reconnecting
    )
  }

  private fun showAccountMenu(acct: Account?) {
    // A null account resets the dialog as clearDialog does; bus events pass the dialog's account,
    // so a closed dialog stays closed.
    if (acct == null) {
      dialogState.value = DialogState(null, emptyList(), null)
      return
    }
    val items = mutableListOf<DialogItem>()
    // Menu items are added only once the app is initialized. Otherwise the dialog shows just the title.
    if (uiManager.isInitialized) {
      var showSignInItem = true
      // The sign-in item is hidden only when connected and authenticated and the active account
      // upgrades this one, matching the early return in switchAccount.
      if (signInManager.isAuthenticatedConnected) {
        val activeAccount = activeAccountUseCase()
        if (activeAccount != null && activeAccount.isUpgradeOf(acct)) {
          showSignInItem = false
        }
      }
      if (showSignInItem) {
        items.add(MenuItemBase.SignInItem)
      }
      // Removal is offered only for non-paid accounts while accounts are editable; removeAccount
      // checks the entry again.
      if (!acct.isPaidAccount && config.accountsEditable().value) {
        items.add(MenuItemBase.RemoveAccountItem)
      }
    }
    // Inactive read-only accounts are titled by email, all others by toString.
    val title = if (!acct.isSubscriptionActive && acct.isReadOnly) acct.email else acct.toString()
    dialogState.value = DialogState(title, items, acct)
  }

  private fun removeAccount(acct: Account) {
    if (!config.accountsEditable().value) return
    // Counted before removal, so with two accounts, removing one sets switchPrompt to true in the
    // callback.
    val isLastAccount = acctList.value.size == 1
    removeAccountUseCase.invoke(
      acct,
      {
        switchPrompt.value = !isLastAccount
      },
      null
    )
  }

  private fun switchAccount(account: Account) {
    val currentAccount = activeAccountUseCase()

    // Switching to the account already in use while connected does nothing.
    if (currentAccount != null && currentAccount.isUpgradeOf(account) && signInManager.isAuthenticatedConnected) {
      return
    }

    val context = SignInContext(AnalyticsSource.ACCOUNT_SWITCH)
    val workflowState =
      WorkflowState(
        currentAccount,
        customizations,
        shifts.get(),
        DialogConfig.SwitchListener(account)
      )
    // Sign-in starts before the current account is signed out.
    signInManager.signInWithWorkflow(account, context, workflowState)
    if (currentAccount != null) {
      val signOutSuccess = SignOutTask(
        currentAccount,
        config,
        shifts.get(),
        WorkflowType.SignOutListener(currentAccount)
      ).execute()
      // On a failed sign-out the message in query and signOutPending defer the accountChanged
      // notice to the next type 0 event; on success it is emitted at once only when the workflow
      // requires an update and the new account is not read-only.
      if (!signOutSuccess) {
        query.value = languageManager.translate("signing_out")
        signOutPending = true
      } else if (workflowState.requiresUpdate && !account.isReadOnly) {
        viewModelScope.launch {
          accountChanged.emit(Unit)
        }
      }
    }
  }

  private class EventCollector(
    private val model: AccountsViewModel
  ) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
      when (value.eventType) {
        // Finishes a deferred switch before refreshing the menu, so the notice is emitted once and
        // the flag cannot fire again.
        0 -> {
          if (model.signOutPending) {
            model.signOutPending = false
            model.query.value = ""
            model.accountChanged.emit(Unit)
          }
          model.showAccountMenu(model.dialogState.value.account)
        }
        // These event types only refresh the open menu so its items match the current sign-in
        // state.
        1, 2, 21, 22, 23, 24, 54, 66 -> {
          model.showAccountMenu(model.dialogState.value.account)
        }
        100 -> {
          // Busy is true only when both config entries read here are true.
          val busy = model.config.W1().value && model.config.j3().value
          model.busy.value = busy
        }
      }
    }
  }

  private class AccountListCollector(
    private val model: AccountsViewModel
  ) : FlowCollector<Array<Account>> {
    override suspend fun emit(value: Array<Account>) {
      // Each emission of the account list replaces all rows.
      model.buildItems(value)
    }
  }
}
