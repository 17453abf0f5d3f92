/*
 * Carries a failed account operation's numeric code with the account, a user-facing text, details
 * and an extra string. The details become the base exception message, and getMessage prefers the
 * text when it is non-empty.
 */
package com.seldezo.network;

import com.seldezo.accounts.Account;
import com.seldezo.util.TextUtils2;

public class AccountNetworkException extends NetworkException2 
{
	private final Account account;
	private final String details;
	private final String text;
	private final String extra;
	
	public Account getAccount()
	{
		return account;
	}
	
	public int getErrorCode()
	{
		return getCode();
	}
	
	public String getDetails()
	{
		return details;
	}
	
	public String getBaseMessage() 
	{
		return super.getMessage();
	}
	
	public String getText()
	{
		return text;
	}
	
	public String getExtra()
	{
		return extra;
	}
	
	@Override
	public String getMessage()
	{
		// When the text is empty, getMessage falls back to the details handed to the superclass.
		if (!TextUtils2.isEmpty(text))
			return text;
		return super.getMessage();
	}
	
	public AccountNetworkException(int code, String text, String details, Account account, String extra, String username)
	{
		// The details are kept twice: once as the superclass message, read through getBaseMessage,
		// and once in the field that getDetails returns.
		super(code, details);
		this.text = text;
		this.account = account;
		this.details = details;
		this.extra = extra;
	}
	
	public AccountNetworkException(int code, String text, String details, Account account)
	{
		this(code, text, details, account, null, null);
	}
}
