/*
 * Turns vendor-specific hardware button broadcasts into press, release and accessory events for a
 * PTT key processor. handleIntent waits until a client core exists and replays the intent once it
 * does. It drops intents with no action or while sign-in is locked out, then decides whether the
 * app should stay hidden. It then tries a fixed chain of handlers, and the first one that claims
 * the action ends the chain; onReceive then aborts the broadcast if it is ordered. Key codes come
 * from the intent's KeyEvent extra or from name tables, and pressButton may also bring the UI to
 * the front, at most once per throttle window.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldezo.client.core.ClientCore;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInPath;
import com.seldezo.core.UiManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.buttons.ButtonKeyCodes;
import com.seldezo.platform.buttons.CameraKeyUtils;
import com.seldezo.platform.buttons.HardwareButton;
import com.seldezo.platform.buttons.HoneywellPttParser;
import com.seldezo.platform.buttons.NamedKeyCodes;
import com.seldezo.platform.buttons.SamsungKeyHandler;
import com.seldezo.platform.buttons.ScanButtonKeyCodes;
import com.seldezo.platform.buttons.SpecialButtons;
import com.seldezo.platform.buttons.UlefoneButtons;
import com.seldezo.platform.input.PttButtonEvent;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbuttons.AccessoryButtonEvent;
import com.seldezo.pttbuttons.ButtonAction;
import com.seldezo.pttbuttons.ButtonAction2;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.KeyIdentifierHolder;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.TimeUtils;

import dagger.Lazy;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

/**
 * Receiver class for processing the external PTT button events.
 */
public class PttButtonReceiver  extends HiltInjectedReceiver {
  /**
   * Used for the debug and warning traces of every handled intent.
   */
  @Inject
  protected Logger _logger;

  /**
   * A Provider rather than an instance: handleIntent calls get() once per handled intent.
   */
  @Inject
  protected Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  /**
   * Only its screen-state set is read, to detect the locked-out sign-in state.
   */
  @Inject
  protected Lazy<PluginRegistry> _pluginRegistryProvider;

  /**
   * Replays handleIntent for broadcasts that arrive before the client core exists.
   */
  @Inject
  protected AppInitDelayedAction _appInitDelayedAction;

  // Known accessory actions
  public static final String KyoceraPttButton = "com.kyocera.intent.action.PTT_BUTTON";
  /**
   * Some of these actions are matched with equalsIgnoreCase by the dedicated handlers, while the
   * arrays below are matched case-sensitively by containsAction.
   */
  public static final String KyoceraAndroidPttButton = "com.kyocera.android.intent.action.PTT_BUTTON";
  public static final String KodiakPttButton = "com.kodiak.intent.action.PTT_BUTTON";
  public static final String KodiakSosKey = "com.kodiak.intent.action.KEYCODE_SOS";
  public static final String RuggearChannelNext = "com.ruggear.intent.action.PTT.CHANNEL.next";
  public static final String RuggearChannelPrev = "com.ruggear.intent.action.PTT.CHANNEL.prev";
  public static final String RuggearSos = "com.ruggear.intent.action.SOS";
  public static final String DflCameraUp = "com.dfl.a9.camup";
  public static final String DflCameraDown = "com.dfl.a9.camdown";
  public static final String HoneywellAudioPttState = "com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE";
  public static final String KyoceraSpeakerKey = "com.kyocera.android.intent.action.PHONE_SPEAKER_KEY";
  public static final String KyoceraSosButton = "com.kyocera.intent.action.SOS_BUTTON";
  public static final String KyoceraCameraKeyEvent = "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT";

