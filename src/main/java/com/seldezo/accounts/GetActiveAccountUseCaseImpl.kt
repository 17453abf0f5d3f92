package com.seldezo.accounts

import dagger.Lazy
import javax.inject.Inject

class GetActiveAccountUseCaseImpl @Inject constructor(
    private val accounts: Lazy<Accounts>
) : GetActiveAccountUseCase {
    override fun invoke(): Account? = accounts.get().currentAccount
}
