package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.telephony.TelephonyManager;

import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.PushService;

import java.util.Locale;

public class Application extends android.app.Application {
	@Override
	public void onCreate() {
		super.onCreate();		
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);		
		final AccountManager manager = AccountManager.get(getBaseContext());
		final Account account = getAccount(manager);
		
		Parse.initialize(this, getString(R.string.parse_developer_key), getString(R.string.parse_secret_key));
		try {
			ParseInstallation.getCurrentInstallation().put("userlang", Locale.getDefault().getDisplayLanguage() ==
			null ? "" : Locale.getDefault().getDisplayLanguage());
		} catch (Exception ignored) {}

		try {
			ParseInstallation.getCurrentInstallation().put("deviceid", mTelephonyMgr.getDeviceId() ==
			null ? "" : mTelephonyMgr.getDeviceId());
		} catch (Exception ignored) {}	

		if (account != null) {
			ParseInstallation.getCurrentInstallation().put("useremail", account.name == null ? "" : account.name);
		}

		ParseInstallation.getCurrentInstallation().saveInBackground();
		PushService.setDefaultPushCallback(this, FrontScreen.class);
	} 

	private static Account getAccount(AccountManager manager) {
		Account account = null;
		try {
			Account[] accounts = manager.getAccountsByType("com.google");
			account = accounts.length > 0 ? accounts[0] : null;
		} catch (Exception ignored) {}
		return account;
	}
}