  public static final String SosDownAction = "android.intent.action.SOS.down";
  public static final String SosUpAction = "android.intent.action.SOS.up";
  public static final String PttUpAction = "android.intent.action.PTT.up";
  public static final String PttDownAction = "android.intent.action.PTT.down";
  public static final String FuncLongPressAction = "android.intent.action.FUNC_LONG_PRESS";
  public static final String Button1KeyAction = "android.intent.action.button1Key";
  public static final String Button2KeyAction = "android.intent.action.button2Key";
  public static final String KeycodeForwardAction = "com.android.action.KEYCODE_FORWARD_NEW";
  public static final String KeycodeBackwardAction = "com.android.action.KEYCODE_BACKWARD";
  public static final String KeycodeSureAction = "com.android.action.KEYCODE_SURE";
  public static final String ElektrobitPttDown = "com.elektrobit.pttbutton.PTTBUTTON_DOWN";
  public static final String ElektrobitPttUp = "com.elektrobit.pttbutton.PTTBUTTON_UP";

  public static final String SeldezoPttToggle = "com.seldezo.ptt.toggle";
  public static final String SeldezoPttDown = "com.seldezo.ptt.down";
  public static final String SeldezoPttUp = "com.seldezo.ptt.up";
  public static final String SeldezoExtra1Down = "com.seldezo.intent.buttonExtra1.down";
  public static final String SeldezoExtra1Up = "com.seldezo.intent.buttonExtra1.up";
  public static final String SeldezoExtra2Down = "com.seldezo.intent.buttonExtra2.down";
  public static final String SeldezoExtra2Up = "com.seldezo.intent.buttonExtra2.up";
  public static final String SeldezoExtra3Down = "com.seldezo.intent.buttonExtra3.down";
  public static final String SeldezoExtra3Up = "com.seldezo.intent.buttonExtra3.up";
  public static final String SeldezoExtra4Down = "com.seldezo.intent.buttonExtra4.down";
  public static final String SeldezoExtra4Up = "com.seldezo.intent.buttonExtra4.up";
  public static final String SeldezoSosDown = "com.seldezo.intent.buttonSOS.down";
  public static final String SeldezoSosUp = "com.seldezo.intent.buttonSOS.up";

  public static final String SymbolL2Button = "com.symbol.button.L2";
  public static final String SymbolR2Button = "com.symbol.button.R2";

  public static final String AndroidPttDown = "com.android.ptt.down";
  public static final String AndroidPttUp = "com.android.ptt.up";

  public static final String SonimPttKeyDown = "com.sonim.intent.action.PTT_KEY_DOWN";
  public static final String SonimPttKeyUp = "com.sonim.intent.action.PTT_KEY_UP";
  public static final String SonimSosKeyDown = "com.sonim.intent.action.SOS_KEY_DOWN";
  public static final String SonimSosKeyUp = "com.sonim.intent.action.SOS_KEY_UP";

  public static final String ApolloPttButton = "com.apollo.intent.action.PTT_BUTTON";
  public static final String ApolloPanicButton = "com.apollo.intent.action.PANIC_BUTTON";

  public static final String ExtKeyVoiceDown = "com.android.extKey.voice.down";
  public static final String ExtKeyVoiceUp = "com.android.extKey.voice.up";
  public static final String ExtKeyOneDown = "com.android.extKey.one.down";
  public static final String ExtKeyOneUp = "com.android.extKey.one.up";
  public static final String ExtKeyTwoDown = "com.android.extKey.two.down";
  public static final String ExtKeyTwoUp = "com.android.extKey.two.up";
  public static final String ExtKeyThreeDown = "com.android.extKey.three.down";
  public static final String ExtKeyThreeUp = "com.android.extKey.three.up";

  public static final String RunboPttKeyDown = "com.runbo.ptt.key.down";
  public static final String RunboPttKeyUp = "com.runbo.ptt.key.up";

  public static final String BittiumEmergencyDown = "com.bittium.emergencybutton.EMERGENCY_DOWN";
  public static final String BittiumEmergencyUp = "com.bittium.emergencybutton.EMERGENCY_UP";

  public static final String SamsungHardKeyReport = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";

  public static final String McxControlKey = "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY";
  public static final String McxSosKey = "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY";

