/*
 * Base activity that ties each screen's lifecycle to shared app services: the lifecycle callbacks
 * set the created, started, resumed and finishing flags, and isUsable gates almost every UI step
 * on them. onCreate wires config observers, bar colors, the restart receiver, the PTT bus
 * subscription and volume control, and onDestroy undoes them. Start/stop and resume/pause feed
 * visibility and foreground reports to ForegroundActivityTracker. One popup (popupWindowRef plus
 * popupEvents) and one dialog are tracked at a time and replaced or closed through these fields. A
 * permission request stores a one-shot callback that onRequestPermissionsResult consumes.
 */
package com.seldezo.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.ErrorFormat;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryObserver;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Logger;
import com.seldezo.core.PermissionRequestResult;
import com.seldezo.core.Permissions;
import com.seldezo.core.R;
import com.seldezo.core.UiManager;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.di.ForegroundScope;
import com.seldezo.events.Event;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.callbacks.ViewAttachEvents;
import com.seldezo.ui.util.FontScaleUtils;
import com.seldezo.util.ActivityPermissionsHelper;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.ThemeMode;
import com.seldezo.util.TimeUtils;
import com.seldezo.util.WindowUtils;

import dagger.Lazy;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Activity 的基类，统一处理主题、权限请求、PTT 总线事件、
 * 无障碍模式、前后台追踪、弹窗提示以及 Activity 生命周期中的多项通用动作。
 */
public class SeldezoActivityBase extends HiltActivityBase {

	/** 全局配置入口，目前用于监听字体缩放与主题变更，在需要时触发重新创建 Activity。 */
	@Inject
	protected Config config;

	/** 无操作计时器是否已被暂停。 */
	private boolean inactivityPaused = false;

	/** 日志记录器，集中管理不同层级的日志输出，方便定位生命周期事件。 */
	@Inject
	protected Logger logger;

	/**
	 * 监控界面可访问性（无障碍）是否开启，用于在窗口层适配读屏等辅助功能需求。
	 */
	@Inject
	protected AccessibilityManager _accessibilityManager;
	/**
	 * Snapshot of the accessibility state taken in onCreate; onResume compares it with the live
	 * value to detect a change.
	 */
	private boolean accessibilityEnabled;

	/** 统一的 Activity 运行调度器，用于延迟处理诸如提示消息、界面刷新等事情。 */
	@ForegroundScope
	@Inject
	protected Runner _uiRunner;

	/** UI 管理器，用于显示消息并提供关闭广播的动作名。 */
	@Inject
	protected UiManager _uiManager;

	/** 语言管理器，负责提供本地化文案。 */
	@Inject
	protected LanguageManager _locale;

	/** 音频管理器，用于读取当前应使用的音量流。 */
	@Inject
	protected Provider<AudioManager> _audioManagerProvider;

	/** PTT 按键处理器，负责处理硬件按键事件。 */
	@Inject
	protected Provider<PttKeyProcessor> _keyProcessorProvider;

	/** 事件总线，用于订阅 PTT 相关事件并在界面层做出响应。 */
	@Inject
	protected Lazy<PttBus> _pttBusProvider;

	/** 后台辅助组件，在 Activity 暂停、恢复及启动其他 Activity 时接收通知。 */
	@Inject
	protected BackgroundHelper _backgroundHelper;

	/** 联系人列表。 */
	@Inject
	protected Provider<ContactList> _contactListProvider;

	/** 联系人管理器。 */
	@Inject
	protected ContactManager _contactManager;

	/** 无操作计时器，用户交互时重置。 */
	@Inject
	protected Provider<InactivityTimer> _inactivityTimerProvider;

	/** 服务包装器，使 Activity 与 Service 间的调用更方便。 */
	@Inject
	protected SvcWrapper _svcWrapper;

	/** 获取当前活动账号的用例。 */
	@Inject
	protected Lazy<GetActiveAccountUseCase> _activeAccount;

	/** 全局前台 Activity 跟踪器，供服务层或其他组件了解前台状态。 */
	@Inject
    protected ForegroundActivityTracker _foregroundActivityTracker;

	/** 带有关闭回调的消息对话框句柄。 */
	public static class MessageDialog extends DialogHandle {
		/** 对话框关闭时需要执行的 Runnable。 */
		private Runnable runnable;

		/**
		 * 使用给定的 Runnable 构造消息对话框句柄。
		 */
		public MessageDialog(Runnable runnable) {
			this.runnable = runnable;
		}

		/**
		 * 更新对话框关闭后的回调。
		 */
		public void setRunnable(Runnable value) {
			runnable = value;
		}

		/**
		 * 获取当前关联的回调，供外部读取或触发。
		 */
		public Runnable getRunnable() {
			return runnable;
		}
	}

	/** 当前消息对话框封装，管理对话框的显示与回调。 */
	private MessageDialog runnableDialog;

	/** 当前显示的对话框，退出时需要关闭以防止窗口泄漏。 */
	private Dialog dialog;

	/** 最近一次由 showProgressDialog 显示的进度对话框辅助对象。 */
	private ProgressDialogHelper progressDialog;

	/** 记录自定义 Popup 弹窗的引用，便于在生命周期结束时统一关闭。 */
	private WeakReference<PopupWindow> popupWindowRef;
	/**
	 * Events of the popup in popupWindowRef; the two fields are set and cleared together, and
	 * dismissPopup reads both before clearing them.
	 */
	private PopupEvents popupEvents;

	/** 收到关闭广播后结束当前 Activity 的接收器。 */
	private BroadcastReceiver restartReceiver;

	/** 保存上一次采用的字体缩放比例，用于判断是否需要重建界面。 */
	private float fontScale;

	/** 监听字体缩放配置的观察者，检测到变化后调度安全的 Activity 重建。 */
	private ConfigEntryObserver fontScaleObserver;

	/** 监听主题配置的观察者，用于在深浅色切换时重新创建界面。 */
	private ConfigEntryObserver themeObserver;

	/** Activity 是否已经创建且尚未销毁。 */
	private boolean created;

	/** Activity 是否处于 onResume 与 onPause 之间。 */
	private boolean resumed;

	/** Activity 是否处于 started 状态，等同于系统 onStart 到 onStop 之间。 */
	private boolean started;

	/** 标记当前 Activity 是否正在 finish，防止重复处理结束逻辑。 */
	private boolean finishing;

	/** 是否使用手机布局（非大屏布局）。 */
	private boolean phoneLayout = true;

	/** 保存 PTT 事件订阅，完成后可在 onDestroy 中释放。 */
	private Disposable pttSubscription;

	/** 是否已向前台跟踪器登记创建并设置了音量控制流。 */
	private boolean volumeControlActive;

	/** 描述 Activity 是否在前台追踪链路中处于活动状态。 */
	private boolean foregroundActive;

	/** 标识当前正在被用户引导获取权限的结果回调，用于在授权完成后继续逻辑。 */
	private PermissionRequestResult pendingPermissionResult;

	/** 最近一次权限请求触发的时间戳，防止短时间内重复弹窗干扰用户。 */
	private long lastPermissionRequest;

	/**
	 * True between startTracking and stopTracking, so the tracker gets one visible report and one
	 * hidden report per start/stop pair.
	 */
	private boolean tracking;
	/**
	 * Counter driven by adjustVisibleCount: only the 0 to 1 and 1 to 0 transitions notify the
	 * tracker, and onDestroy forces it back to zero.
	 */
	private int visibleCount;

