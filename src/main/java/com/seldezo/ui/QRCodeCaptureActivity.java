/*
 * Scans QR codes and sends each decoded string, by its prefix, to one of several handlers. Channel
 * and user links open a profile screen, and channel-id links first look up the channel name over
 * HTTP. Deep links are resolved to a network URL, and network URLs fetch sign-in credentials that
 * go back to the caller as this activity's result. The mode read from the launching intent limits
 * which kinds are accepted, and handlers report progress through showDescription. Once a profile
 * is opened or credentials are returned, resultPending is set, so a later onResume finishes the
 * activity instead of restarting the camera.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.TokenType;
import com.seldezo.analytics.ContactEvents.AddSource;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.client.core.CredentialsFetcher;
import com.seldezo.client.core.Log2;
import com.seldezo.core.analytics.AnalyticsSource;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.util.QueryParser;
import com.seldezo.util.TextUtils2;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;

public class QRCodeCaptureActivity extends HiltQRCodeCaptureActivity {

	/*
	 * Mode
	 */

	public enum CaptureMode {
		
		/**
		 * toString is empty for ANY, and createIntent never writes ANY to the intent, because
		 * parse turns a missing extra back into ANY.
		 */
		ANY {
			@Override
			public String toString() {
				return "";
			}
		},
		/**
		 * "network" is the exact intent value that parse maps back to NETWORK.
		 */
		NETWORK {
			@Override
			public String toString() {
				return "network";
			}
		};
		
		/**
		 * Null, or any string other than "network", gives ANY, so an unrecognised extra widens the
		 * screen to accept every kind of code.
		 */
		public static CaptureMode parse(String value) {
			if (value == null) {
				return ANY;
			}
			
			if (com.seldezo.utils.TextUtils.compare((CharSequence)NETWORK.toString(), (CharSequence)value) == 0) {
				return NETWORK;
			}
			
			return ANY;
		}
	}
	

	/**
	 * Keys for extras sent to this screen, and for the source tag added to outgoing intents and
	 * results.
	 */
	private static final String EXTRA_MODE = "mode";
	private static final String EXTRA_CONTEXT = "context";
	private static final String EXTRA_NETWORK = "network";

	/**
	 * Keys under which finishWithCredentials stores the sign-in data in the result intent.
	 */
	public static final String EXTRA_NETWORK_URL = "com.seldezo.networkUrl";
	public static final String EXTRA_NETWORK_NAME = "networkName";
	public static final String EXTRA_USERNAME = "username";
	public static final String EXTRA_PASSWORD = "password";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_TOKEN_TYPE = "tokenType";
	public static final String EXTRA_SIGN_IN_METHOD = "signInMethod";

	/**
	 * Bound to the main looper in onCreate, so text updates and profile launches posted from HTTP
	 * or credential callbacks run on the main thread.
	 */
	private Handler mainHandler;
    private TextView statusView;
    private TextView resultDescriptionView;
    private View resultView;

	@Inject
	protected DynamicLinkHandler dynamicLinkHandler;
	
    /**
     * Starts as ANY from the constructor, so an activity built without an intent still accepts
     * every code; onCreate replaces it from the intent.
     */
    private CaptureMode mode;
    /**
     * Set true by showScanner and false by showResult; the result view's click listener and
     * finishTask choose between finish and onResume on it.
     */
    private boolean resultShown;
    
    public QRCodeCaptureActivity() {
    	mode = CaptureMode.ANY;
	}

	/**
	 * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for Android to start an activity from
	 * it. Example: createIntent(ctx, NETWORK, null) carries only mode=network, while
	 * createIntent(ctx, ANY, "") carries no extras.
	 */
	public static Intent createIntent(Context context, CaptureMode mode, String sourceContext) {
		Intent intent = new Intent(context, QRCodeCaptureActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (mode != CaptureMode.ANY) {
			intent.putExtra(EXTRA_MODE, mode.toString());
		}
		if (!com.seldezo.platform.StringUtils.isEmpty(sourceContext)) {
			intent.putExtra(EXTRA_CONTEXT, sourceContext);
		}
		return intent;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_capture);
		Intent intent = getIntent();
		if (intent != null) {
			mode = CaptureMode.parse(intent.getStringExtra(EXTRA_MODE));
		}
		this.mainHandler = new Handler(Looper.getMainLooper());
        this.resultView = findViewById(R.id.result_view);
        this.statusView = (TextView)findViewById(R.id.status_view);
        this.resultDescriptionView = (TextView)findViewById(R.id.result_description);
        // Tapping the result card either closes the screen or calls onResume to restart scanning,
        // depending on resultShown at that moment.
        resultView.setOnClickListener((View v) -> {
        	if (resultShown) {
        		finish();
        	} else {
        		onResume();
        	}
        });
        resultShown = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The base onResume has already skipped camera setup on this flag, so returning from a
		// profile or credential flow closes this screen.
		if (resultPending) {
			finish();
			return;
		}
	    com.seldezo.core.CoreServices.resolveAnalyticsController().trackScreen("Camera");
	}
	
	/**
	 * Prefixes are tested in a fixed order, each after stripScheme, so http and https forms match
	 * alike; the network host is a contains test and is reached only after every prefix test
	 * fails. Whatever the outcome, the scanner is paused and the result view is shown.
	 */
	@Override
	public void onScanResult(Result rawResult, Bitmap barcode) {
		String code = rawResult.getText();
		Log2.logInfo("(SCAN) " + code);
		boolean success;
		if (matchesPrefix(code, CoreConstants.getChannelLinkPrefix())) {
			success = handleChannelName(code);
		} else if (matchesPrefix(code, CoreConstants.getUserLinkPrefix())) {
			success = handleUserName(code);
		} else if (matchesPrefix(code, CoreConstants.getChannelIdLinkPrefix())) {
			success = handleChannelIdUrl(code);
		} else if (matchesPrefix(code, "join.app.example")) {
			success = handleDeepLink(code);
		}  else if (code.contains(CoreConstants.getNetworkLinkHost())) {
			success = handleNetworkUrl(code, AnalyticsSource.QR_ASO);
		} else {
			success = false;
		}
		
		// Handlers return true whenever they showed their own text, so the unknown-code text
		// appears only for codes no handler could use.
		if (!success) {
			showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_unknown_qr_code"));
		}
		// Called directly, this stops the capture handler and closes the camera so no further
		// frames are decoded while the result is shown.
		onPause();
		showResult();
    }

	private boolean matchesPrefix(String code, String prefix) {
		return stripScheme(code).startsWith(stripScheme(prefix));
	}

	/**
	 * Credentials are requested for the raw scanned code with the credentials path added, while
	 * the result carries the normalized signInNetworkUrl. Only a null from normalizeUrl returns
	 * false.
	 */
	private boolean handleNetworkUrl(String code, final AnalyticsSource source) {
		if (mode != CaptureMode.ANY && mode != CaptureMode.NETWORK) {
			showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_invalid_code"));
			return true;
		}

		final String networkUrl = QrSignOnHelper.normalizeUrl(code);
		if (networkUrl == null) {
            return false;
		}
		
		final String signInNetworkUrl = com.seldezo.client.accounts.AccountImpl.normalizeNetworkUrl(networkUrl);
		
		Log2.logInfo("(SCAN) Sign in network url " + signInNetworkUrl);
		
		if (!QrSignOnHelper.isValidUrl(signInNetworkUrl)) {
			showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("toast_bad_aso"));
			return true;
		}
			
		new CredentialsFetcher(_uiRunner, new CredentialsFetcher.CredentialsCallback() {
			@Override
			public void onCredentials(String networkName, String username, String password, String token, TokenType tokenType, String accountId, String refreshToken) {
				finishWithCredentials(username, password, token, tokenType, signInNetworkUrl, source);
			}

			@Override
			public void onFailure(int errorCode) {
				showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("toast_bad_aso"));
			}
		}).requestCredentials(CoreConstants.withCredentialsPath(code));

		// Shown right after the request is started; a later callback replaces this text or
		// finishes the activity.
		showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_processing"));
		return true;
	}

	/**
	 * Only accepted in ANY mode; otherwise it shows the invalid-code text and still returns true,
	 * so that text is not overwritten with the unknown-code one.
	 */
	private boolean handleChannelName(String code) {
		if (mode != CaptureMode.ANY) {
			showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_invalid_code"));
			return true;
		}
		
		String channelName = parseNameParam(code);
		if (com.seldezo.platform.StringUtils.isEmpty(channelName)) {
			return false;
		}
		
		Log2.logInfo("(SCAN) Channel name " + channelName);
		// Posted to the main thread, opening a profile with contact_type 1; handleUserName passes
		// 0.
		openChannel(channelName);

		showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_processing"));
		return true;
	}

	private boolean handleUserName(String code) {
		if (mode != CaptureMode.ANY) {
			showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_invalid_code"));
			return true;
		}
		
		String userName = parseNameParam(code);
		if (com.seldezo.platform.StringUtils.isEmpty(userName)) {
			return false;
		}
		
		Log2.logInfo("(SCAN) User name " + userName);
		openUser(userName);

		showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_processing"));
		return true;
	}

	/**
	 * Empty names, names of 255 characters or more, and any parse exception all give null.
	 * Example: "…?name=alpha" gives "alpha", and a missing name parameter gives null.
	 */
	private static String parseNameParam(String code) {
        try {
        	String name = Uri.parse(code).getQueryParameter("name");
        	if (!com.seldezo.platform.StringUtils.isEmpty(name) && (name.length() < 255)) {
        		return name;
        	}
		} catch (Exception ex) {
			Log2.logError("(SCAN) Error parsing URL", ex);
		}
		return null;
	}

	/**
	 * The scanned code must carry a "link" query parameter that contains the network host, and
	 * dynamicLinkHandler must resolve it; either miss returns false. A resolved URL is then
	 * handled like a scanned network URL, but tagged QR_DEEP_LINK.
	 */
	private boolean handleDeepLink(String code) {
		Map<?, ?> params = QueryParser.parseQuery(code);
		String link = (String) params.get("link");
		if ((link == null) || !link.contains(CoreConstants.getNetworkLinkHost())) {
			return false;
		}
		String networkUrl = dynamicLinkHandler.resolveLink(link);
		if (networkUrl == null) {
            return false;
		}
		return handleNetworkUrl(networkUrl, AnalyticsSource.QR_DEEP_LINK);
	}

	/**
	 * The id is the text after the scheme-stripped prefix and must be 1 to 40 characters long.
	 * With a 20-character prefix, codes of 21 to 60 characters pass and codes of 20 or 61 fail.
	 * Because this check runs before the mode check, an out-of-range id in NETWORK mode shows the
	 * unknown-code text, not the invalid one.
	 */
	private boolean handleChannelIdUrl(String code) {
		String prefix = stripScheme(CoreConstants.getChannelIdLinkPrefix());
		code = stripScheme(code);
		if ((code.length() <= prefix.length()) || (code.length() > (prefix.length() + 40))) {
			return false;
		}

		if (mode != CaptureMode.ANY) {
			showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_invalid_code"));
			return true;
		}
		
		String id = code.substring(prefix.length());
		Log2.logInfo("(SCAN) Channel id " + id);
		
		HttpClientImpl httpClient = new HttpClientImpl();
		httpClient.addListener(new HttpClientListener() {
            @Override
            public void onData(HttpClient sender, byte[][] data) {
            	// Clears the listener on the first data callback, so only one reply is processed.
            	httpClient.addListener(null);
            	try {
		    		// Takes "channel" from the first object of the JSON array; an empty array or
		    		// any parsing error falls through to the unknown-code text.
		    		JSONArray response = new JSONArray(TextUtils2.bytesToString(data));
	    			if (response.length() > 0) {
	        			String channelName = response.getJSONObject(0).getString("channel");
	        			Log2.logInfo("(SCAN) Channel name " + channelName);
		
	        			openChannel(channelName);
	        			return;
	        		}
            	} catch (Exception ex) {
            	}

            	showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_unknown_qr_code"));
            }

            @Override
            public void onResponse(HttpClient sender, int code, String message, byte[][] headers) {
            	showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_unknown_qr_code"));
            }
		});

		// Get channel name
		httpClient.getAsync(CoreConstants.getChannelLookupUrl(id), null, true, true, null);

		showDescription(com.seldezo.core.CoreServices.getLanguageManager().getString("qr_capture_processing"));
		return true;
	}

    private String stripScheme(String code) {
    	if (code.startsWith("http://")) {
    		code = code.substring(7);
    	}
    	if (code.startsWith("https://")) {
    		code = code.substring(8);
		}
    	return code;
    }

	/**
	 * Replaces the base version entirely, so it sets the viewfinder's visibility itself and also
	 * hides the result card.
	 */
	@Override
	public void showScanner() {
		this.resultShown = true;
	    resultView.setVisibility(View.GONE);
	    statusView.setVisibility(View.VISIBLE);
	    getViewfinderView().setVisibility(View.VISIBLE);
	}

	private void showResult() {
		this.resultShown = false;
	    statusView.setVisibility(View.GONE);
	    getViewfinderView().setVisibility(View.GONE);
	    resultView.setVisibility(View.VISIBLE);
	}

	/**
	 * Every caller's text goes through mainHandler, because the HTTP listener and the credentials
	 * callback also call this.
	 */
	private void showDescription(final String resultString) {
		mainHandler.post(()->{ resultDescriptionView.setText(resultString); });
	}
	
	/**
	 * Result codes 12, 14 and 16 from the launched screen become this activity's result and close
	 * it; for 14, the data also gets the QR add source. Other codes only reach super.
	 */
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		if (resultCode == 12){
			setResult(12);
			finish();
		} else if (resultCode == 14){
			data.putExtra(EXTRA_CONTEXT, AddSource.QR);
			setResult(14, data);
			finish();
		} else if (resultCode == 16) {
			setResult(16, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void openChannel(final String channelName){
		mainHandler.post(()->{ openProfile(channelName, 1); });
	}

	private void openUser(final String userName){
		mainHandler.post(()->{ openProfile(userName, 0); });
	}
	
	/**
	 * Restores the default status text on the scanner screen.
	 */
	@Override
	public void onPttEventEnd(){
		LanguageManager localLanguageManager = com.seldezo.core.CoreServices.getLanguageManager();
		statusView.setText(localLanguageManager.getString("qr_capture_default_status"));
	}

	/**
	 * Follows the same resultShown rule as the result card's click listener.
	 */
	@Override
	public void finishTask(){
		if (resultShown){
			finish();
		}else{
			onResume();
		}
	}
	
	/**
	 * resultPending is set first, so an onResume arriving before finish completes does not reopen
	 * the camera. An exception while building the result is ignored, and finish still runs.
	 */
	private void finishWithCredentials(String username, String password, String token, TokenType tokenType, String networkUrl, AnalyticsSource signInMethod) {
		resultPending = true;
		try{
			Intent result = new Intent();
			result.putExtra(EXTRA_USERNAME, username);
			result.putExtra(EXTRA_PASSWORD, password);
			result.putExtra(EXTRA_TOKEN_TYPE, tokenType);
			result.putExtra(EXTRA_TOKEN, token);
			result.putExtra(EXTRA_NETWORK_URL, networkUrl);
			result.putExtra(EXTRA_SIGN_IN_METHOD, signInMethod.analyticsValue());
			setResult(16, result);
		}catch(Exception ex){}
		finish();
	}

	/**
	 * Nothing happens without an active account, while it is muted, or for an empty name;
	 * resultPending then stays unchanged. A failed launch finishes this screen instead of leaving
	 * it paused.
	 */
	private void openProfile(String name, int type) {
		Account activeAccount = _activeAccount.get().invoke();
		if (activeAccount == null || activeAccount.isMuted() || TextUtils2.isNullOrEmpty(name)) {
			return;
		}
		
	    Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(EXTRA_CONTEXT, AddSource.QR);
		intent.putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString());
		intent.putExtra("contact_name", name);
		intent.putExtra("contact_type", type);
		// Set before launching, so returning from the profile finishes this screen through
		// onResume.
		this.resultPending = true;
		try {
			startActivityForResult(intent, 31);
		} catch (Exception e) {
			finish();
		}
	}

}