  public static final String FunctionKeyDownPressed = "android.intent.action.FUNCTION_KEY_DOWN_PRESSED";
  public static final String FunctionKeyReleased = "android.intent.action.FUNCTION_KEY_RELEASED";
  public static final String FunctionKey1DownPressed = "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED";
  public static final String FunctionKey1Released = "android.intent.action.FUNCTION_KEY1_RELEASED";

  /**
   * Actions found here (exact match) press a button whose key code comes from getKeyCodeForAction,
   * and the broadcast is always consumed.
   */
  private static final String[] DOWN_ACTIONS = new String[] {
      SeldezoPttDown,
      SeldezoExtra1Down,
      SeldezoExtra2Down,
      SeldezoExtra3Down,
      SeldezoExtra4Down,
      RunboPttKeyDown,
      DflCameraDown,
      ExtKeyVoiceDown,
      ExtKeyTwoDown,
      ExtKeyThreeDown,
      PttDownAction,
      ElektrobitPttDown,
      FunctionKeyDownPressed,
      FunctionKey1DownPressed,
      AndroidPttDown,
  };

  /**
   * Counterpart of DOWN_ACTIONS: a match releases the button resolved for the same action, and
   * only buttons already configured for that key code get a release.
   */
  private static final String[] UP_ACTIONS = new String[] {
      SeldezoPttUp,
      SeldezoExtra1Up,
      SeldezoExtra2Up,
      SeldezoExtra3Up,
      SeldezoExtra4Up,
      RunboPttKeyUp,
      DflCameraUp,
      ExtKeyVoiceUp,
      ExtKeyTwoUp,
      ExtKeyThreeUp,
      PttUpAction,
      ElektrobitPttUp,
      FunctionKeyReleased,
      FunctionKey1Released,
      AndroidPttUp,
  };

  /**
   * Both down and up variants are listed because handleAccessoryKey works out the pressed state
   * itself; a match is consumed even when that method sends nothing.
   */
  private static final String[] SOS_ACTIONS = new String[] {
      KyoceraSpeakerKey,
      KyoceraCameraKeyEvent,
      KyoceraSosButton,
      SeldezoSosDown,
      SeldezoSosUp,
      SosDownAction,
      SosUpAction,
      ExtKeyOneDown,
      ExtKeyOneUp,
      BittiumEmergencyDown,
      BittiumEmergencyUp,
  };

  /**
   * Unlike the other lists, a match here is consumed only if handleAccessoryEvent reports that the
   * processor accepted a parsed event.
   */
  private static final String[] SPECIAL_ACTIONS = new String[] {
      HoneywellAudioPttState,
      SamsungHardKeyReport,
      RuggearChannelNext,
      RuggearChannelPrev,
  };