	/** 当前设置的音量控制流，-1 表示尚未设置。 */
	private int volumeStream = -1;
	/**
	 * Used for plain message popups and as the fallback whenever a popup duration works out below
	 * 1.
	 */
	private static final int DEFAULT_DURATION_MS = 4000;
	/**
	 * One hour in milliseconds: a throttled request within an hour of the last one asks for
	 * nothing, e.g. last request at T and a new one at T + 30 min is skipped.
	 */
	private static final int PERMISSION_GRACE_MS = 3600000;
	/**
	 * Constructed enabled and registered in onCreate with this activity as lifecycle owner, so
	 * back presses go to finishTask instead of the default handling.
	 */
	private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			finishTask();
		}
	};

	/**
	 * Activity 暂停后延迟通知跟踪器其已离开前台。
	 */
	private void scheduleForegroundExit() {
		// foregroundActive is only set by enterForeground, so a pause without a matching
		// foreground entry (tracking off, or not resumed) posts nothing.
		if (!foregroundActive) {
			return;
		}
		foregroundActive = false;
		// The flag is cleared at once but the report is posted 100 ms later through the UI runner;
		// a second pause in that window finds the flag false and posts nothing more.
		_uiRunner.postDelayed(() -> _foregroundActivityTracker.onActivityStopped(SeldezoActivityBase.this), 100);
	}

	/**
	 * 当 Activity 成为前台并被系统判定可见时调用，统一通知 ForegroundActivityTracker 并更新音量流。
	 */
	private void enterForeground() {
		// Needs both the subclass opt-in and the resumed state; without either the tracker is not
		// told and the volume stream is not refreshed.
		if (!isTrackingForeground() || !isResumed()) {
			return;
		}
		// onActivityStarted goes out once per foreground period, while the volume stream is
		// re-read on every call.
		if (!foregroundActive) {
			foregroundActive = true;
			_foregroundActivityTracker.onActivityStarted(SeldezoActivityBase.this);
		}
		updateVolumeStream();
	}

	/**
	 * Activity 开始时通知跟踪器其已可见，必要时同步服务。
	 */
	private void startTracking() {
		// Repeated onStart calls without an onStop in between are ignored, and activities that do
		// not opt in never report visibility.
		if (tracking || !isTrackingForeground()) {
			return;
		}
		tracking = true;
		_foregroundActivityTracker.onActivityVisible(SeldezoActivityBase.this);
		// When this activity has counted itself visible and the tracker's count reads 1 right
		// after this report, subclasses are told through onVisibilityChanged.
		if (visibleCount > 0 && _foregroundActivityTracker.getVisibleCount() == 1) {
			onVisibilityChanged();
		}
		// Off by default; a subclass returning true starts the service on every first start of
		// tracking.
		if (shouldSyncService()) {
			_svcWrapper.start(this, false);
		}
	}

	/**
	 * Activity 停止时通知跟踪器其已不可见。
	 */
	private void stopTracking() {
		if (!tracking) {
			return;
		}
		tracking = false;
		_foregroundActivityTracker.onActivityHidden(SeldezoActivityBase.this);
		// Mirror of startTracking: once the tracker's count reaches 0 after hiding, a
		// visibility-counted activity is told through onVisibilityChanged.
		if (visibleCount > 0 && _foregroundActivityTracker.getVisibleCount() == 0) {
			onVisibilityChanged();
		}
	}

	/**
	 * 注册接收关闭广播的接收器，收到后无动画地结束当前 Activity。
	 */
	private void registerRestartReceiver() {
		// Created once; unregisterRestartReceiver nulls the field, so a later call registers a
		// fresh receiver.
		if (restartReceiver == null) {
			restartReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					// The action is the string returned by UiManager.getVersion; any broadcast
					// whose action does not match it case-insensitively is ignored.
					if (!_uiManager.getVersion().equalsIgnoreCase(action)) {
						return;
					}
					// An activity already finishing or destroyed is left alone; otherwise window
					// animations are switched off so the screen closes without animation.
					if (SeldezoActivityBase.this.isUsable()) {
						getWindow().setWindowAnimations(R.style.AnimationNone);
						finish();
					}
				}
			};
			// The filter uses the same action string that sendRestartBroadcast sends and the
			// receiver checks.
			PackageUtils.registerReceiver(this, restartReceiver, new IntentFilter(_uiManager.getVersion()));
		}
	}

	/**
	 * 注销关闭广播接收器。
	 */
	public void unregisterRestartReceiver() {
		// Copied to a local so the null check and the unregister act on the same receiver.
		BroadcastReceiver receiver = restartReceiver;
		if (receiver != null) {
			PackageUtils.unregisterReceiver(this, receiver);
			restartReceiver = null;
		}
	}

	/**
	 * 发送关闭广播，使已注册接收器的 Activity 结束。
	 */
	public void sendRestartBroadcast() {
		// Every activity whose restart receiver is registered and usable finishes on receipt, this
		// one included if its own receiver is registered.
		sendBroadcast(new Intent(_uiManager.getVersion()));
	}

	/**
	 * 读取启动 Intent 的额外参数。
	 */
	private void readIntentExtras() {
		try {
			Intent i = getIntent();
			if (i != null) {
				i.getBooleanExtra("", false);
			}
		} catch (Throwable ex) {
			// A failure while reading the launch intent is logged, not rethrown, so onCreate
			// continues.
			logger.logError("Failed to read intent extras", ex);
		}
	}

	/**
	 * 当字体缩放发生变化时重新创建 Activity，并在日志中留下调试信息方便排查。
	 */
	private void recreateOnFontChange() {
		// The observer callback only posts; the runner later compares the current font scale with
		// the stored fontScale, which onCreate, onResume and onConfigurationChanged keep current,
		// and recreates only on a real change.
		_uiRunner.post(() -> {
			if (isUsable() && FontScaleUtils.isFontScaleChanged(SeldezoActivityBase.this, fontScale)) {
				logger.logDebug("(FONTBOOST) Recreate " + getClass().getSimpleName());
				recreate();
			}
		});
	}

	/**
	 * 当系统或用户主题切换时重建界面，避免状态栏配色与实际主题不一致。
	 */
	private void recreateOnThemeChange() {
		_uiRunner.post(() -> {
			// Recreates only when the screen's night mode differs from the app setting, e.g.
			// screen created light and setting now dark gives false != true; the new instance then
			// gets the setting applied in attachBaseContext.
			if (isUsable() && (isSystemDarkTheme() != isAppDarkTheme())) {
				logger.logDebug("(THEME) Recreate " + getClass().getSimpleName());
				recreate();
			}
		});
	}

	/**
	 * 自定义 LayoutInflater 工厂，使 ListMenuItemView 能用自定义控件渲染。
	 */
	private void installLayoutFactory() {
		// Called before super.onCreate: an inflater takes a single factory and AppCompat leaves an
		// existing one in place, so every other tag goes to getDelegate().createView to keep
		// AppCompat's view creation.
		LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				// The tag name is matched against the fully qualified class name, so only
				// inflation of that exact class is swapped for ListMenuItemViewEx.
				if (name.equals(ListMenuItemView.class.getCanonicalName())) {
					return new com.seldezo.ui.control.ListMenuItemViewEx(context, attrs);
				}
				return getDelegate().createView(parent, name, context, attrs);
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				// The parentless variant routes through the four-argument one with a null parent,
				// so both paths share the same substitution.
				return onCreateView(null, name, context, attrs);
			}
		});
	}

	/**
	 * 麦克风权限授予后，在 Android 10 及以上启动服务。
	 */
	public void onMicPermissionGranted() {
		// On versions below Android 10 granting the microphone permission does nothing here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			_svcWrapper.start(this, false);
		}
	}

	/**
	 * 向前台跟踪器登记 Activity 创建，并设置当前应使用的音量控制流。
	 */
	private void startVolumeControl() {
		// Runs once per instance; stopVolumeControl clears the flag. The isUsable check means it
		// only acts after onCreate has set created.
		if (volumeControlActive || !isTrackingForeground() || !isUsable()) {
			return;
		}
		volumeControlActive = true;
		_foregroundActivityTracker.onActivityCreated(SeldezoActivityBase.this);
		AudioManager am = _audioManagerProvider.get();
		if (am != null) {
			// getMode's value is used directly as the volume control stream and stored in
			// volumeStream, so updateVolumeStream can skip unchanged values.
			int stream = am.getMode();
			volumeStream = stream;
			setVolumeControlStream(stream);
		}
	}

	/**
	 * Activity 销毁时延迟通知前台跟踪器。
	 */
	private void stopVolumeControl() {
		if (!volumeControlActive) {
			return;
		}
		volumeControlActive = false;
		// Like scheduleForegroundExit, the flag clears immediately and the destroyed report is
		// posted 100 ms later.
		_uiRunner.postDelayed(() -> _foregroundActivityTracker.onActivityDestroyed(SeldezoActivityBase.this), 100);
	}

	/**
	 * 结束 Activity；Android 10 及以上且为任务根时使用转场结束。
	 */
	public void finishTask() {
		// Below Android 10, or when other activities sit beneath this one in the task, the plain
		// finish override runs and sets the finishing flag.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && isTaskRoot()) {
			finishAfterTransition();
		} else {
			finish();
		}
	}

	/**
	 * 按当前主题的 action bar 颜色更新任务描述。
	 */
	public void applyBarColors() {
		// The task description gets the device id from UiManager and a color chosen by the
		// screen's night mode: the light action bar color for a dark screen, the dark one
		// otherwise.
		TextFormatter.setTaskDescription(this, CoreServices.resolveUiManager().getDeviceId(), null,
				ContextCompat.getColor(this, isSystemDarkTheme() ? R.color.action_bar_light : R.color.action_bar_dark));
	}

	/**
	 * 读取底层 Dialog 是否处于显示状态。
	 */
	public boolean isDialogShowing() {
		return (dialog != null) && dialog.isShowing();
	}

	/**
	 * 当音频路由发生变化时更新音量流映射，使硬件按键能够控制正确的音量通道。
	 */
	public void updateVolumeStream() {
		AudioManager am = _audioManagerProvider.get();
		if (am == null) {
			return;
		}
		int stream = am.getMode();
		// Unchanged streams return early, so setVolumeControlStream and the debug log run only
		// when the stream differs from the last one set.
		if (stream == volumeStream) {
			return;
		}
		volumeStream = stream;
		setVolumeControlStream(stream);
		logger.logDebug("(AUDIO) Volume stream type is " + am.getRouteName(stream));
	}

	/**
	 * 清理对话框对象，并确保在主线程上执行 UI 相关操作。
	 */
	public void clearDialogState() {
		// The thread ids decide: off the main thread the call re-posts itself with runOnUiThread
		// and returns, so the rest always runs on the main thread.
		boolean isMainThread = (getMainLooper().getThread().getId() == Thread.currentThread().getId());
		if (!isMainThread) {
			runOnUiThread(() -> clearDialogState());
			return;
		}

		if (!isUsable()) {
			return;
		}

		// Only the message dialog's own dialog is dismissed; a different current dialog, such as a
		// progress dialog, stays up, though runnableDialog is dropped either way.
		if ((dialog != null) && (runnableDialog != null) && runnableDialog.getDialog() == dialog) {
			dismissDialog();
		}
		runnableDialog = null;
	}

	/**
	 * 返回无障碍模式是否启用。
	 */
	public boolean isAccessibilityEnabled() {
		return accessibilityEnabled;
	}


	/**
	 * 返回是否使用手机布局。
	 */
	public boolean isPhoneLayout() {
		return phoneLayout;
	}

	/**
	 * 守卫标记，避免在 finish 之后继续访问刷新 UI 或请求权限等敏感操作。
	 */
	public boolean isUsable() {
		// created is set in onCreate and cleared after super.onDestroy; finishing is set in finish
		// and never cleared, so once finish runs this stays false.
		return created && !finishing;
	}

	/**
	 * 返回 Activity 是否处于 started 状态。
	 */
	public boolean isStarted() {
		return started;
	}

	/**
	 * Injection hook that the generated Hilt_* activity bases override; by default it injects the
	 * members of this base.
	 */
	public void inject() {
		injectMembers();
	}

	/**
	 * Visible on screen: between onStart and onStop.
	 */
	public boolean isActivityVisible() {
		// Backed by the started flag that onStart sets and onStop clears.
		return isStarted();
	}

	/**
	 * Still usable for UI work from asynchronous callbacks.
	 */
	public boolean isActivityAlive() {
		return isUsable();
	}

	public boolean isLandscape() {
		return TextFormatter.isLandscape(this);
	}

	public boolean isPortrait() {
		return !isLandscape();
	}

	/** The large-screen (wide) layout, the opposite of the phone layout. */
	public boolean isWideLayout() {
		return !isPhoneLayout();
	}

	public boolean isLightTheme() {
		return !isAppDarkTheme();
	}

	/** In front of the user: resumed and not finishing. */
	public boolean isVisibleToUser() {
		// Also requires created and not finishing, so a destroyed or finishing activity never
		// reports as visible to the user.
		return isResumed() && isUsable();
	}

	/**
	 * 返回当前 Activity 所用的主题是否为深色。
	 */
	public boolean isSystemDarkTheme() {
		return ActivityPermissionsHelper.isDarkTheme(this);
	}

	/**
	 * 返回应用内部设置中的主题选择，决定是否使用深色或浅色界面。
	 */
	public boolean isAppDarkTheme() {
		Config config = this.config;
		if (config != null) {
			// config is an injected field and can still be null before injection; then the theme
			// comes from ActiveAccountHolder.getCurrent instead.
			return ((ThemeMode)config.getTheme().getValue()).isDark();
		} else {
			return ((ThemeMode)ActiveAccountHolder.getCurrent()).isDark();
		}
	}

	/**
	 * 设置 ActionBar 的自定义视图，允许子类替换默认标题或按钮区域。
	 */
	public void actionBarSetCustomView(View view) {
		var ab = getSupportActionBar();
		if (ab == null) {
			// Without a support action bar the call only logs a warning naming the subclass.
			logger.logWarning("Can't configure a custom app bar: an app bar is missing in " + getClass().getSimpleName());
			return;
		}
		if (view != null) {
			// A non-null view fills the bar in both directions and is vertically centered; null
			// removes the custom view.
			ab.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
		} else {
			ab.setCustomView(null);
		}
	}

	/**
	 * 关闭当前弹窗后以提示弹窗显示文本。
	 */
	public void showMessage(CharSequence message) {
		dismissPopup();
		showMessageWithIcon(message, null);
	}

	/**
	 * 关闭当前弹窗后以提示弹窗显示文本与图标。
	 */
	public void showMessageWithIcon(CharSequence message, Drawable icon) {
		dismissPopup();
		// Plain messages always use the default 4000 ms duration; showPopupInternal still honours
		// a longer one from PopupEvents.
		showPopupInternal(message, icon, DEFAULT_DURATION_MS, null);
	}

	/**
	 * 注册 PTT 事件总线监听，事件交由 onPttBusEvent 处理。
	 */
	public boolean subscribePttBus() {
		// Idempotent: a second call keeps the existing subscription, and the method returns true
		// in every case.
		if (pttSubscription == null) {
			pttSubscription = _pttBusProvider.get().subscribe(event -> {
				onPttBusEvent(event);
				// The bus takes a Kotlin function, so the lambda returns Unit.INSTANCE.
				return Unit.INSTANCE;
			});
		}
		return true;
	}

	/**
	 * 控制 ActionBar 是否展示，方便子类在全屏或沉浸模式下隐藏系统条。
	 */
	public void setActionBarVisible(boolean value) {
		var ab = getSupportActionBar();
		if (ab == null) {
			return;
		}
		if (value) {
			ab.show();
		} else {
			ab.hide();
		}
	}

	/**
	 * 启用或禁用 ActionBar 左侧的向上按钮。
	 */
	public void setHomeUpEnabled(boolean value) {
		var ab = getSupportActionBar();
		if (ab == null) {
			return;
		}
		ab.setDisplayHomeAsUpEnabled(value);
	}

	/**
	 * 控制是否展示自定义视图，允许子类在搜索、标题等场景拓展布局。
	 */
	public void setCustomViewEnabled(boolean value) {
		var ab = getSupportActionBar();
		if (ab == null) {
			return;
		}
		if (value) {
			// The mask covers both title and custom bits, so turning the custom view on turns the
			// title off, and turning it off turns the title back on.
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		} else {
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		}
	}

	/**
	 * 关闭当前 Activity，并标记为 finishing 状态以阻止后续 UI 更新。
	 */
	@Override
	public void finish() {
		// Set before super.finish, so isUsable already reads false while the keyboard is hidden
		// and for the rest of the activity's life.
		finishing = true;
		super.finish();
		KeyboardUtils.hideKeyboard(this);
	}

	/**
	 * 根据外部状态启停无操作计时器。
	 * false stops the timer and true lets it run again: screens call false when they open, true when they close.
	 */
	public void setInactivityTimerRunning(boolean running) {
		InactivityTimer inactivityTimer = _inactivityTimerProvider.get();
		if (inactivityTimer == null) {
			return;
		}

		// inactivityPaused makes the calls idempotent per activity: false, false, true stops the
		// timer once and restarts it once.
		if (running && inactivityPaused) {
			inactivityPaused = false;
			inactivityTimer.setRunning(true);
		} else if (!running && !inactivityPaused) {
			inactivityPaused = true;
			inactivityTimer.setRunning(false);
		}
	}

	/**
	 * 重置无操作计时器。
	 */
	public void resetInactivityTimer() {
		InactivityTimer inactivityTimer = _inactivityTimerProvider.get();
		if (inactivityTimer != null) {
			inactivityTimer.reset();
		}
	}

	/**
	 * 维护 Activity 可见计数，供 ForegroundActivityTracker 判断前后台切换。
	 */
	public void adjustVisibleCount(boolean enter) {
		// Exits at zero are ignored while entries always count, so enter, enter, exit, exit
		// reports resumed on the first call and paused on the last one only.
		if (visibleCount > 0 && !enter) {
			visibleCount--;
			if (visibleCount == 0) {
				_foregroundActivityTracker.onActivityPaused(this);
				onVisibilityChanged();
				_foregroundActivityTracker.updateState();
			}
		} else if (enter) {
			visibleCount++;
			if (visibleCount == 1) {
				_foregroundActivityTracker.onActivityResumed(this);
				onVisibilityChanged();
				_foregroundActivityTracker.updateState();
			}
		}
	}

	/**
	 * 返回可见计数是否大于零。
	 */
	public boolean isVisibleCounted() {
		return visibleCount > 0;
	}

	/**
	 * 可见计数或其跟踪状态发生变化时调用，供子类重写。
	 */
	public void onVisibilityChanged() {
	}

	/**
	 * 粗略位置权限授予后，在 Android 10 及以上启动服务。
	 */
	public void onLocationPermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			_svcWrapper.start(this, false);
		}
	}

	/**
	 * 响应配置变化，更新字体缩放并在布局类型变化时通知子类。
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Refreshed so the font-scale observer later compares against the scale now in effect, not
		// the one from creation.
		fontScale = FontScaleUtils.getFontScale(SeldezoActivityBase.this);
		boolean isPhone = !TextFormatter.isLargeScreen((Context) this);
		// onPhoneLayoutChanged fires only when the large-screen check flips, e.g. a phone layout
		// that stays a phone after rotation does not trigger it.
		if (isPhone != phoneLayout) {
			phoneLayout = isPhone;
			onPhoneLayoutChanged();
		}
	}

	/**
	 * The app's theme setting is the screen's night mode, which isSystemDarkTheme reads back: set
	 * before the context is attached, so that the screen is created in it.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		getDelegate().setLocalNightMode(CoreServices.resolveConfig().getTheme().getValue().isDark()
				? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
		super.attachBaseContext(newBase);
	}

	/**
	 * 作为生命周期入口，完成布局工厂注册、广播注册以及相关监听的初始化。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		installLayoutFactory();
		super.onCreate(savedInstanceState);

		readIntentExtras();

		// Baseline scale for recreateOnFontChange; the observer is added once and removed in
		// onDestroy.
		fontScale = FontScaleUtils.getFontScale(this);
		if (shouldObserveFontScale() && (fontScaleObserver == null)) {
			fontScaleObserver = entry -> recreateOnFontChange();
			config.getFontBoost().addObserver(fontScaleObserver);
		}

		// Read before the colors below: a dark app theme picks the *_light bar and icon colors, a
		// light one the *_dark colors.
		boolean isDark = isAppDarkTheme();
		if (shouldObserveTheme() && (themeObserver == null)) {
			themeObserver = entry -> recreateOnThemeChange();
			config.getTheme().addObserver(themeObserver);
		}
		int systemBarColorId = isDark ? R.color.system_bar_light : R.color.system_bar_dark;
		TextFormatter.setStatusBarColor(this, ContextCompat.getColor(this, systemBarColorId), isDark);
		// The navigation bar color is only applied on Android 8.0 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int navigationBarColorId = isDark ? R.color.navigation_bar_light : R.color.navigation_bar_dark;
			TextFormatter.setNavigationBarColor(this, ContextCompat.getColor(this, navigationBarColorId), isDark);
		}
		// The AppCompat back arrow is tinted with the app bar icon color chosen from the same
		// theme flag.
		Drawable backDrawable = ActivityCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
		int appColorId = isDark ? R.color.ic_appbar_light : R.color.ic_appbar_dark;
		TextFormatter.setUpIndicator(this, backDrawable, ContextCompat.getColor(this, appColorId));
		applyBarColors();

		phoneLayout = !TextFormatter.isLargeScreen((Context) this);

		// Baseline that onResume compares against to call onAccessibilityChanged.
		accessibilityEnabled = _accessibilityManager.isEnabled();

		// The restart receiver and PTT subscription are set up once per created period; onDestroy
		// clears created and releases both.
		if (!created) {
			created = true;

			if (shouldRegisterRestartReceiver()) {
				registerRestartReceiver();
			}

			subscribePttBus();
		}

		// Must follow created = true, since startVolumeControl returns early while isUsable is
		// false.
		startVolumeControl();

		// The tracker's screen-locked state is seeded from multi-window mode;
		// onMultiWindowModeChanged keeps it current.
		_foregroundActivityTracker.setScreenLocked(TextFormatter.isInMultiWindowMode(this));

		getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
	}

	/**
	 * 清理 Activity 持有的资源并取消订阅，防止在退出后继续占用系统句柄。
	 */
	@Override
	public void onDestroy() {
		// Subscriptions, popup, dialog and config observers are released before super.onDestroy,
		// while the activity is still usable.
		disposePttSubscription();

		dismissPopup();

		dismissDialogAndMenu();

		if (fontScaleObserver != null) {
			config.getFontBoost().removeObserver(fontScaleObserver);
			fontScaleObserver = null;
		}

		if (themeObserver != null) {
			config.getTheme().removeObserver(themeObserver);
			themeObserver = null;
		}

		super.onDestroy();
		// Cleared after super.onDestroy, so isUsable turns false and later async work in this
		// class stops acting on the screen.
		created = false;

		unregisterRestartReceiver();

		stopVolumeControl();

		// A still-counted activity is forced to zero and reported paused; unlike
		// adjustVisibleCount, tracker.updateState is not called here.
		if (visibleCount > 0) {
			visibleCount = 0;
			onVisibilityChanged();
			_foregroundActivityTracker.onActivityPaused(this);
		}
	}

	/**
	 * 按键按下时先交给 PTT 按键处理器，未被识别时才交给系统处理。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logged before the usability check, so key events are logged even for an unusable
		// activity.
		logKeyEvent(keyCode, event);

		PttKeyProcessor keyProcessor = _keyProcessorProvider.get();
		// An unusable activity or missing processor returns false without calling super, so the
		// event is not consumed here.
		if (!isUsable() || keyProcessor == null) {
			return false;
		}
        // HANDLED and IGNORED both consume the key; only NOT_HANDLED falls through to the platform
        // handling.
        switch (keyProcessor.processKeyEvent(event)) {
            case HANDLED:
            case IGNORED:
                return true;

            case NOT_HANDLED:
                break;
        }

		// An IllegalStateException from the platform is logged and the key reported as not
		// handled.
		try {
			return super.onKeyDown(keyCode, event);
		} catch (IllegalStateException ex) {
			logger.logError("Activity.onKeyDown threw an exception", ex);
		}
		return false;
	}

	/**
	 * 按键抬起时先交给 PTT 按键处理器，未被识别时才交给系统处理。
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		logKeyEvent(keyCode, event);

		PttKeyProcessor keyProcessor = _keyProcessorProvider.get();
		if (!isUsable() || (keyProcessor == null)) {
			return false;
		}

        switch (keyProcessor.processKeyEvent(event)) {
            case HANDLED:
            case IGNORED:
                return true;

            case NOT_HANDLED:
                break;
        }

		// Usability is checked again after the processor ran, so super.onKeyUp is skipped if the
		// activity became unusable meanwhile.
		if (isUsable()) {
			try {
				return super.onKeyUp(keyCode, event);
			} catch (IllegalStateException ex) {
				logger.logError("Activity.onKeyUp threw an exception", ex);
			}
		}

		return false;
	}

	/**
	 * 跟踪多窗口模式变化，并通知前台跟踪器更新状态。
	 */
	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		// Unchanged modes return early, so updateState and the log run only on a real switch.
		if (_foregroundActivityTracker.isScreenLocked() == isInMultiWindowMode) {
			return;
		}
		_foregroundActivityTracker.setScreenLocked(isInMultiWindowMode);
		logger.logDebug("Multi window mode " + (isInMultiWindowMode ? "active" : "inactive"));
		_foregroundActivityTracker.updateState();
	}

	/**
	 * 在 Activity 暂停时标记 resumed，并提示 ForegroundActivityTracker 进入后台。
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Cleared after super.onPause; scheduleForegroundExit then posts the stopped report only
		// if enterForeground had marked this screen active.
		resumed = false;
		scheduleForegroundExit();
		_backgroundHelper.onActivityPaused();
	}

	/**
	 * 分拣权限请求结果，对已授予的权限调用相应回调，并通知等待中的结果回调。
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		HashSet<String> granted = new HashSet<>();
		HashSet<String> denied = new HashSet<>();
		// Null arrays skip the loop, and the pending callback still runs with two empty sets.
		if ((permissions != null) && (grantResults != null)) {
			CoreServices.resolvePermissions();
			// Iterates over the shorter array, so mismatched lengths never index past either one.
			for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
				// Results other than granted or denied are put in neither set; each granted
				// permission with a hook gets its hook called once.
				switch (grantResults[i]) {
					case PackageManager.PERMISSION_GRANTED:
						granted.add(permissions[i]);
						if (Manifest.permission.CAMERA.equals(permissions[i])) {
							onCameraPermissionGranted();
						} else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
							onMicPermissionGranted();
						} else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
							onStoragePermissionGranted();
						} else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
							onPhoneStatePermissionGranted();
						} else if (Manifest.permission.READ_PHONE_NUMBERS.equals(permissions[i])) {
							onPhoneNumbersPermissionGranted();
						} else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
							onContactsPermissionGranted();
						} else if (Manifest.permission.GET_ACCOUNTS.equals(permissions[i])) {
							onAccountsPermissionGranted();
						} else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
							onFineLocationPermissionGranted();
						} else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
							// Coarse location maps to onLocationPermissionGranted, which starts
							// the service on Android 10+; fine location has its own empty hook.
							onLocationPermissionGranted();
						} else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions[i])) {
							onBackgroundLocationPermissionGranted();
						} else if (Manifest.permission.BLUETOOTH_SCAN.equals(permissions[i])) {
							onBluetoothScanPermissionGranted();
						} else if (Manifest.permission.BLUETOOTH_CONNECT.equals(permissions[i])) {
							onBluetoothConnectPermissionGranted();
						} else if (Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
							onNotificationPermissionGranted();
						}
						break;
					case PackageManager.PERMISSION_DENIED:
						denied.add(permissions[i]);
						break;
				}
			}
		}

		{
			// One-shot: the field is cleared before the callback runs, so the callback can install
			// a new one, as requestPermissions does for background location.
			PermissionRequestResult r = pendingPermissionResult;
			if (r != null) {
				pendingPermissionResult = null;
				r.onResult(granted, denied);
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 恢复时刷新字体缩放与无障碍状态，重置无操作计时器并进入前台。
	 */
	@Override
	public void onResume() {
		try {
			// A failure in the platform resume is logged and the rest of onResume still runs.
			super.onResume();
		} catch (Throwable ex) {
			logger.logError("Can't resume the activity", ex);
		}

		fontScale = FontScaleUtils.getFontScale(this);

		resumed = true;

		if (accessibilityEnabled != _accessibilityManager.isEnabled()) {
			// The two values differ here, so flipping the cached one makes it equal to the live
			// state before subclasses are told.
			accessibilityEnabled = !accessibilityEnabled;
			onAccessibilityChanged(accessibilityEnabled);
		}

		// Each resume restarts the inactivity countdown, as onUserInteraction does for touches.
		resetInactivityTimer();

		enterForeground();

		_backgroundHelper.onActivityResumed();
	}

	/**
	 * 标记 Activity 已开始，开始可见性跟踪，并在需要时检查主题是否变化。
	 */
	@Override
	public void onStart() {
		super.onStart();
		started = true;
		startTracking();

		// Checked on each start, not only through the config observer, so a setting changed while
		// the screen was stopped is caught when it returns.
		if (shouldObserveTheme()) {
			recreateOnThemeChange();
		}
	}

	/**
	 * 标记 Activity 已停止并结束可见性跟踪。
	 */
	@Override
	public void onStop() {
		super.onStop();

		started = false;
		stopTracking();
	}

	/**
	 * 捕获用户交互事件刷新无操作定时器，防止触屏操作期间意外断开。
	 */
	@Override
	public void onUserInteraction() {
		resetInactivityTimer();
	}

	/**
	 * 设置内容后调整窗口，并在被遮挡时过滤触摸。
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		WindowUtils.setup(getWindow());
		View v = getWindow().getDecorView().getRootView();
		// Touches that arrive while another window covers this one are dropped by the root view.
		v.setFilterTouchesWhenObscured(true);
	}

	/**
	 * 兼容无回调跳转，内部复用 startActivity 的安全版本。
	 */
	@Override
	public void startActivity(Intent intent) {
		// Every start path of this activity goes through startActivitySafely or
		// startActivityForResultSafely, so launches are reported to BackgroundHelper.
		startActivitySafely(intent, null);
	}

	/**
	 * 兼容 startActivityForResult 的旧接口，委托给安全版本以捕获异常。
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		startActivityForResultSafely(intent, requestCode, null);
	}

	/**
	 * 当 Intent 携带 Bundle 参数时调用的重载，委托给带返回值的安全启动方法。
	 */
	@Override
	public void startActivity(Intent intent, Bundle options) {
		startActivitySafely(intent, options);
	}

	/**
	 * 带 Bundle 参数的 startActivityForResult，委托给安全版本。
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		startActivityForResultSafely(intent, requestCode, options);
	}

	/**
	 * 使用自定义 View 设置内容区域，并在被遮挡时过滤触摸。
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		WindowUtils.setup(getWindow());
		view.setFilterTouchesWhenObscured(true);
	}

	/**
	 * 使用自定义 View 与布局参数设置内容区域，并在被遮挡时过滤触摸。
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		WindowUtils.setup(getWindow());
		view.setFilterTouchesWhenObscured(true);
	}

	/**
	 * 去掉 PTT 事件总线监听并置空引用，方便资源回收。
	 */
	public void disposePttSubscription() {
		if (pttSubscription != null) {
			pttSubscription.dispose();
			pttSubscription = null;
		}
	}

	/**
	 * 根据事件类型更新音量流、刷新任务描述或调用子类钩子。
	 */
	public void onPttBusEvent(Event event) {
		switch (event.getEventType()) {
			// Only these three event type values are acted on; all other bus events are ignored.
			case 109:
				updateVolumeStream();
				break;
			case 175:
				applyBarColors();
				break;
			case 179:
				if (isUsable()) {
					// Both hooks run back to back, and only while the activity is usable.
					onPttEventStart();
					onPttEventEnd();
				}
				break;
		}
	}

	/**
	 * 事件 179 到达时先调用的子类钩子。
	 */
	public void onPttEventStart() {
	}

	/**
	 * 事件 179 到达时随后调用的子类钩子。
	 */
	public void onPttEventEnd() {
	}

	/**
	 * 为 true 时启动 Activity 的异常会被捕获并记录。
	 */
	public boolean canStartActivity() {
		// A subclass returning false lets exceptions from starting an activity propagate to the
		// caller.
		return true;
	}

	/**
	 * 启动新的 Activity，必要时捕获异常并记录日志。
	 */
	public boolean startActivitySafely(Intent intent, Bundle options) {
		if (!canStartActivity()) {
			super.startActivity(intent, options);
			_backgroundHelper.onActivityLaunched();
			return true;
		}
		try {
			super.startActivity(intent, options);
			// BackgroundHelper is told only after the launch returned without an exception.
			_backgroundHelper.onActivityLaunched();
			return true;
		} catch (Throwable ex) {
			logger.logError("Failed to start an activity [" + intent.toString() + "]", ex);
			return false;
		}
	}

	/**
	 * 请求默认的权限集合。
	 */
	public void requestDefaultPermissions(PermissionRequestResult result) {
		requestPermissions(false, CoreServices.resolvePermissions().getDefaultPermissions(), result);
	}

	/**
	 * 获取当前展示的对话框实例，供外部需要直接访问时使用。
	 */
	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * 记录当前展示的对话框实例。
	 */
	public void setDialog(Dialog value) {
		dialog = value;
	}

	/**
	 * 返回当前的消息对话框句柄。
	 */
	public DialogHandle getMessageDialog() {
		return runnableDialog;
	}

	/**
	 * 返回消息对话框是否存在且可见。
	 */
	public boolean isMessageDialogVisible() {
		DialogHandle handle = runnableDialog;
		return handle != null && handle.isVisible();
	}

	/**
	 * 在需要启动子 Activity 并关注返回结果时使用的安全封装。
	 */
	public boolean startActivityForResultSafely(Intent intent, int requestCode, Bundle options) {
		if (!canStartActivity()) {
			super.startActivityForResult(intent, requestCode, options);
			_backgroundHelper.onActivityLaunched();
			return true;
		}
		try {
			super.startActivityForResult(intent, requestCode, options);
			_backgroundHelper.onActivityLaunched();
			return true;
		} catch (Throwable ex) {
			logger.logError("Failed to start an activity for result [" + intent.toString() + "]", ex);
			// Unlike startActivitySafely, a failed launch for result also shows the localized
			// unknown-error message.
			_uiManager.showMessage(_locale.getString("error_unknown"), (Drawable) null);
			return false;
		}
	}

	/**
	 * Sets the callback for the answer to a permission request made elsewhere (through
	 * Permissions); it runs once, from onRequestPermissionsResult.
	 */
	public void setPermissionCallback(PermissionRequestResult result) {
		// Replaces any callback already waiting, which then never runs.
		pendingPermissionResult = result;
	}

	/**
	 * 请求存储写入权限。
	 */
	public void requestStoragePermission(PermissionRequestResult result) {
		requestPermissions(false, Collections.singleton(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), result);
	}

	/**
	 * 请求精确位置权限。
	 */
	public void requestLocationPermission(PermissionRequestResult result) {
		requestPermissions(false, Collections.singleton(android.Manifest.permission.ACCESS_FINE_LOCATION), result);
	}

	/**
	 * 请求摄像头权限。
	 */
	public void requestCameraPermission(PermissionRequestResult result) {
		requestPermissions(false, Collections.singleton(android.Manifest.permission.CAMERA), result);
	}

	/**
	 * 请求尚未授予的权限；若 throttle 为 true 且距上次请求不足一小时则不请求。
	 * Android 11 及以上，后台位置权限需在精确位置权限授予后再单独请求。
	 */
	public boolean requestPermissions(boolean throttle, Set<String> permissions, PermissionRequestResult result) {
		// An unusable activity requests nothing and returns false; the callback is not called.
		if (!isUsable()) {
			return false;
		}
		Permissions manager = CoreServices.resolvePermissions();
		// The caller's set is copied, so the swap below never changes it.
		HashSet<String> requested = new HashSet<>(permissions);
		// On Android 11+ background location is asked only after fine location: {BACKGROUND,
		// CAMERA} with fine missing becomes {FINE, CAMERA}.
		boolean fineLocationFirst = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
				&& requested.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
				&& !manager.isFineLocationGranted();
		if (fineLocationFirst) {
			requested.add(Manifest.permission.ACCESS_FINE_LOCATION);
			requested.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		}
		long last;
		Set<String> missing;
		// lastPermissionRequest 0 means no request yet; with throttle on, a request within the
		// hour treats nothing as missing.
		if (throttle && (last = lastPermissionRequest) != 0L && last + PERMISSION_GRACE_MS > TimeUtils.now()) {
			missing = Collections.emptySet();
		} else {
			missing = manager.getMissing(requested);
		}
		if (!missing.isEmpty()) {
			// With the swap, the first answer triggers a second step: if fine location was granted
			// and the screen is still usable, the caller's callback is re-armed and background
			// location requested alone; otherwise it is reported denied alongside the first
			// answer.
			pendingPermissionResult = fineLocationFirst ? (granted, denied) -> {
				if (manager.isFineLocationGranted() && isUsable()) {
					pendingPermissionResult = result;
					lastPermissionRequest = TimeUtils.now();
					manager.request(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
					return;
				}
				if (result != null) {
					HashSet<String> deniedAll = new HashSet<>(denied);
					deniedAll.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
					result.onResult(granted, deniedAll);
				}
			} : result;
			// The timestamp is updated on every real request, throttled or not, so a later
			// throttled call counts from here.
			lastPermissionRequest = TimeUtils.now();
			manager.request(this, missing);
			return true;
		}
		// Returns false and leaves the callback uncalled when nothing is missing or the request
		// was throttled.
		return false;
	}

	/**
	 * 展示麦克风权限缺失提示，引导用户到系统设置重新授予权限。
	 */
	public void showMicPermissionError() {
		if (!isUsable() || isFinishing()) {
			return;
		}

		// Any current dialog and context menu are closed first, and the new dialog is stored
		// through setDialog so dismissDialog and onDestroy can close it.
		dismissDialogAndMenu();
		String title = _locale.getString("mic_permission_error");
		String message = _locale.getString("mic_permission_error_info");
		final PopupDialog dialog = new PopupDialog(true, true, true);
		dialog.setMessage(message);
		setDialog(dialog.create(this, title, null));
		dialog.setPositiveButton(_locale.getString("mic_permission_error_app_manager"), null, (d, w) -> {
			// The dialog closes before settings open, and settings open only while the activity is
			// still usable.
			dialog.dismiss();
			if (isUsable()) {
				TextFormatter.openAppSettings(this, getPackageName());
			}
		});
		dialog.setNegativeButton(_locale.getString("button_close"), null, (d, w) -> dialog.dismiss());
		dialog.show();
		TextFormatter.applyDialogStyle(dialog.getDialog(), true);
	}

	/**
	 * 展示权限错误提示，可跳转到应用管理；对话框关闭后调用 onClosed。
	 */
	public void showPermissionError(String title, String message, Function0<Unit> onClosed) {
		if (!isUsable() || isFinishing()) {
			return;
		}

		dismissDialogAndMenu();
		final PopupDialog dialog = new PopupDialog(true, true, true, null) {
			@Override
			public void onDismissed() {
				// onClosed runs from the dismiss callback, whichever button or cancel closed the
				// dialog; a null onClosed is allowed.
				super.onDismissed();
				if (onClosed != null) {
					onClosed.invoke();
				}
			}
		};
		dialog.setMessage(message);
		setDialog(dialog.create(this, title, null));
		dialog.setPositiveButton(_locale.getString("mic_permission_error_app_manager"), null, (d, w) -> {
			dialog.dismiss();
			if (isUsable()) {
				ViewUtils.openAppSettings(this);
			}
		});
		dialog.setNegativeButton(_locale.getString("button_close"), null, (d, w) -> dialog.dismiss());
		dialog.show();
		TextFormatter.applyDialogStyle(dialog.getDialog(), true);
	}

	/**
	 * 摄像头权限授予后的回调。
	 */
	public void onCameraPermissionGranted() {
	}

	/**
	 * 精确位置权限授予后的回调。
	 */
	public void onFineLocationPermissionGranted() {
	}

	/**
	 * 后台位置权限授予后的回调。
	 */
	public void onBackgroundLocationPermissionGranted() {
	}

	/**
	 * 对存储类权限通过后的回调，提示子类可重新执行文件读写逻辑。
	 */
	public void onStoragePermissionGranted() {
	}

	/**
	 * 电话状态权限授予后的回调。
	 */
	public void onPhoneStatePermissionGranted() {
	}

	/**
	 * 手机号权限通过后的回调。
	 */
	public void onPhoneNumbersPermissionGranted() {
	}

	/**
	 * 联系人权限授予后的回调。
	 */
	public void onContactsPermissionGranted() {
	}

	/**
	 * 账号列表权限（GET_ACCOUNTS）授予后的回调，可读取系统账户信息。
	 */
	public void onAccountsPermissionGranted() {
	}

	/**
	 * 蓝牙扫描权限授予后的回调。
	 */
	public void onBluetoothScanPermissionGranted() {
	}

	/**
	 * 蓝牙连接权限授予后的回调。
	 */
	public void onBluetoothConnectPermissionGranted() {
	}

	/**
	 * 通知权限授予后的回调。
	 */
	public void onNotificationPermissionGranted() {
	}

	/**
	 * 是否订阅字体缩放变化，默认开启；子类可重写为 false 取消监听。
	 */
	public boolean shouldObserveFontScale() {
		return true;
	}

	/**
	 * 是否在 Activity 创建时注册关闭广播接收器。
	 */
	public boolean shouldRegisterRestartReceiver() {
		return true;
	}

	/**
	 * 是否监听主题配置变化，默认关闭。
	 */
	public boolean shouldObserveTheme() {
		return false;
	}

	/**
	 * 手机与大屏布局切换时调用，子类可重新加载或调整布局。
	 */
	public void onPhoneLayoutChanged() {
	}

	/**
	 * 无障碍状态变化时调用。
	 */
	public void onAccessibilityChanged(boolean enabled) {
	}

	/**
	 * 是否向前台跟踪器报告本 Activity 的状态，默认关闭。
	 */
	public boolean isTrackingForeground() {
		return false;
	}

	/**
	 * Activity 开始时是否启动服务，默认关闭。
	 */
	public boolean shouldSyncService() {
		return false;
	}

	/**
	 * 兼容带 requestCode 的 Activity 跳转，捕获异常并提示用户。
	 */
	public boolean startActivityForResultCompat(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
			return true;
		} catch (Throwable ex) {
			logger.logError("Failed to start an activity [" + intent.toString() + "]", ex);
			_uiManager.showMessage(_locale.getString("error_unknown"), (Drawable) null);
			return false;
		}
	}

	/**
	 * 记录按键事件日志，便于排查快捷键或蓝牙耳机的行为。
	 */
	public void logKeyEvent(int keyCode, KeyEvent event) {
		// Back keys and repeated events are not logged, so a held key logs only its first event.
		if ((keyCode != KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			logger.logDebug("(BUTTONS) Activity key event " + event);
		}
	}

	/**
	 * 关闭当前对话框并清空引用。
	 */
	public void dismissDialog() {
		Dialog d = dialog;
		if (d == null) {
			return;
		}
		try {
			// An IllegalArgumentException from dismiss is ignored and the reference is cleared
			// regardless.
			d.dismiss();
		} catch (IllegalArgumentException ignored) {
		}
		dialog = null;
	}

	/**
	 * 仅在对话框仍然指向同一实例时清空引用，不关闭对话框。
	 */
	public void dismissDialog(Dialog value) {
		// Only the reference is dropped and the dialog itself stays shown.
		if ((dialog != null) && (value == dialog)) {
			dialog = null;
		}
	}

	/**
	 * 若给定对话框仍为当前对话框，则关闭它并清空引用。
	 */
	public void dismissDialogIfCurrent(Dialog value) {
		if ((value != null) && (value == dialog)) {
			dismissDialog();
		}
	}

	/**
	 * 关闭当前对话框，改为显示带进度指示的对话框。
	 */
	public void showProgressDialog(String message) {
		dismissDialog();
		progressDialog = new ProgressDialogHelper();
		dialog = progressDialog.showProgress(this, message);
	}

	/**
	 * 当前对话框为该进度对话框时返回其辅助对象，否则返回 null。
	 */
	public ProgressDialogHelper getCurrentDialog() {
		// Returns the helper only while its dialog is still the current one; any other current
		// dialog yields null.
		return ((progressDialog != null) && (dialog != null) && (progressDialog.getDialog() == dialog)) ? progressDialog : null;
	}

	/**
	 * 若给定对话框为当前对话框，则清空引用并关闭它。
	 */
	public void closeDialog(PopupDialog value) {
		if (value != null && dialog == value.getDialog()) {
			// The reference is cleared before dismissing, so the current-dialog checks already
			// fail during the dismiss.
			dialog = null;
			value.dismiss();
		}
	}

	/**
	 * 正在结束或对话框无需保留时关闭对话框，并关闭上下文菜单。
	 */
	public void dismissDialogAndMenu() {
		// While finishing the dialog is always dismissed; otherwise TextFormatter.shouldKeepDialog
		// decides whether it stays.
		if (isFinishing() || !TextFormatter.shouldKeepDialog(dialog)) {
			dismissDialog();
		}
		closeContextMenu();
	}

	/**
	 * 关闭窗口动画并禁用 Activity 转场动画。
	 */
	public void disableWindowAnimations() {
		getWindow().setWindowAnimations(R.style.AnimationNone);
		disableTransitionAnimation();
	}

	public void applyNoAnimation() {
		disableTransitionAnimation();
	}

	public void overrideTransition() {
		disableTransitionAnimation();
	}

	/**
	 * 禁用 Activity 转场动画。
	 */
	public void disableTransitionAnimation() {
		// Android 14+ overrides only the close transition; older versions clear the pending
		// transition of the next change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0);
			return;
		}
		overridePendingTransition(0, 0);
	}

	/**
	 * 统一封装错误提示框展示逻辑，支持普通消息与操作按钮两种模式。
	 */
	public void showDialog(String message, Drawable icon, final Runnable runnable) {
		// Calls off the main thread re-post themselves through runOnUiThread, so dialog state is
		// only touched on the main thread.
		boolean isMainThread = (getMainLooper().getThread().getId() == Thread.currentThread().getId());
		if (!isMainThread) {
			runOnUiThread(() -> showDialog(message, icon, runnable));
			return;
		}

		// When the visible dialog is the message dialog it is updated in place, with the new
		// runnable replacing the old one uncalled; any other visible dialog is dismissed first.
		boolean dismiss = (dialog != null) && dialog.isShowing();
		if (dismiss) {
			if ((runnableDialog != null) && (dialog == runnableDialog.getDialog())) {
				runnableDialog.setMessage(message);
				runnableDialog.setIcon(icon);
				runnableDialog.setCancelButtonVisible(runnable != null);
				runnableDialog.setRunnable(runnable);
				return;
			} else {
				dismissDialog();
			}
		}

		runnableDialog = new MessageDialog(runnable) {
			@Override
			public void onCancelled() {
				super.onCancelled();
				// Cancel and close both take the runnable and clear it before running it, so it
				// runs at most once however the dialog ends.
				Runnable runnable = getRunnable();
				setRunnable(null);
				if (runnable != null) {
					runnable.run();
				}
			}

			@Override
			public void onClosed() {
				super.onClosed();
				Runnable runnable = getRunnable();
				setRunnable(null);
				if (runnable != null) {
					runnable.run();
				}
			}
		};
		// The cancel button is shown and the dialog cancelable only when a runnable was given.
		dialog = runnableDialog.create(this, message, _locale.getString("button_cancel"), (runnable != null), true);
		dialog.setCancelable(runnable != null);
	}

	/**
	 * 显示带关闭回调的消息对话框。
	 */
	public void showDialogWithAction(String message, Runnable runnable) {
		showDialog(message, null, runnable);
	}

	/**
	 * 显示带图标的消息对话框。
	 */
	public void showDialogMessage(String message, Drawable icon) {
		showDialog(message, icon, null);
	}

	/**
	 * 显示不带图标与回调的消息对话框。
	 */
	public void showErrorMessage(String message) {
		showDialog(message, null, null);
	}

	/**
	 * 对外暴露的 Popup 展示入口，内部通过 showPopupInternal 控制展示节奏。
	 */
	public void showPopup(PopupEvents value) {
		dismissPopup();
		showPopupInternal(null, null, 0, value);
	}

	/**
	 * 展示自定义视图的 Toast 样式弹窗，允许子类提供完全定制的 UI。
	 */
	public void showPopupView(View view, int duration) {
		showPopupWindow(view, duration, null);
	}

	/**
	 * 将文本与图标填入提示视图，并按是否有图标调整文本对齐。
	 */
	public static void fillToastView(View view, CharSequence text, Drawable icon) {
		TextView textView = (TextView)view.findViewById(R.id.text);
		ImageView iconView = (ImageView)view.findViewById(R.id.icon);
		if (textView != null) {
			// Empty text hides the text view, but the text and gravity are still set.
			textView.setVisibility(TextUtils2.isEmpty(text) ? View.GONE : View.VISIBLE);
			textView.setText(text);
			int gravity = textView.getGravity();
			// Only the horizontal gravity bits are replaced: left when an icon is shown, centered
			// otherwise; vertical bits are kept.
			gravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
			gravity |= ((iconView != null) && (icon != null)) ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
			textView.setGravity(gravity);
		}
		if (iconView != null) {
			iconView.setVisibility((icon != null) ? View.VISIBLE : View.GONE);
			iconView.setImageDrawable(icon);
		}
	}

	/** Popup 弹窗的实际实现，负责创建视图、应用动画并处理自动关闭。 */
	private void showPopupInternal(CharSequence v, Drawable icon, int duration, PopupEvents popupEvents) {
		if (!isUsable()) {
			return;
		}

		// Off the main thread the call is posted with zero delay and the same arguments.
		boolean threadMatch = (getMainLooper().getThread().getId() == Thread.currentThread().getId());
		if (!threadMatch) {
			final PopupEvents pe = popupEvents;
			_uiRunner.postDelayed(() -> showPopupInternal(v, icon, duration, pe), 0);
			return;
		}

		int d;
		// Duration order: the events' value if above 0, else the argument, else 4000 ms; e.g.
		// events 0 and argument 0 give 4000, events 2500 gives 2500.
		if ((popupEvents == null) || ((d = popupEvents.getDuration()) <= 0)) {
			d = duration;
		}
		if (d < 1) {
			d = DEFAULT_DURATION_MS;
		}

		// Without a decor view, or with the content view not yet in a window, nothing is shown and
		// no callback runs.
		View decorView = getWindow().peekDecorView();
		if (decorView == null) {
			return;
		}
		View contentView = decorView.findViewById(android.R.id.content);
		if ((contentView == null) || (contentView.getWindowToken() == null)) {
			return;
		}

		CharSequence text = v;
		Drawable image = icon;
		if (popupEvents != null) {
			// With events given, their text and icon take precedence over the arguments.
			text = popupEvents.getText();
			image = popupEvents.getIcon();
		}

		LinearLayoutEx layout = null;
		try {
			// Inflation errors are swallowed and the popup is skipped.
			layout = (LinearLayoutEx)getLayoutInflater().inflate(R.layout.toast, null);
		} catch (Throwable ignored) {
		}
		if (layout == null) {
			return;
		}

		final CharSequence popupText = text;
		final Drawable popupIcon = image;
		final int popupDuration = d;
		// Plain messages get a wrapper that returns the resolved text, icon and duration and
		// ignores bus events and show or dismiss calls.
		final PopupEvents pe = (popupEvents != null) ? popupEvents : new PopupEvents() {
			@Override
			public CharSequence getText() { return popupText; }

			@Override
			public Drawable getIcon() { return popupIcon; }

			@Override
			public int getDuration() { return popupDuration; }

			@Override
			public void onShow(final Popup p) {}

			@Override
			public boolean onEvent(Event e) { return false; }

			@Override
			public void onDismiss() { }
		};

		fillToastView(layout, text, image);
		// The tag holds a weak reference to the events, which the bus subscription below reads
		// back.
		layout.setTag(new WeakReference<>(pe));
		// The previous popup is detached from the fields here and kept in r and pe1, so
		// showPopupWindow's dismissPopup leaves it alone; it is closed 100 ms after the new view
		// attaches.
		final WeakReference<PopupWindow> r = popupWindowRef;
		final PopupEvents pe1 = this.popupEvents;
		popupWindowRef = null;
		this.popupEvents = null;
		layout.setAttachEvents(new ViewAttachEvents() {
			private boolean attached = false;
			private WeakReference<View> viewRef = null;
			private Disposable subscription = null;

			@Override
			public void onViewAttached(View view) {
				// A view already subscribed ignores repeated attach calls.
				if (subscription != null) {
					return;
				}

				// The attached flag schedules the previous popup's dismissal only once for this
				// view.
				if (!attached) {
					attached = true;
					_uiRunner.postDelayed(() -> {
						attached = true;
						dismissPopupWindow(r, pe1);
					}, 100);
				}

				viewRef = new WeakReference<>(view);
				// Each bus event goes to the popup's events; when onEvent returns true, the popup
				// is shown again with the same events, replacing this one.
				subscription = _pttBusProvider.get().subscribe(event -> {
					if (!isUsable() || (viewRef == null)) {
						return Unit.INSTANCE;
					}

					View v = viewRef.get();
					if (v == null) {
						return Unit.INSTANCE;
					}

					Object tag = v.getTag();
					if (!(tag instanceof WeakReference<?>)) {
						return Unit.INSTANCE;
					}

					Object popupEvents1 = ((WeakReference<?>)tag).get();
					if (!(popupEvents1 instanceof PopupEvents)) {
						return Unit.INSTANCE;
					}

					if (((PopupEvents)popupEvents1).onEvent(event)) {
						showPopupInternal(null, null, 0, pe);
					}

					return Unit.INSTANCE;
				});
			}

			@Override
			public void onViewDetached(View view) {
				// Detaching disposes the subscription, so a closed popup no longer receives bus
				// events.
				if (subscription != null) {
					subscription.dispose();
					subscription = null;
				}
				viewRef = null;
			}
		});

		showPopupWindow(layout, d, pe);
	}

	/** 实际构建与展示 PopupWindow 的逻辑，处理动画、生命周期绑定以及异常保护。 */
	private void showPopupWindow(final View view, final int duration, final PopupEvents popupEvents) {
		boolean threadMatch = (getMainLooper().getThread().getId() == Thread.currentThread().getId());
		if (!threadMatch) {
			_uiRunner.postDelayed(() -> showPopupWindow(view, duration, popupEvents), 0);
			return;
		}

		// Checked after the thread hop, since the activity may have finished before the posted
		// call ran.
		if (!isUsable() || isFinishing()) {
			return;
		}

		View decorView = getWindow().peekDecorView();
		WeakReference<PopupWindow> r = null;
		if ((decorView != null) && !isFinishing() && isUsable()) {
			View contentView = decorView.findViewById(android.R.id.content);
			if (contentView != null) {
				try {
					// Tapping the popup closes it through dismissPopup.
					view.setOnClickListener(v -> dismissPopup());
					PopupWindow w = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					w.setAnimationStyle(android.R.style.Animation_Toast);
					w.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// Acts only if this window is still the current popup; it then runs the
					// current events' onDismiss and clears popupEvents.
					w.setOnDismissListener(() -> {
						if ((popupWindowRef == null) || (popupWindowRef.get() != w)) {
							return;
						}
						PopupEvents popupEvents1 = this.popupEvents;
						if (popupEvents1 != null) {
							popupEvents1.onDismiss();
						}
						this.popupEvents = null;
					});
					r = new WeakReference<>(w);
					// Auto-dismiss after the resolved duration; errors from dismissing an already
					// closed window are ignored.
					_uiRunner.postDelayed(() -> {
						try {
							w.dismiss();
						} catch (Throwable ignored) {
						}
					}, duration);
				} catch (Throwable ex) {
					// A failed show leaves r null and is only logged as a warning.
					logger.logWarning(ErrorFormat.appendExceptionName(ex, new StringBuilder("Can't show popup ("), "; ").append(ex.getMessage()).append(")").toString());
				}
			}
		}

		// Closes whatever popup is still current; showPopupInternal has already cleared the
		// fields, while a direct showPopupView call closes the previous popup here.
		dismissPopup();
		popupWindowRef = r;
		// The new events are stored even when the window failed to show, so they still get
		// onDismiss later.
		this.popupEvents = popupEvents;
		if (popupEvents != null) {
			popupEvents.onShow(new Popup() {
				private final WeakReference<PopupWindow> windowRef = popupWindowRef;

				@Override
				public void update() {
					// update re-shows the popup only while its window is still current, moving to
					// the main thread first when needed.
					if ((popupWindowRef == null) || (windowRef == null)) {
						return;
					}

					if (getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
						if ((popupWindowRef == null) || (popupWindowRef.get() != windowRef.get())) {
							return;
						}

						showPopupInternal(null, null, DEFAULT_DURATION_MS, SeldezoActivityBase.this.popupEvents);
					} else {
						_uiRunner.post(() -> update());
					}
				}
			});
		}
	}

	/**
	 * 关闭当前 Popup 并触发其关闭回调。
	 */
	public void dismissPopup() {
		WeakReference<PopupWindow> r = popupWindowRef;
		PopupEvents events = popupEvents;
		// Fields are cleared before dismissing, so the window's dismiss listener no longer sees
		// itself as current and onDismiss runs once, from dismissPopupWindow.
		popupWindowRef = null;
		popupEvents = null;
		dismissPopupWindow(r, events);
	}

	/**
	 * 静态工具方法，统一关闭 PopupWindow 并触发事件回调，避免资源泄漏。
	 */
	private static void dismissPopupWindow(WeakReference<PopupWindow> w, PopupEvents events) {
		// The weak reference may already be empty; then only the events are told.
		PopupWindow r = (w != null) ? w.get() : null;
		if (r != null) {
			try {
				r.dismiss();
			} catch (Throwable ignored) {
			}
		}
		if (events != null) {
			events.onDismiss();
		}
	}

	/**
	 * 设置锁屏显示、点亮屏幕等窗口标志；forLock 为 true 时添加标志，否则清除。
	 */
	public void applyWindowFlags(boolean forLock, boolean force, boolean forDialog, boolean keepScreenOn) {
		Window w = getWindow();
		if (w == null) {
			return;
		}

		// On Android 8.1+ turn-on follows force and show-when-locked follows forLock directly,
		// each failure logged on its own.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			try {
				setTurnScreenOn(force);
			} catch (Throwable ex) {
				logger.logError("Failed to turn the screen on", ex);
			}
			try {
				setShowWhenLocked(forLock);
			} catch (Throwable ex) {
				logger.logError("Failed to show when locked", ex);
			}
		}

		int f = WindowUtils.getFlags(force, forDialog, keepScreenOn);
		// The flags from WindowUtils are added together when forLock is true and cleared together
		// otherwise.
		if (forLock) {
			w.addFlags(f);
		} else {
			w.clearFlags(f);
		}
	}

	/**
	 * 将菜单项集成为 ActionBar 上的操作按钮，便于提供快捷入口。
	 */
	public void addActionBarButton(MenuItem item, boolean hasText, boolean makeTransparent) {
		addActionBarButton(item, hasText, makeTransparent, null, IconColor.APPBAR, null);
	}

	/**
	 * 将菜单项集成为 ActionBar 上的操作按钮，便于提供快捷入口。
	 */
	public void addActionBarButton(MenuItem item, boolean hasText, boolean makeTransparent, String iconKey) {
		addActionBarButton(item, hasText, makeTransparent, iconKey, IconColor.APPBAR, null);
	}

	/**
	 * 将菜单项集成为 ActionBar 上的操作按钮，便于提供快捷入口。
	 */
	public void addActionBarButton(MenuItem item, boolean hasText, boolean makeTransparent, String iconKey, IconColor color) {
		addActionBarButton(item, hasText, makeTransparent, iconKey, color, null);
	}

	/**
	 * 将菜单项集成为 ActionBar 上的操作按钮，便于提供快捷入口。
	 */
	public void addActionBarButton(MenuItem item, boolean hasText, boolean makeTransparent, String iconKey, IconColor color, final ActionBarButtonEvents events) {
		addActionBarButton(item, hasText, 0, makeTransparent, iconKey, color, events);
	}

	/**
	 * 创建带有图标与短文本的按钮视图，并绑定点击事件回传给菜单项。
	 */
	public void addActionBarButton(final MenuItem item, boolean hasText, int badgeNumber, boolean makeTransparent, String iconName, IconColor color, final ActionBarButtonEvents events) {
		if (item == null) {
			return;
		}

		// An item that already has an action view is left unchanged, so calling again for the same
		// item does nothing.
		if (item.getActionView() != null) {
			return;
		}

		CharSequence title = item.getTitle();
		Drawable icon = item.getIcon();
		boolean enabled = item.isEnabled();

		ConstraintLayoutEx view =  (ConstraintLayoutEx)getLayoutInflater().inflate(R.layout.actionbar_button, null);
		ImageViewEx imageView = (ImageViewEx)view.findViewById(R.id.actionbar_button_icon);
		TextView textView = (TextView)view.findViewById(R.id.actionbar_button_text);
		TextView badge = (TextView)view.findViewById(R.id.actionbar_button_badge_text);

		// Text appears only when hasText is set and the title is non-empty; otherwise the text
		// view is removed from the layout.
		if ((title != null) && (title.length() > 0) && hasText) {
			textView.setText(title);
		} else {
			view.removeView(textView);
		}

		if (badgeNumber > 0) {
			// The badge is formatted for the current locale, e.g. 1234 becomes "1,234" in an
			// English locale; 0 or less hides it.
			badge.setText(NumberFormat.getInstance().format(badgeNumber));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}

		// An icon name takes precedence over the item's icon, though an animatable item icon is
		// started in either case.
		if ((icon == null) && (iconName == null)) {
			view.removeView(imageView);
		} else {
			if (icon instanceof android.graphics.drawable.Animatable) {
				((android.graphics.drawable.Animatable)icon).start();
			}
			if (iconName != null) {
				// A null color falls back to the app bar icon color.
				if (color == null) {
					color = IconColor.APPBAR;
				}
				ThemedIcons.setViewIconOfType(imageView, iconName, color);
			} else {
				imageView.setImageDrawable(icon);
			}
			imageView.setApplyDisabledAlpha(makeTransparent);
		}

		view.setId(item.getItemId());
		// Clicks go to onMenuItemSelected with feature id 0 of the activity that owns the view, so
		// menu handling stays in one place.
		view.setOnClickListener(v -> {
			Context context = v.getContext();
			if (context instanceof Activity) {
				((Activity)context).onMenuItemSelected(0, item);
			}
		});
		view.setContentDescription(title);
		TooltipCompat.setTooltipText(view, title);
		// The enabled state also drives focus and clickability, so a disabled item's button
		// ignores taps and focus.
		view.setEnabled(enabled);
		view.setFocusable(enabled);
		view.setClickable(enabled);
		if (events != null) {
			view.setLayoutEvents((v, left, top, right, bottom) -> events.onLayout(view, item.getItemId(), left, top, right, bottom));
		}
		// Width wraps the content; height comes from the actionBarButtonWidth theme attribute.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TextFormatter.getAttrDimension(view.getContext(), R.attr.actionBarButtonWidth));
		view.setLayoutParams(params);

		item.setActionView(view);
	}

}
