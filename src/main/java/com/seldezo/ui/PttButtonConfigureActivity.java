/*
 * Shows and edits the settings of one push-to-talk button, found by the id passed in the launching
 * intent. onCreate binds the views, looks the button up in the shared button store and attaches
 * the listeners. After that, onResume, the bus callbacks and the Bluetooth LE callback call
 * refreshButtonState, which may swap the button for an emergency-channel wrapper and then calls a
 * per-type method that shows or hides controls. Each user change (mode, background handling,
 * headset type, contact) is written to the button object and saved through buttons.updateButton.
 * Picking a contact starts a picker activity; contactIndex records which slot asked, survives
 * recreation through the saved-state bundle, and is read again in onActivityResult.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.core.BasePttButton;
import com.seldezo.client.core.ClientCore;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeExtrasEvents;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.buttons.BlacklistButton;
import com.seldezo.platform.buttons.BluetoothLeButton;
import com.seldezo.platform.buttons.BluetoothSppButton;
import com.seldezo.platform.buttons.ChannelButtonBinder;
import com.seldezo.platform.buttons.ConnectedHeadsetPttButton;
import com.seldezo.platform.buttons.HardwareButton;
import com.seldezo.platform.buttons.UsbPttButton;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.KeyIdentifierHolder;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonKeyCode;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.sdk.Activity;
import com.seldezo.ui.pttbuttons.ButtonSpecificView;
import com.seldezo.ui.pttbuttons.PttButtonConfigureView;
import com.seldezo.ui.pttbuttons.RecentOverlayButtonView;
import com.seldezo.ui.pttbuttons.VoxButtonView;

import java.text.NumberFormat;

import javax.inject.Inject;
import javax.inject.Provider;

// Зачем: экран настройки конкретной PTT-кнопки и контактов для неё.
// Что делает: инкапсулирует показ/скрытие контролов (Hardware/Bluetooth/Media/USB/Screen/…),
//              формирует список контактов, обрабатывает выбор контакта и обновляет состояние кнопки.
public class PttButtonConfigureActivity extends HiltInjectedActivity
        implements BluetoothLeExtrasEvents,
        PttButtonConfigureView {

    // region constants

    // ключи для сохранения состояния
    private static final String CONTACT_INDEX_KEY = "contactIndex";

    // extras / results
    public static final String BUTTON_ID_EXTRA = "buttonId";
    /**
     * Request code for the contact picker. onActivityResult tests the request code against the
     * literal 0, so the two values must stay equal.
     */
    private static final int REQUEST_CODE_CONTACT = 0;

    // endregion

    // region fields

    // view refs
    private TextView modeTitle;
    private Spinner modeSpinner;
    private TextView buttonTypeTitle;
    private TextView connectionText;
    private TextView rssiText;
    private TextView batteryText;
    /**
     * Labels above the three contact spinners. Their text depends on how many contact slots the
     * button has, as chosen in refreshButtonState.
     */
    private TextView primaryContactText;
    private TextView secondaryContactText;
    private TextView sosContactText;
    /**
     * The three contact spinners map to slot indexes 0, 1 and 2 in onContactSelected. Each
     * numbered locked text view is shown in place of its spinner when the emergency channel fills
     * that slot.
     */
    private Spinner contactSpinner;
    private TextView contactLockedText;
    private Spinner contactSpinner2;
    private TextView contactLockedText2;
    private Spinner contactSpinner3;
    private TextView contactLockedText3;
    /**
     * Headset type radio group. It is shown only for Headset2 and Headset3 buttons that are not
     * USB, and refreshButtonState hides it again on every pass.
     */
    private RadioGroup typeOptions;
    private RadioButton headsetType1Button;
    private RadioButton headsetType2Button;
    private SwitchCompat remoteControlSwitch;
    private Button deleteButton;

    /**
     * Used only to choose the default picker tab when the user has no users and no channels.
     */
    @Inject protected Recents _recents;
    /**
     * Resolved only when building the RecentOverlay button view in onCreate.
     */
    @Inject protected Provider<AnalyticsController> analytics;

    /**
     * Set in onCreate only for Vox and RecentOverlay buttons. While it is non-null it does its own
     * refresh, and the per-type show methods are skipped.
     */
    private ButtonSpecificView buttonSpecificView;

    /**
     * Original spinner background, kept while the mode spinner is disabled. A null value means the
     * background has not been replaced.
     */
    private Drawable savedBackground = null;

    // данные кнопки / системные сервисы
    private BasePttButton pttButton = new BlacklistButton(null, null, PttButtonMode.DISABLED, false);
    /**
     * Button store. It is assigned in onCreate and re-resolved on every refreshButtonState, and
     * all saves go through it.
     */
    private PttButtons buttons;
    /**
     * Network name of the client's account. It is passed to getButtonName to read the contact
     * stored in each slot.
     */
    private String accountName;
    /**
     * TAB extra from the last picker result that carried data. It is reused as the opening tab the
     * next time the picker is launched.
     */
    private String requestedTab;
    /**
     * Slot (0 to 2) that last opened the picker. -1 means no slot has asked yet, and
     * onActivityResult ignores results while it is negative.
     */
    private int contactIndex = -1;

    // endregion

    // region BluetoothLeExtrasEvents

    @Override
    public void onExtrasChanged(String deviceId) {
        // Only Bluetooth LE buttons show live RSSI and battery values, so a refresh happens only
        // when the changed device id equals this button's identifier.
        if (pttButton.getType() == ButtonSource.BluetoothLe) {
            String id = pttButton.getIdentifier();
            if (deviceId.equals(id)) {
                refreshButtonState();
            }
        }
    }

    // endregion

    // region PttButtonConfigureView

    @Override
    public android.app.Activity getActivity() {
        // Gives ButtonSpecificView implementations the hosting activity.
        return this;
    }

    @Override
    public LanguageManager getLocale() {
        return _locale;
    }

    @Override
    public PttButton getPttButton() {
        return pttButton;
    }

    @Override
    public PttButtons getPttButtons() {
        // Resolves the store again rather than returning the cached buttons field.
        return CoreServices.resolvePttButtons();
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public void setModeVisible(boolean isVisible) {
        // Title and spinner are always shown or hidden together.
        modeTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        modeSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setModeTitle(CharSequence title) {
        modeTitle.setText(title);
    }

    @Override
    public void setModeEnabled(boolean isEnabled) {
        // Besides toggling the spinner, disabling it swaps its background for a transparent color
        // and enabling restores the saved one.
        modeSpinner.setEnabled(isEnabled);
        // убираем/восстанавливаем фон при недоступности/доступности
        if (!isEnabled) {
            // The background is captured only on the first disable. A second disable in a row
            // would otherwise save the transparent color and lose the original.
            if (savedBackground == null) {
                savedBackground = modeSpinner.getBackground();
                int transparent = ContextCompat.getColor(PttButtonConfigureActivity.this, com.seldezo.core.R.color.Clear);
                modeSpinner.setBackgroundColor(transparent);
            }
            return;
        }

        // Restores the original background once and clears the saved copy, so the next disable
        // captures it again.
        if (savedBackground != null) {
            modeSpinner.setBackground(savedBackground);
            savedBackground = null;
        }
    }

    @Override
    public void setButtonModeOptions(PttButtonMode currentMode) {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, com.seldezo.core.R.layout.spinner_view_item);

        adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);

        // Item order is fixed: position 0 is hold-to-talk, 1 is toggle, and 2 is disabled, which
        // is present only when isAina is true. setModeFromIndex decodes the same positions, so
        // both must change together.
        adapter.add(localization.getString("advanced_key_action_type_ptt"));
        adapter.add(localization.getString("advanced_key_action_type_toggle"));
        if (pttButton.isAina()) {
            adapter.add(localization.getString("advanced_key_action_type_disabled"));
        }

        // Mode to position mapping: HOLD_TO_TALK gives 0, TOGGLE gives 1, and every other mode
        // gives 2. The starting value is always replaced by the switch.
        int selected = 1;

        switch (currentMode) {
            case HOLD_TO_TALK:
                selected = 0;
                break;
            case TOGGLE:
                selected = 1;
                break;
            default:
                selected = 2;
                break;
        }

        modeSpinner.setAdapter(adapter);
        // Any selection callback this causes reaches setModeFromIndex. That method saves only when
        // the mode actually differs, so showing the current mode again does not rewrite the
        // button.
        modeSpinner.setSelection(selected);
    }

    @Override
    public void setButtonTypeVisible(boolean isVisible) {
        buttonTypeTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonTypeText(CharSequence text) {
        buttonTypeTitle.setText(text);
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while inflating the layout is logged and closes the screen before any field is
        // bound.
        try {
            LayoutInflater inflator = LayoutInflater.from(this);
            View toolbarView = inflator.inflate(R.layout.activity_ptt_button_configure, null);
            setContentView(toolbarView);
        } catch (Throwable ex) {
            CoreServices.resolveLogger().error("Can't start ptt button configure activity", ex);
            finish();
            return;
        }

        // Привязка view по id — если чего-то нет, прерываем выполнение
        modeTitle = findViewById(R.id.configureModeTitle);
        modeSpinner = findViewById(R.id.configureModeSpinner);
        buttonTypeTitle = findViewById(R.id.buttonTypeTitle);
        connectionText = findViewById(R.id.buttonConnectionTextView);
        rssiText = findViewById(R.id.buttonRSSITextView);
        batteryText = findViewById(R.id.buttonBatteryLevelTextView);
        primaryContactText = findViewById(R.id.contactTextView);
        secondaryContactText = findViewById(R.id.contactTextView2);
        sosContactText = findViewById(R.id.contactTextView3);
        contactSpinner = findViewById(R.id.buttonContactSpinner);
        contactLockedText = findViewById(R.id.contactLockedTextView);
        contactSpinner2 = findViewById(R.id.buttonContactSpinner2);
        contactLockedText2 = findViewById(R.id.contactLockedTextView2);
        contactSpinner3 = findViewById(R.id.buttonContactSpinner3);
        contactLockedText3 = findViewById(R.id.contactLockedTextView3);
        remoteControlSwitch = findViewById(R.id.backgroundRemoteControlCheckBox);
        deleteButton = findViewById(R.id.buttonDelete);
        typeOptions = findViewById(R.id.buttonTypeOptions);
        headsetType1Button = findViewById(R.id.buttonType1);
        headsetType2Button = findViewById(R.id.buttonType2);

        // If any listed control is missing, a warning is logged and the screen closes before
        // listeners are attached or the button is looked up.
        if (modeTitle == null
                || modeSpinner == null
                || buttonTypeTitle == null
                || connectionText == null
                || rssiText == null
                || batteryText == null
                || primaryContactText == null
                || secondaryContactText == null
                || contactSpinner == null
                || contactSpinner2 == null
                || remoteControlSwitch == null
                || deleteButton == null) {
            CoreServices.resolveLogger().warn("Can't start ptt button configure activity (can't find a control)");
            finish();
            return;
        }

        // Получаем intent и инициализируем pttButton
        Intent intent = this.getIntent();
        // Without an intent there is no button id, so the screen closes.
        if (intent == null) {
            CoreServices.resolveLogger().warn("Can't start ptt button configure activity #1");
            finish();
            return;
        }

        // Восстанавливаем временный индекс контакта из savedInstanceState
        restoreContactIndex(savedInstanceState);

        // The client may not exist yet while the app is starting. In that case the screen closes
        // instead of reading the account.
        ClientCore client = ClientHolder.get();
        if (client == null) {
            CoreServices.resolveLogger().warn("Can't start ptt button configure activity: app is still starting");
            finish();
            return;
        }

        // Store and account name are cached here because the listeners attached below write
        // through buttons before the first refresh runs.
        buttons = CoreServices.resolvePttButtons();
        accountName = client.getAccount().getNetworkName();

        // Извлекаем буттон по id
        String buttonId = intent.getStringExtra(BUTTON_ID_EXTRA);
        // The screen calls methods that only BasePttButton offers. An unknown id gives null, which
        // fails the instanceof test, and this closes the screen just like a button of another
        // class.
        PttButton incomingPttButton = buttons.findById(buttonId);
        if (!(incomingPttButton instanceof BasePttButton)) {
            CoreServices.resolveLogger().warn("Can't start ptt button configure activity #2");
            finish();
            return;
        }

        pttButton = (BasePttButton) incomingPttButton;

        // Each selection is turned into a mode and saved only when it changes.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setModeFromIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each contact spinner passes its own slot index (0, 1 or 2) so one handler serves all
        // three.
        contactSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onContactSelected(contactSpinner, position, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        contactSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onContactSelected(contactSpinner2, position, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        contactSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onContactSelected(contactSpinner3, position, 2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The button is written only when the switch differs from the stored flag. As a result,
        // the setChecked calls made during refresh with the same value do not trigger a save.
        remoteControlSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean current = pttButton.isHandleInBackground();
            if (current != isChecked) {
                pttButton.setHandleInBackground(isChecked);
                buttons.updateButton(pttButton);
            }
        });

        // Only Vox and RecentOverlay buttons get a dedicated view. For every other type
        // buttonSpecificView stays null and refreshButtonState uses its type switch.
        switch (pttButton.getType()) {
            case Vox:
                buttonSpecificView = new VoxButtonView(this);
                break;
            case RecentOverlay:
                buttonSpecificView = new RecentOverlayButtonView(this, analytics.get());
                break;
            default:
                break;
        }

        if (buttonSpecificView != null) {
            // The dedicated view fills the width of the buttonSpecific container and takes only
            // the height it needs.
            ViewGroup viewGroup = findViewById(R.id.buttonSpecific);
            viewGroup.addView(buttonSpecificView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the slot index means a picker result that arrives after the activity is recreated
        // still goes to the slot that asked for it.
        outState.putInt(CONTACT_INDEX_KEY, contactIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // A result without data is ignored completely, including the remembered tab.
        if (resultIntent == null) {
            return;
        }

        // The tab is stored before the request and result codes are checked, so any returned
        // intent with data updates the tab used for the next picker launch.
        requestedTab = resultIntent.getStringExtra("TAB");

        // A contact is applied only when a slot has asked, the request code is the picker's and
        // the picker returned OK.
        if (contactIndex >= 0 && requestCode == 0 && resultCode == android.app.Activity.RESULT_OK) {
            // Мы ожидали контакт и получили OK — извлекаем имя/тип контакта и записываем в кнопку
            String contactName = resultIntent.getStringExtra("CONTACT_NAME");
            // When the picker sends no type, 0 is used for the lookup.
            int contactType = resultIntent.getIntExtra("CONTACT_TYPE", 0);

            if (!StringUtils.isEmpty(contactName)) {
                // The contact is looked up by name and type in the active account. The slot then
                // stores that account's network name and the contact id, and the button is saved.
                Account account = _activeAccount.get().invoke();
                if (account != null) {
                    ContactList contacts = account.getContacts();
                    Contact contact = contacts.findContact(contactName, contactType);
                    if (contact != null) {
                        pttButton.addButtonContact(contactIndex, account.getNetworkName(), contact.getId());
                        buttons.updateButton(pttButton);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ViewUtils.release(this);

        // The dedicated view is reset and dropped so nothing keeps using it after the activity is
        // gone.
        if (buttonSpecificView != null) {
            buttonSpecificView.reset();
            this.buttonSpecificView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled, by closing the screen. Every other item returns false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is removed here and added back in onResume, so Bluetooth LE extras updates
        // arrive only while the screen is in the foreground.
        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
        if (bluetooth != null) {
            bluetooth.removeListener(this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Обеспечиваем восстановление временного индекса контакта
        restoreContactIndex(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Уведомляем аналитику об открытии экрана
        CoreServices.resolveAnalyticsController().trackScreen("SettingsPTTButtonConfigure");

        // The dedicated view is resumed before the full refresh below calls its refresh method.
        if (buttonSpecificView != null) {
            buttonSpecificView.resume();
        }

        BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
        if (bluetooth != null) {
            bluetooth.addListener(this);
        }

        // A full refresh on every resume picks up button, account and emergency-channel changes
        // made while the screen was hidden.
        refreshButtonState();
    }

    // endregion

    // region Base activity

    public UiManager getUiManager() {
        return CoreServices.resolveUiManager();
    }

    public Permissions getPermissions() {
        return CoreServices.resolvePermissions();
    }

    @Override
    public void onPttBusEvent(Event pttEvent) {
        super.onPttBusEvent(pttEvent);

        int eventType = pttEvent.getEventType();
        // Only these four event types cause a refresh. Every other bus event is passed to the base
        // class and otherwise ignored.
        if (eventType != 7 && eventType != 72 && eventType != 100 && eventType != 118) {
            return;
        }
        refreshButtonState();
    }

    @Override
    public void onPttEventEnd() {
        super.onPttEventEnd();
        // Refreshes controls and then sets the title again from the possibly swapped button.
        refreshButtonState();
        this.updateTitle();
    }

    // endregion

    // region UI Bindings

    private void refreshButtonState() {
        ClientCore client = ClientHolder.get();
        if (client == null) {
            return;
        }

        // Whether an emergency channel exists decides if the button must be shown wrapped in a
        // ChannelButtonBinder.
        Channel channel = CoreServices.resolveEmergency().getEmergencyChannel();
        boolean hasEmergencyChannel = channel != null;

        // Wraps only a button that is not already wrapped. A hardware key identifier is passed
        // only for key-code buttons whose code the identifier reports as a media key; for any
        // other button it stays null.
        if (hasEmergencyChannel && !(pttButton instanceof ChannelButtonBinder)) {
            HardwareKeyIdentifier hardwareId = null;
            if (pttButton instanceof PttButtonKeyCode) {
                hardwareId = KeyIdentifierHolder.getIdentifier();
                if (hardwareId != null) {
                    if (!hardwareId.isMediaKey(((PttButtonKeyCode) pttButton).getKeyCode())) {
                        hardwareId = null;
                    }
                }
            }

            // bind may return null, and then the unwrapped button stays in use for this refresh.
            ChannelButtonBinder pmrButton = ChannelButtonBinder.bind(pttButton, channel, hardwareId);
            if (pmrButton != null) {
                pttButton = pmrButton;
            }
        }

        // When the channel disappears, the wrapper is replaced by its original. Because of this,
        // refreshes switch between the two forms without nesting wrappers.
        if (!hasEmergencyChannel && pttButton instanceof ChannelButtonBinder) {
            pttButton = ((ChannelButtonBinder) pttButton).getOriginal();
        }

        updateTitle();

        // Store and account name are resolved again because either may have changed since
        // onCreate.
        buttons = CoreServices.resolvePttButtons();
        accountName = client.getAccount().getNetworkName();

        LanguageManager localization = CoreServices.resolveLanguageManager();

        // Кнопка удаления
        deleteButton.setText(localization.getString("menu_button_delete"));
        // Remote control switch
        remoteControlSwitch.setText(localization.getString("advanced_background_remote_control_enable"));

        // Для кастомных кнопок показываем кнопку удаления, иначе скрываем
        if (pttButton.isCustom()) {
            // Only custom buttons can be deleted. The click removes the current button, wrapped or
            // not, from the store and closes the screen.
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> {
                buttons.removeButton(pttButton);
                finish();
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // Поддержка контактов у кнопок
        boolean contactsSupported = pttButton.hasButtonContacts() && (client.isAuthenticatedConnected() || client.isAlwaysShowContacts());
        // getEmergencyFlag is used as the number of contact slots. For example, a flag of 3 shows
        // all three spinners, while 1 shows only the first. When contacts are unsupported the
        // count is 0 and every slot is hidden.
        int contactCount = contactsSupported ? pttButton.getEmergencyFlag() : 0;

        primaryContactText.setVisibility(contactsSupported ? View.VISIBLE : View.GONE);
        contactSpinner.setVisibility(contactsSupported ? View.VISIBLE : View.GONE);

        // The second slot needs more than one contact, and the third needs more than two.
        contactSpinner2.setVisibility(contactCount > 1 ? View.VISIBLE : View.GONE);
        secondaryContactText.setVisibility(contactCount > 1 ? View.VISIBLE : View.GONE);

        contactSpinner3.setVisibility(contactCount > 2 ? View.VISIBLE : View.GONE);
        sosContactText.setVisibility(contactCount > 2 ? View.VISIBLE : View.GONE);

        // With 2 slots the labels read primary and secondary. With 3 they read first, second and
        // SOS. Any other supported count gets one generic label on the first slot.
        if (contactCount == 2) {
            primaryContactText.setText(localization.getString("advanced_button_primary_contact_title"));
            secondaryContactText.setText(localization.getString("advanced_button_secondary_contact_title"));
        } else if (contactCount == 3) {
            primaryContactText.setText(localization.getString("advanced_button_first_contact_title"));
            secondaryContactText.setText(localization.getString("advanced_button_second_contact_title"));
            sosContactText.setText(localization.getString("advanced_button_sos_contact_title"));
        } else if (contactsSupported) {
            primaryContactText.setText(localization.getString("advanced_button_contact_title"));
        }

        // Controls that only some types show are hidden first, so nothing opened by an earlier
        // refresh for a different type stays visible.
        typeOptions.setVisibility(View.GONE);
        contactLockedText.setVisibility(View.GONE);

        // В зависимости от типа кнопки показываем соответствующие специализированные контролы
        if (this.buttonSpecificView != null) {
            // A dedicated view updates itself, and the per-type switch is skipped.
            this.buttonSpecificView.refresh();
        } else {
            // Types without a case here keep only the contact-slot visibility set above.
            switch (pttButton.getType()) {
                case Screen:
                    showScreenControls();
                    break;
                case Hardware:
                    showHardwareControls();
                    break;
                case BluetoothSpp:
                    showBluetoothSppControls();
                    break;
                case Media:
                    showMediaControls();
                    break;
                case Usb:
                    showUsbControls();
                    break;
                case Headset1:
                    showHeadset1Controls();
                    break;
                case Headset2:
                // Headset2 and Headset3 share one method, which also lets the user switch between
                // them.
                case Headset3:
                    showHeadsetSpecializedControls();
                    break;
                case BluetoothLe:
                    showBluetoothLeControls();
                    break;
                case CodaWheel:
                    showCodaWheelControls();
                    break;
                case Plantronics:
                    showPlantronicsControls();
                    break;
                case Dellking:
                    showDellkingControls();
                    break;
                case BlueParrott:
                    showBlueParrottControls();
                    break;
                case Emergency:
                    showEmergencyControls();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Four button types use only this: fill the first two contact spinners and hide the mode and
     * type rows.
     */
    private void showCommonControls() {
        // Заполняем спиннеры первого и второго контактов
        setContactSpinner(contactSpinner, this.pttButton.getButtonName(0, accountName));
        setContactSpinner(contactSpinner2, this.pttButton.getButtonName(1, accountName));
        // Скрываем поле выбора режима и тип (специализиров.)
        setModeVisible(false);
        setButtonTypeVisible(false);
    }

    /**
     * Starts from the Headset1 layout and then always disables the mode spinner. USB headsets stop
     * there with no type choice.
     */
    private void showHeadsetSpecializedControls() {
        // Для headset2/headset3 покажем выбор типа гарнитуры (radio: type1/type2)
        LanguageManager localization = CoreServices.resolveLanguageManager();
        ConnectedHeadsetPttButton button = (ConnectedHeadsetPttButton) this.pttButton;
        this.showHeadset1Controls();
        this.setModeEnabled(false);

        if (button.getUsb()) {
            return;
        }

        setButtonTypeText(localization.getString("options_ptt_button_headset_type_selection"));
        typeOptions.setVisibility(View.VISIBLE);
        // The listener is cleared before check() so that selecting the stored type in code does
        // not change and save the button.
        typeOptions.setOnCheckedChangeListener(null);
        headsetType1Button.setText(localization.getString("options_ptt_button_headset_specialized_1"));
        headsetType2Button.setText(localization.getString("options_ptt_button_headset_specialized_2"));

        // A Headset3 button checks the second radio button, and anything else checks the first.
        if (pttButton.getType() == ButtonSource.Headset3) {
            typeOptions.check(R.id.buttonType2);
        } else {
            typeOptions.check(R.id.buttonType1);
        }

        // While the headset-hook PTT setting is on, the type choice is shown but disabled and no
        // listener is attached.
        if (config.getHeadsetHookPtt().getValue()) {
            ViewUtils.setGroupEnabled(typeOptions, false);
            return;
        }

        ViewUtils.setGroupEnabled(typeOptions, true);
        typeOptions.setOnCheckedChangeListener((group, checkedId) -> {
            // Checking the second option stores Headset3 and the first stores Headset2. The button
            // is then saved and the title set again.
            pttButton.setType(checkedId == R.id.buttonType2 ? ButtonSource.Headset3 : ButtonSource.Headset2);
            buttons.updateButton(pttButton);
            updateTitle();
        });
    }

    private void showHeadset1Controls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        // Casting requires the button to be a ConnectedHeadsetPttButton, which Headset2 and
        // Headset3 also satisfy through the caller above.
        ConnectedHeadsetPttButton button = (ConnectedHeadsetPttButton) this.pttButton;
        // Headset1: показываем тип действия и опции обработки в фоне
        setModeTitle(localization.getString("advanced_key_action_type"));
        this.setButtonModeOptions(this.pttButton.getAction());
        // For USB headsets the action type is shown but cannot be changed.
        if (button.getUsb()) {
            setModeEnabled(false);
        }
        setContactSpinner(contactSpinner, this.pttButton.getButtonName(0, accountName));
        setContactSpinner(contactSpinner2, this.pttButton.getButtonName(1, accountName));
        // If this matches the stored flag, the switch listener sees no difference and saves
        // nothing.
        remoteControlSwitch.setChecked(button.isHandleInBackground());
        remoteControlSwitch.setVisibility(View.VISIBLE);
        setButtonTypeVisible(false);
    }

    private void showBluetoothSppControls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        // BluetoothSpp — данные соединения отображаются в connectionText
        setContactSpinner(contactSpinner, this.pttButton.getButtonName(0, accountName));

        // Обновляем дополнительные спиннеры контактов и показываем basic info
        updateContactSpinners();
        setModeVisible(false);
        connectionText.setVisibility(View.VISIBLE);
        setButtonTypeText(localization.getString("configure_ptt_button_bluetooth"));
        BluetoothSppButton button = (BluetoothSppButton) this.pttButton;
        // The connection label reflects the button's own connection state at the time of the
        // refresh.
        boolean isConnected = button.getConnectionState().isConnected();

        if (isConnected) {
            connectionText.setText(localization.getString("configure_ptt_button_connected"));
        } else {
            connectionText.setText(localization.getString("configure_ptt_button_disconnected"));
        }
    }

    private void showBluetoothLeControls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();

        setContactSpinner(contactSpinner, this.pttButton.getButtonName(0, accountName));

        // Обновляем дополнительные спиннеры контактов и показываем basic info
        updateContactSpinners();
        setModeVisible(false);
        connectionText.setVisibility(View.VISIBLE);
        // RSSI and battery are shown only when the button is connected, a Bluetooth LE client
        // exists and that client reports a value; every other case hides them.
        boolean isConnected = ((BluetoothLeButton) pttButton).getConnectionState().isConnected();

        setButtonTypeText(localization.getString("configure_ptt_button_bluetooth_le"));

        if (isConnected) {
            connectionText.setText(localization.getString("configure_ptt_button_connected"));
        } else {
            connectionText.setText(localization.getString("configure_ptt_button_disconnected"));
        }

        if (isConnected) {
            BluetoothLeClientInterface bluetooth = CoreServices.resolveBluetoothLeClient();
            if (bluetooth != null) {
                Integer rssi = bluetooth.getRssi(pttButton.getIdentifier());
                Integer batteryLevel = bluetooth.getBatteryLevel(pttButton.getIdentifier());

                if (rssi != null) {
                    String rssiTemplate = localization.getString("configure_ptt_button_rssi");
                    // The %value% placeholder is replaced with the number formatted for the
                    // default locale. For example, an RSSI of -67 is inserted as "-67".
                    String rssiText = rssiTemplate.replace("%value%", NumberFormat.getInstance().format(rssi));
                    this.rssiText.setText(rssiText);
                    this.rssiText.setVisibility(View.VISIBLE);
                } else {
                    this.rssiText.setVisibility(View.GONE);
                }

                if (batteryLevel != null) {
                    // The same placeholder scheme applies to the percent template, so a battery
                    // level of 85 is inserted as "85".
                    String bfText = localization.getString("util_percent").replace("%value%", NumberFormat.getInstance().format(batteryLevel));
                    this.batteryText.setText(bfText);
                    this.batteryText.setVisibility(View.VISIBLE);
                } else {
                    this.batteryText.setVisibility(View.GONE);
                }
            } else {
                this.rssiText.setVisibility(View.GONE);
                this.batteryText.setVisibility(View.GONE);
            }
        } else {
            this.rssiText.setVisibility(View.GONE);
            this.batteryText.setVisibility(View.GONE);
        }
    }

    private void showMediaControls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        // Media: настройка действия и фоновой обработки
        setModeTitle(localization.getString("advanced_key_action_type"));
        // Media buttons get the action type, two contact slots and the background-handling switch.
        this.setButtonModeOptions(this.pttButton.getAction());
        this.setContactSpinner(contactSpinner, this.pttButton.getButtonName(0, accountName));
        this.setContactSpinner(contactSpinner2, this.pttButton.getButtonName(1, accountName));
        this.remoteControlSwitch.setChecked(this.pttButton.isHandleInBackground());
        this.remoteControlSwitch.setVisibility(View.VISIBLE);
        setButtonTypeVisible(false);
    }

    private void showHardwareControls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        // -1 marks a button that is not a HardwareButton, and it hides both the type label and the
        // key-code text.
        int keyCode = pttButton instanceof HardwareButton ? pttButton.getKeyCode() : -1;
        setModeTitle(localization.getString("advanced_key_action_type"));
        setButtonModeOptions(pttButton.getAction());
        this.setContactSpinner(this.contactSpinner, this.pttButton.getButtonName(0, accountName));
        this.setContactSpinner(this.contactSpinner2, this.pttButton.getButtonName(1, accountName));
        remoteControlSwitch.setChecked(pttButton.isHandleInBackground());
        remoteControlSwitch.setVisibility(View.VISIBLE);
        setButtonTypeVisible(keyCode >= 0);
        connectionText.setVisibility(keyCode < 0 ? View.GONE : View.VISIBLE);

        if (keyCode >= 0) {
            String keyCodeText = localization.getString("configure_ptt_button_keycode");
            setButtonTypeText(keyCodeText);
            // The key code is formatted for the locale. In an English locale, code 24 shows "24"
            // and code 1000 would show "1,000".
            String legible = NumberFormat.getInstance().format(keyCode);
            connectionText.setText(legible);
        }
    }

    private void showScreenControls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        // Screen key: простая настройка действия и отсутствие дополнительных контролов
        setModeTitle(localization.getString("advanced_screen_key_action_type"));
        // Screen buttons get only the action type. No contact spinner is filled here.
        setButtonModeOptions(pttButton.getAction());
        setButtonTypeVisible(false);
    }

    private void showUsbControls() {
        LanguageManager localization = CoreServices.resolveLanguageManager();
        // USB: basic spinners и опция фоновой обработки
        BasePttButton button = pttButton;
        // The cast requires USB-type buttons to be UsbPttButton instances.
        UsbPttButton usb = (UsbPttButton) button;
        setContactSpinner(contactSpinner, button.getButtonName(0, accountName));
        updateContactSpinners();
        setModeTitle(localization.getString("advanced_key_action_type"));
        this.setButtonModeOptions(pttButton.getAction());
        remoteControlSwitch.setChecked(usb.isHandleInBackground());
        remoteControlSwitch.setVisibility(View.VISIBLE);
        setButtonTypeVisible(false);
    }

    /**
     * Shares the common layout of two contact slots with no mode or type row.
     */
    private void showBlueParrottControls() {
        showCommonControls();
    }

    private void showDellkingControls() {
        showCommonControls();
    }

    private void showPlantronicsControls() {
        showCommonControls();
    }

    private void showCodaWheelControls() {
        showCommonControls();
    }

    private void showEmergencyControls() {
        Channel channel = CoreServices.resolveEmergency().getEmergencyChannel();
        // With no emergency channel there is nothing to show, and the layout from the generic part
        // of the refresh stays as it is.
        if (channel == null) {
            return;
        }

        LanguageManager localization = CoreServices.resolveLanguageManager();
        // The first slot is locked to the channel name in place of a spinner.
        contactLockedText.setVisibility(View.VISIBLE);
        contactSpinner.setVisibility(View.GONE);
        contactLockedText.setText(ContactNames.getFormattedName(channel));
        setModeVisible(false);
        setButtonTypeText(localization.getString("advanced_key_trigger_delay"));
        connectionText.setVisibility(View.VISIBLE);
        // The type row is reused to show the configured key trigger delay, formatted by the
        // language manager.
        long delay = config.getKeyTriggerDelay().getValue();
        connectionText.setText(localization.formatDelay(delay));
    }

    private void updateTitle() {
        // The window title is the button id.
        setTitle(pttButton.getId());
    }

    // endregion

    // region Helper Methods

    // Устанавливает режим на основе индекса спиннера
    private void setModeFromIndex(int index) {
        // Positions match setButtonModeOptions: 0 is hold-to-talk, 1 is toggle, and any higher
        // position means disabled.
        PttButtonMode newMode;
        switch (index) {
            case 0:
                newMode = PttButtonMode.HOLD_TO_TALK;
                break;
            case 1:
                newMode = PttButtonMode.TOGGLE;
                break;
            default:
                newMode = PttButtonMode.DISABLED;
                break;
        }

        // Saving only on a real change keeps selection callbacks from programmatic setSelection
        // calls from rewriting the button.
        if (pttButton.getAction() != newMode) {
            pttButton.setAction(newMode);
            buttons.updateButton(pttButton);
        }
    }

    // Восстанавливает индекс выбранного контакта (если имеется в savedInstanceState)
    private void restoreContactIndex(Bundle savedInstanceState) {
        // A null bundle on a fresh start keeps the current value. A bundle without the key also
        // keeps it, because the current value is the default.
        if (savedInstanceState == null) {
            return;
        }
        contactIndex = savedInstanceState.getInt(CONTACT_INDEX_KEY, contactIndex);
    }

    // Второй и третий контакт: при активном экстренном канале вместо спиннера показывается этот канал
    private void updateContactSpinners() {
        // With exactly 2 slots, the second slot shows the emergency channel when the feature is
        // enabled and the channel exists and is available. With 3 slots only the third slot does;
        // for example, 3 slots with an active channel give a spinner for slot two and the locked
        // channel for slot three.
        int count = pttButton.getEmergencyFlag();
        Emergency emergency = CoreServices.resolveEmergency();
        Channel channel = emergency.getEmergencyChannel();
        if (count >= 2) {
            if (count == 2 && emergency.isEnabled() && channel != null && channel.isAvailable()) {
                showEmergencyContact(contactSpinner2, secondaryContactText, contactLockedText2, channel);
            } else {
                bindContactSpinner(contactSpinner2, pttButton.getButtonName(1, accountName), secondaryContactText, contactLockedText2);
            }
        }
        if (count >= 3) {
            if (emergency.isEnabled() && channel != null && channel.isAvailable()) {
                showEmergencyContact(contactSpinner3, sosContactText, contactLockedText3, channel);
                // Returning here skips binding a spinner for the third slot, since the channel has
                // taken its place.
                return;
            }
            bindContactSpinner(contactSpinner3, pttButton.getButtonName(2, accountName), sosContactText, contactLockedText3);
        }
    }

    private void setContactSpinner(Spinner spinner, String button) {
        // No title or locked text view is passed, so the lock icon and the locked name are left
        // untouched.
        bindContactSpinner(spinner, button, null, null);
    }

    private void bindContactSpinner(Spinner spinner, String buttonContact, TextView emergencyTitle, TextView emergencyNameText) {
        Contact contact = null;

        if (emergencyTitle != null) {
            // Removes the lock icon that showEmergencyContact may have added to this slot's title.
            emergencyTitle.setCompoundDrawables(null, null, null, null);
        }

        if (emergencyNameText != null) {
            emergencyNameText.setVisibility(View.GONE);
        }

        // The stored contact name is resolved in the active account. With no account or no match
        // the spinner gets no header.
        Account account = _activeAccount.get().invoke();
        if (account != null) {
            ContactList contactList = account.getContacts();
            contact = contactList.findContact(buttonContact);
        }

        ContactSpinnerAdapter adapter = new ContactSpinnerAdapter(this, com.seldezo.core.R.layout.spinner_view_item);

        adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);

        // The header that shows the current contact is added only when the contact was found.
        if (contact != null) {
            adapter.setHeader(ContactNames.getFormattedName(contact), ContactNames.getDefaultName(contact.getType()));
            adapter.setSelectable(true);
        }

        // "Select" is always added last. onContactSelected opens the picker only for the last
        // position, so this order must be kept.
        adapter.add(this._locale.getString("advanced_button_contact_none"));
        adapter.add(this._locale.getString("advanced_button_contact_select"));

        spinner.setAdapter(adapter);
        // Each bind resets the spinner to its first position.
        spinner.setSelection(0);
    }

    private void showEmergencyContact(Spinner spinner, TextView title, TextView spinnerValue, Contact contact) {
        LanguageManager localization = CoreServices.resolveLanguageManager();

        // The spinner is hidden, the locked text shows the channel, and the title changes to the
        // emergency heading with a lock icon.
        spinnerValue.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        title.setText(localization.getString("advanced_button_emergency_contact_title"));
        spinnerValue.setText(ContactNames.getFormattedName(contact));
        title.setCompoundDrawables(null, null, LockedTextHelper.lockIconFor(title), null);
    }

    private void onContactSelected(Spinner spinner, int position, int index) {
        // The slot is recorded before anything else so that the picker result can be routed back
        // to it.
        this.contactIndex = index;
        Account account = this._activeAccount.get().invoke();
        if (account == null) {
            return;
        }

        String networkName = account.getNetworkName();

        // When the slot already has a contact, position 1 clears it. The check reads the slot with
        // the cached accountName, while the removal uses the active account's network name.
        if (pttButton.getButtonName(index, accountName) != null && position == 1) {
            pttButton.removeButtonContact(index, networkName);
            buttons.updateButton(pttButton);
            return;
        }

        // Only the last position, the "select" entry, goes on to open the picker. Every other
        // position is ignored.
        if (position != spinner.getAdapter().getCount() - 1) {
            return;
        }

        // Any failure while building or starting the picker is swallowed, so the screen stays open
        // and nothing changes.
        try {
            Intent intent = new Intent(this, Activity.class);
            intent.setAction("android.intent.action.PICK");
            String tab = this.requestedTab;

            // Without a remembered tab, the picker opens on Users. If there are no users, it opens
            // on Channels when there are any channels, otherwise on Recents when the recents list
            // is not empty.
            if (StringUtils.isEmpty(tab)) {
                tab = getTabName(PickerTab.USERS);
                ContactList list = account.getContacts();
                if (list.userCount() == 0) {
                    if (list.channelCount() > 0) {
                        tab = getTabName(PickerTab.CHANNELS);
                    } else if (!this._recents.isEmpty()) {
                        tab = getTabName(PickerTab.RECENTS);
                    }
                }
            }

            // Produces "RECENTS,USERS,CHANNELS" as the picker's tab list.
            String tabs = joinTabNames(new PickerTab[] { PickerTab.RECENTS, PickerTab.USERS, PickerTab.CHANNELS });
            intent.putExtra("TABS", tabs);
            intent.putExtra("TAB", tab);
            intent.putExtra("THEME", "SELDEZO");
            intent.putExtra("configuringButton", true);
            // The result comes back to onActivityResult with this request code.
            this.startActivityForResult(intent, REQUEST_CODE_CONTACT);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Joins the tab names with commas and skips any tab without a name. A null array gives null,
     * and an array with no named tabs gives an empty string.
     */
    private static String joinTabNames(PickerTab[] tabs) {
        if (tabs == null) {
            return null;
        } else {
            StringBuilder sb = null;

            for (PickerTab tab : tabs) {
                String s = getTabName(tab);
                if (s != null) {
                    if (sb == null) {
                        sb = new StringBuilder(s);
                    } else {
                        sb.append(",").append(s);
                    }
                }
            }

            if (sb != null) {
                return sb.toString();
            } else {
                return "";
            }
        }
    }

    /**
     * Returns each tab's fixed name, and null for any value without a case, which joinTabNames
     * then leaves out.
     */
    private static String getTabName(PickerTab tab) {
        switch (tab) {
            case RECENTS:
                return "RECENTS";
            case USERS:
                return "USERS";
            case CHANNELS:
                return "CHANNELS";
            default:
                return null;
        }
    }

    // endregion

    public enum PickerTab {
        RECENTS,
        USERS,
        CHANNELS
    }

}