  /**
   * Key under which the deferred replay of handleIntent is registered.
   */
  private static final String HandleIntentLockName = "PttButtonReceiver_handleIntent";
  /**
   * Static, so the throttle is shared by every receiver instance; it holds the time of the last
   * foreground request in milliseconds.
   */
  private static long lastForegroundMs = 0;
  private static final long FOREGROUND_THROTTLE_MS = 500;
  /**
   * Only the presence of this extra is checked, never its value.
   */
  private static final String StayHiddenExtra = "com.seldezo.stayHidden";

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    if ((intent != null) && (context != null)) {
      if (handleIntent(context, intent)) {
        // Aborting stops lower-priority receivers, which only has meaning for an ordered
        // broadcast.
        if (isOrderedBroadcast()) {
          abortBroadcast();
        }
      }
    }
  }

  /**
   * The main intent handler.
   * @return true if the broadcast was consumed
   */
  private boolean handleIntent(Context context, Intent intent) {
    ClientCore core = ClientHolder.get();
    // The replay's result is ignored; returning true here makes onReceive abort an ordered
    // broadcast right away, before the intent is actually handled.
    if (core == null) {
      _logger.logDebug("(PTT) Delaying processing of a broadcast");
      _appInitDelayedAction.runWhenInitialized(HandleIntentLockName, () -> {
        handleIntent(context, intent);
        return Unit.INSTANCE;
      });
      return true;
    }

    String action = intent.getAction();
    _logger.logDebug("(PTT) Received ptt button broadcast with action: " + action);

    // Log the extras if any
    Bundle bundle = intent.getExtras();
    if ((bundle != null) && !bundle.isEmpty()) {
      _logger.logDebug("(PTT) Extras: " + bundle);
    }

    // A null action returns false, so the broadcast is left to other receivers.
    if (action == null) {
      _logger.logWarning("(PTT) Missing the action");
      return false;
    }

    Config config = CoreServices.resolveConfig();

    // Drop the intent if we're locked out regardless of what we're setup for
    boolean isLockedOut = ((Set) _pluginRegistryProvider.get().getScreenStates().getValue()).contains(SignInPath.lockedOut);
    if (isLockedOut) {
      _logger.logWarning("(PTT) App is locked out");
      return false;
    }

    PttKeyProcessor keyProcessor = _pttKeyProcessorProvider.get();
    ConfigEntry<Boolean> isForeground = config.getPttButtonAppForeground();

    // Decide whether the app should stay hidden while handling the button
    HardwareKeyIdentifier hardwareKeyIdentifier = KeyIdentifierHolder.getIdentifier();
    // A stored foreground flag overrides everything else. Example: the config holds true, so
    // hidden is false; with no stored value, the stay-hidden extra alone makes hidden true
    // whatever the identifier says.
    boolean hasForegroundFlag = isForeground.hasValue();
    boolean hidden;
    if (hasForegroundFlag) {
      // If Config already had the state recorded, just use it
      boolean inForeground = isForeground.getValue();
      hidden = !inForeground;
      _logger.logDebug("(PTT) Ptt button server app foreground flag: " + inForeground);
    } else {
      // Otherwise use the flag sent with the broadcast or the identifier's setting
      hidden = intent.hasExtra(StayHiddenExtra) ||
          ((hardwareKeyIdentifier != null) && hardwareKeyIdentifier.shouldStayHidden());
      _logger.logDebug("(PTT) Ptt button broadcast hidden flag: " + hidden);
    }

    // The order of these handlers matters, because the first one that returns true claims the
    // intent and the later ones never see it.
    if (handleToggleAction(action, intent, hidden, core, keyProcessor)) {
      return true;
    }

    // If identifier is available and understood the key, then there's no need to go further.
    if (hardwareKeyIdentifier != null) {
      // The identifier may decline an action or fail to resolve its key code, in which case the
      // generic handlers below still get a chance.
      if (handleHardwareButton(action, intent, hidden, keyProcessor, hardwareKeyIdentifier)) {
        return true;
      }
    }

    // hasForegroundFlag is passed as useTouchOverride: without a stored flag, the handler decides
    // hiding on its own.
    if (handlePttButtonAction(context, action, intent, hidden, hasForegroundFlag, keyProcessor)) {
      return true;
    }

    if (handleButtonKeycode(action, intent, hidden, keyProcessor)) {
      return true;
    }

    if (handleMcxKey(action, intent, hidden, hasForegroundFlag, keyProcessor)) {
      return true;
    }

    // Exact-match list checks come after all the dedicated handlers, so an action those handlers
    // claim never reaches these lists.
    if (containsAction(action, DOWN_ACTIONS)) {
      int keyCode = getKeyCodeForAction(action, intent);
      pressButton(keyCode, null, keyProcessor, hidden);
      return true;
    }

    if (containsAction(action, UP_ACTIONS)) {
      int keyCode = getKeyCodeForAction(action, intent);
      releaseButton(keyCode, null, keyProcessor);
      return true;
    }

    if (containsAction(action, SOS_ACTIONS)) {
      handleAccessoryKey(action, intent, keyProcessor);
      return true;
    }

    if (containsAction(action, SPECIAL_ACTIONS)) {
      return handleAccessoryEvent(intent, keyProcessor);
    }

    return false;
  }

  /**
   * Presses when the PTT manager has no outgoing message and releases otherwise. Both cases
   * resolve the key code the same way, so a repeated toggle alternates on the same button.
   */
  private boolean handleToggleAction(
      String action,
      Intent intent,
      boolean hidden,
      ClientCore core,
      PttKeyProcessor keyProcessor) {
    if (SeldezoPttToggle.equalsIgnoreCase(action)) {
      if (core.getPttManager().getOutgoingMessage() == null) {
        int keyCode = getKeyCodeForAction(action, intent);
        pressButton(keyCode, null, keyProcessor, hidden);
      } else {
        int keyCode = getKeyCodeForAction(action, intent);
        releaseButton(keyCode, null, keyProcessor);
      }
      return true;
    }
    return false;
  }

  /**
   * Claims the three PTT_BUTTON actions case-insensitively; once claimed it returns true even when
   * the extras or the KeyEvent are missing, or when the action is neither down nor up. On a down
   * event with no stored foreground flag, CameraKeyUtils decides hiding and the computed hidden
   * value is ignored.
   */
  private boolean handlePttButtonAction(
      Context context,
      String action,
      Intent intent,
      boolean hidden,
      boolean useTouchOverride,
      PttKeyProcessor keyProcessor) {
    boolean isKyocera = KyoceraPttButton.equalsIgnoreCase(action);
    if (!isKyocera && !KodiakPttButton.equalsIgnoreCase(action) &&
        !KyoceraAndroidPttButton.equalsIgnoreCase(action)) {
      return false;
    }

    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return true;
    }
    Object event = bundle.get(Intent.EXTRA_KEY_EVENT);
    if (!(event instanceof KeyEvent)) {
      return true;
    }
    KeyEvent keyEvent = (KeyEvent)event;
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      boolean stayHidden = !useTouchOverride ? CameraKeyUtils.shouldStayHidden(context) : hidden;
      int keyCode = getKeyCodeForAction(action, intent);
      pressButton(keyCode, null, keyProcessor, stayHidden);
      return true;
    }
    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
      int keyCode = getKeyCodeForAction(action, intent);
      releaseButton(keyCode, null, keyProcessor);
    }
    return true;
  }

  /**
   * The int extra "keycode" carries a key type, not the key code: 1 or 2 press, 3 releases, and
   * any other value, including a missing extra (-1), is consumed without effect.
   */
  private boolean handleButtonKeycode(
      String action,
      Intent intent,
      boolean hidden,
      PttKeyProcessor keyProcessor) {
    if (!Button1KeyAction.equals(action) && !Button2KeyAction.equals(action)) {
      return false;
    }

    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return true;
    }

    int keyType = bundle.getInt("keycode", -1);
    if ((keyType == 1) || (keyType == 2)) {
      int keyCode = getKeyCodeForAction(action, intent);
      pressButton(keyCode, null, keyProcessor, hidden);
      return true;
    }

    if (keyType == 3) {
      int keyCode = getKeyCodeForAction(action, intent);
      releaseButton(keyCode, null, keyProcessor);
      return true;
    }

    return true;
  }

  /**
   * The SOS action forwards the KeyEvent's own key code through sendButtonEvent, with down mapped
   * to a button event and anything else to a deferred event. The control action presses on
   * ACTION_DOWN and releases on any other action.
   */
  private boolean handleMcxKey(
      String action,
      Intent intent,
      boolean hidden,
      boolean useTouchOverride,
      PttKeyProcessor keyProcessor) {
    boolean isSos = McxSosKey.equalsIgnoreCase(action);
    if (!isSos && !McxControlKey.equalsIgnoreCase(action)) {
      return false;
    }

    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return true;
    }
    Object event = bundle.get(Intent.EXTRA_KEY_EVENT);
    if (!(event instanceof KeyEvent)) {
      return true;
    }
    KeyEvent keyEvent = (KeyEvent)event;
    boolean isKeyDownEvent = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    if (McxSosKey.equalsIgnoreCase(action)) {
      int keyCode = keyEvent.getKeyCode();
      sendButtonEvent(keyProcessor, keyCode, isKeyDownEvent, null);
      return true;
    }
    if (isKeyDownEvent) {
      // Example: with no stored foreground flag, useTouchOverride is false, so stayHidden is true
      // whatever hidden holds; with a stored flag, hidden alone decides.
      boolean stayHidden = !useTouchOverride || hidden;
      int keyCode = getKeyCodeForAction(action, intent);
      pressButton(keyCode, null, keyProcessor, stayHidden);
      return true;
    }
    int keyCode = getKeyCodeForAction(action, intent);
    releaseButton(keyCode, null, keyProcessor);
    return true;
  }

  /**
   * Returns false only when the identifier does not recognize the action or resolves key code -1.
   * In every other case it consumes the intent.
   */
  private boolean handleHardwareButton(
      String action,
      Intent intent,
      boolean hidden,
      PttKeyProcessor keyProcessor,
      HardwareKeyIdentifier hardwareKeyIdentifier) {
    if (!hardwareKeyIdentifier.recognizes(action, intent)) {
      return false;
    }

    // Resolve the key code of the event
    int keyCode = hardwareKeyIdentifier.getKeyCode(action, intent);
    if (keyCode == -1) {
      return false;
    }

    // If it's a special key, handle it accordingly
    ButtonAction2 special = hardwareKeyIdentifier.getSpecialFunction(keyCode);
    // A special function is sent as a single PRESSED event carrying that function; no release
    // follows for it.
    if (special != null) {
      _logger.logDebug("(BUTTONS) Got special button event: " + keyCode);
      PttButtonEvent e = new PttButtonEvent(keyCode, ButtonAction.PRESSED, special);
      keyProcessor.processAccessoryEvent(e, hardwareKeyIdentifier);
      return true;
    }

    // Accessory keys are sent as button events while the processor is idle
    boolean isButtonEvent = !keyProcessor.isActive() && hardwareKeyIdentifier.isAccessoryKey(keyCode);

    boolean isKeyDownEvent = hardwareKeyIdentifier.isKeyDown(action, intent);
    if (isButtonEvent) {
      sendButtonEvent(keyProcessor, keyCode, isKeyDownEvent, hardwareKeyIdentifier);
      return true;
    }

    if (isKeyDownEvent) {
      pressButton(keyCode, hardwareKeyIdentifier, keyProcessor, hidden);
      return true;
    }

    releaseButton(keyCode, hardwareKeyIdentifier, keyProcessor);
    return true;
  }

  /**
   * Uses the configured button for the key code, or builds an ad hoc hold-to-talk button with a
   * fresh id; its id string is null when the key code is -1. The foreground is requested only
   * after the processor accepts the press and the app is not meant to stay hidden.
   */
  private void pressButton(
      int keyCode,
      HardwareKeyIdentifier hardwareKeyIdentifier,
      PttKeyProcessor keyProcessor,
      boolean hidden) {
    PttButton button = CoreServices.resolvePttButtons().findByKeyCode(keyCode);
    if (button == null) {
      String id = (keyCode != -1) ? Integer.toString(keyCode) : null;
      button = new HardwareButton(CoreServices.resolveCrypto().generateId(), id, PttButtonMode.HOLD_TO_TALK, true);
    }

    // Only an accepted press may bring the app to the front
    if (!keyProcessor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.PRESSED,
        ButtonAction2.Ptt1), hardwareKeyIdentifier)) {
      return;
    }
    if (hidden) {
      return;
    }

    // Check if the button is configured to require the foreground app
    PttButton internalPttButton = CoreServices.resolvePttButtons().findById(button.getId());
    // A button found by id that is marked as hardware never brings the app forward. When the id
    // lookup finds nothing, the app comes forward only if an identifier was supplied.
    boolean skipForeground = (internalPttButton != null) && internalPttButton.isHardware();
    if (skipForeground || (internalPttButton == null) && (hardwareKeyIdentifier == null)) {
      return;
    }

    bringToForeground(keyProcessor);
  }

  /**
   * Unlike pressButton, it builds no ad hoc button: a key code with no configured button sends no
   * release.
   */
  private static void releaseButton(
      int keyCode,
      HardwareKeyIdentifier hardwareKeyIdentifier,
      PttKeyProcessor keyProcessor) {
    PttButton button = CoreServices.resolvePttButtons().findByKeyCode(keyCode);
    if (button == null) {
      return;
    }
    keyProcessor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.RELEASED,
        ButtonAction2.Ptt1), hardwareKeyIdentifier);
  }

  /**
   * Maps SOS-style actions to a key code and a pressed state. The Kyocera speaker and SOS actions
   * read the state from the KeyEvent extra and count as released when it is missing; the
   * camera-key event always counts as pressed. The generic SOS actions map only on S700 devices.
   * Any action left with -1 sends nothing.
   */
  private static void handleAccessoryKey(String action, Intent intent, PttKeyProcessor keyProcessor) {
    boolean isPressed = true;
    int keyCode = -1;
    if (KyoceraSpeakerKey.equalsIgnoreCase(action) ||
      KyoceraSosButton.equalsIgnoreCase(action)) {
      isPressed = isKeyDownEvent(intent);
      keyCode = CameraKeyUtils.getCameraKeyCode();
    } else if (KyoceraCameraKeyEvent.equalsIgnoreCase(action)) {
      keyCode = CameraKeyUtils.getCameraKeyCode();
    } else if (SeldezoSosDown.equalsIgnoreCase(action) ||
        BittiumEmergencyDown.equalsIgnoreCase(action)) {
      isPressed = true;
      keyCode = ScanButtonKeyCodes.getPttKeyCode();
    } else if (SeldezoSosUp.equalsIgnoreCase(action) ||
        BittiumEmergencyUp.equalsIgnoreCase(action)) {
      isPressed = false;
      keyCode = ScanButtonKeyCodes.getPttKeyCode();
    } else if (SosDownAction.equalsIgnoreCase(action) &&
        SpecialButtons.isS700Device()) {
      isPressed = true;
      keyCode = SpecialButtons.getSosKeyCode();
    } else if (SosUpAction.equalsIgnoreCase(action) &&
        SpecialButtons.isS700Device()) {
      isPressed = false;
      keyCode = SpecialButtons.getSosKeyCode();
    }
    if (keyCode == -1) {
      return;
    }
    sendButtonEvent(keyProcessor, keyCode, isPressed, null);
  }

  /**
   * Makes sure the button is marked registered before dispatch. A newly built button is not stored
   * through updateButton, while an existing one is stored once, when its flag first flips. Any
   * button found by key code is cast to HardwareButton. A press goes to processButtonEvent and a
   * release to processDeferredEvent.
   */
  private static void sendButtonEvent(
      PttKeyProcessor keyProcessor,
      int keyCode,
      boolean isPressed,
      HardwareKeyIdentifier hardwareKeyIdentifier) {
    PttButton button = CoreServices.resolvePttButtons().findByKeyCode(keyCode);
    if (button == null) {
      HardwareButton hardwareButton = new HardwareButton(
          CoreServices.resolveCrypto().generateId(),
          Integer.toString(keyCode),
          PttButtonMode.HOLD_TO_TALK,
          true
      );
      button = hardwareButton;
      hardwareButton.setRegistered(true);
    } else {
      HardwareButton hardwareButton = (HardwareButton)button;
      if (!hardwareButton.isRegistered()) {
        hardwareButton.setRegistered(true);
        CoreServices.resolvePttButtons().updateButton(button);
      }
    }
    if (isPressed) {
      keyProcessor.processButtonEvent(button, null, hardwareKeyIdentifier);
    } else {
      keyProcessor.processDeferredEvent(button, null, hardwareKeyIdentifier);
    }
  }

  /**
   * The Honeywell parser is tried before the Samsung handler, and the first non-null event wins.
   * The processor's verdict decides consumption, so an action neither parser understands, such as
   * a Ruggear channel action, returns false.
   */
  private static boolean handleAccessoryEvent(Intent intent, PttKeyProcessor keyProcessor) {
    // Check for Honeywell
    AccessoryButtonEvent accessoryButtonEvent =
        HoneywellPttParser.parseEvent(intent, CoreServices.resolvePttButtons());
    if (accessoryButtonEvent != null) {
      return keyProcessor.processAccessoryEvent(accessoryButtonEvent, null);
    }

    // Then check for Samsung
    AccessoryButtonEvent samsungEvent =
        SamsungKeyHandler.getEventFromIntent(intent, CoreServices.resolvePttButtons());
    if (samsungEvent != null) {
      return keyProcessor.processAccessoryEvent(samsungEvent, null);
    }

    return false;
  }

  /**
   * Three gates: an active processor, a UI that is already visible, or a recent request each skip
   * opening the screen.
   */
  private void bringToForeground(PttKeyProcessor keyProcessor) {
    // No need to bring up the app while the processor is active
    if (keyProcessor.isActive()) {
      return;
    }

    UiManager uiService = CoreServices.resolveUiManager();
    if (uiService.isVisible()) {
      return;
    }

    long ms = TimeUtils.currentMillis();
    // Example: last request at 1000 ms, now 1400, so 1500 > 1400 and the request is skipped; at
    // 1500 the test is false and the screen opens.
    if (lastForegroundMs + FOREGROUND_THROTTLE_MS > ms) {
      return;
    }

    _logger.logDebug("(PTT) Bringing the app to the foreground");
    lastForegroundMs = ms;
    uiService.openScreen(true, false);
  }

  /**
   * Prefers the code of the KeyEvent extra. Missing extras, a non-KeyEvent extra, -1 or
   * KEYCODE_UNKNOWN (0) fall back to the name tables. Example: a KeyEvent with code 0 resolves by
   * action name.
   */
  private static int getKeyCodeForAction(String action, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return getKeyCodeByName(action);
    }
    Object event = bundle.get(Intent.EXTRA_KEY_EVENT);
    if (!(event instanceof KeyEvent)) {
      return getKeyCodeByName(action);
    }
    KeyEvent keyEvent = (KeyEvent)event;

    int keyCode = keyEvent.getKeyCode();
    if ((keyCode != -1) && (keyCode != KeyEvent.KEYCODE_UNKNOWN)) {
      return keyCode;
    }

    return getKeyCodeByName(action);
  }

  private static boolean isKeyDownEvent(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return false;
    }
    Object event = bundle.get(Intent.EXTRA_KEY_EVENT);
    if (!(event instanceof KeyEvent)) {
      return false;
    }
    return ((KeyEvent)event).getAction() == KeyEvent.ACTION_DOWN;
  }

  /**
   * Tries five tables in order and returns the first result that is not -1, so an action known to
   * several tables gets the earliest table's code; -1 means no table knows it.
   */
  private static int getKeyCodeByName(String action) {
    int keyCode = NamedKeyCodes.getKeyCode(action);
    if (keyCode != -1) {
      return keyCode;
    }

    keyCode = SpecialButtons.getKeyCodeForAction(action);
    if (keyCode != -1) {
      return keyCode;
    }

    keyCode = ButtonKeyCodes.getKeyCode(action);
    if (keyCode != -1) {
      return keyCode;
    }

    keyCode = UlefoneButtons.mapUlefoneAction(action);
    if (keyCode != -1) {
      return keyCode;
    }

    keyCode = ScanButtonKeyCodes.getKeyCodeForAction(action);
    if (keyCode != -1) {
      return keyCode;
    }

    return -1;
  }

  /**
   * A null value or null list gives false; the comparison is exact and case-sensitive.
   */
  private static boolean containsAction(String value, String[] actions) {
    if ((actions == null) || (value == null)) {
      return false;
    }
    for (int i = 0; i < actions.length; i++) {
      if (actions[i].equals(value)) {
        return true;
      }
    }
    return false;
  }
}
