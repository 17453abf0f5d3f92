package com.seldezo.ui.workDomainFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.ui.SignupActivity;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import uk.melmetec.HttpServicesSetup;

/** The work-domain sign-up: a business email, the company and the network typed on its steps make a work network; a private email goes on to the consumer sign-up. */
@RunWith(RobolectricTestRunner.class)
public class WorkDomainFlowActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void businessEmailCreatesWorkNetwork() throws Exception {
		HttpServices services = HttpServicesSetup.start();
		try {
			services.admin("business-domain", new JSONObject().put("domain", "acme.example"));
			WorkDomainFlowActivity activity = open().get();
			type(activity, R.id.fragment_work_domain_email_input_email, "dana@acme.example");
			activity.findViewById(R.id.fragment_work_domain_email_continue_button).performClick();

			waitFor(() -> activity.findViewById(R.id.work_domain_signup_input_company_name) != null);
			type(activity, R.id.work_domain_signup_input_company_name, "Acme Works");
			type(activity, R.id.work_domain_signup_input_name, "Dana");
			type(activity, R.id.work_domain_signup_input_password, "dana-pass1");
			activity.findViewById(R.id.work_domain_signup_action_button).performClick();

			waitFor(() -> activity.findViewById(R.id.work_domain_signup_network_name) != null);
			type(activity, R.id.work_domain_signup_network_name, "acmeworks");
			type(activity, R.id.work_domain_signup_industry_spinner, "Construction");
			type(activity, R.id.work_domain_signup_number_users_spinner, "1-10");
			activity.findViewById(R.id.work_domain_signup_action_button).performClick();

			waitFor(() -> activity.findViewById(R.id.fragment_signup_survey_compose_view) != null);
			JSONArray networks = services.admin("received", new JSONObject()).getJSONArray("networks");
			assertEquals(1, networks.length());
			assertEquals("acmeworks", networks.getJSONObject(0).getString("name"));
			assertEquals("dana@acme.example", networks.getJSONObject(0).getString("admin_email"));
		} finally {
			services.stop();
		}
	}

	@Test
	public void privateEmailGoesOnToConsumerSignUp() throws Exception {
		HttpServices services = HttpServicesSetup.start();
		try {
			WorkDomainFlowActivity activity = open().get();
			type(activity, R.id.fragment_work_domain_email_input_email, "dana@mail.example");
			activity.findViewById(R.id.fragment_work_domain_email_continue_button).performClick();
			// The work offer follows; leaving it goes on with the consumer sign-up, the email kept.
			tapUp(activity, R.id.fragment_work_domain_upsell_toolbar);
			waitFor(activity::isFinishing);
			Intent signUp = shadowOf(activity).getNextStartedActivity();
			assertEquals(SignupActivity.class.getName(), signUp.getComponent().getClassName());
			assertEquals("dana@mail.example", signUp.getStringExtra(SignupActivity.EXTRA_PERSISTED_EMAIL));
		} finally {
			services.stop();
		}
	}

	@Test
	public void backFromCompanyThenRestartKeepsEmail() throws Exception {
		HttpServices services = HttpServicesSetup.start();
		try {
			services.admin("business-domain", new JSONObject().put("domain", "acme.example"));
			ActivityController<WorkDomainFlowActivity> controller = open();
			WorkDomainFlowActivity activity = controller.get();
			type(activity, R.id.fragment_work_domain_email_input_email, "dana@acme.example");
			activity.findViewById(R.id.fragment_work_domain_email_continue_button).performClick();
			tapUp(activity, R.id.fragment_work_domain_signup_company_toolbar);
			waitFor(() -> activity.findViewById(R.id.fragment_work_domain_email_input_email) != null);

			// Away and back, as to the QR scan: the back step already taken must not close the flow.
			controller.pause().stop().restart().start().resume();
			ShadowLooper.idleMainLooper();
			assertFalse(activity.isFinishing());
			assertNotNull(activity.findViewById(R.id.fragment_work_domain_email_input_email));
		} finally {
			services.stop();
		}
	}

	/** As the welcome screen's sign-up button opens it. */
	private static ActivityController<WorkDomainFlowActivity> open() throws Exception {
		PttServerSession.boot();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDomainFlowActivity.class)
				.putExtra(WorkDomainFlowActivity.EXTRA_ORIGIN, "sign_up");
		return Robolectric.buildActivity(WorkDomainFlowActivity.class, intent).setup();
	}

	/** Waits for the step's toolbar and taps its up button. */
	private static void tapUp(WorkDomainFlowActivity activity, int toolbarId) throws Exception {
		waitFor(() -> activity.findViewById(toolbarId) != null);
		Toolbar toolbar = activity.findViewById(toolbarId);
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
	}

	private static void type(WorkDomainFlowActivity activity, int layoutId, String text) {
		EditText field = activity.<TextInputLayout>findViewById(layoutId).getEditText();
		field.setText(text);
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}
}
