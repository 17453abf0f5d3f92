/*
 * Connects layout resource ids and root-view tags to the generated binding classes of the data
 * binding library. getDataBinder turns a layout id into a small local constant through layoutIds,
 * then compares the root view's tag string to pick which binding class to construct. getLayoutId
 * works the other way, from a tag string to a layout id through LayoutTagLookup, and
 * convertBrIdToString turns binding variable ids into names through BrNameLookup.
 * collectDependencies hands back the library's base-adapters mapper alongside this one, and all
 * three lookup tables are filled once in static initializers when their classes load.
 */
package com.seldezo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldezo.databinding.ActivityIapManageBindingImpl;
import com.seldezo.databinding.ActivityLocationTrackingBindingImpl;
import com.seldezo.databinding.ActivityLocationTrackingBindingLandImpl;
import com.seldezo.databinding.ActivityMainBindingImpl;
import com.seldezo.databinding.ActivitySettingsAppearanceBindingImpl;
import com.seldezo.databinding.ActivitySettingsAudioBindingImpl;
import com.seldezo.databinding.ActivitySettingsBehaviorBindingImpl;
import com.seldezo.databinding.ActivitySettingsHistoryBindingImpl;
import com.seldezo.databinding.ActivitySettingsNotificationsBindingImpl;
import com.seldezo.databinding.ActivitySettingsRootBindingImpl;
import com.seldezo.databinding.SettingsItemBindingImpl;
import com.seldezo.databinding.SettingsItemHighlightedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local constants run from 1 to 11 and must match the values stored in layoutIds. Zero is
     * left unused because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads
     * 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYIAPMANAGE = 1;

    private static final int LAYOUT_ACTIVITYLOCATIONTRACKING = 2;

    private static final int LAYOUT_ACTIVITYMAIN = 3;

    private static final int LAYOUT_ACTIVITYSETTINGSAPPEARANCE = 4;

    private static final int LAYOUT_ACTIVITYSETTINGSAUDIO = 5;

    private static final int LAYOUT_ACTIVITYSETTINGSBEHAVIOR = 6;

    private static final int LAYOUT_ACTIVITYSETTINGSHISTORY = 7;

    private static final int LAYOUT_ACTIVITYSETTINGSNOTIFICATIONS = 8;

    private static final int LAYOUT_ACTIVITYSETTINGSROOT = 9;

    private static final int LAYOUT_SETTINGSITEM = 10;

    private static final int LAYOUT_SETTINGSITEMHIGHLIGHTED = 11;

    /**
     * Keys are R.layout ids and values are the LAYOUT_ constants above, so the switch in
     * getDataBinder can work on small numbers instead of resource ids.
     */
    private static final SparseIntArray layoutIds;

    static  {
        // The initial capacity of 11 matches the eleven puts. Each literal value must match its
        // LAYOUT_ constant, or the switch would build the wrong binding class or find no case at
        // all.
        SparseIntArray tempArray = new SparseIntArray(11);
        tempArray.put(R.layout.activity_iap_manage, 1);
        tempArray.put(R.layout.activity_location_tracking, 2);
        tempArray.put(R.layout.activity_main, 3);
        tempArray.put(R.layout.activity_settings_appearance, 4);
        tempArray.put(R.layout.activity_settings_audio, 5);
        tempArray.put(R.layout.activity_settings_behavior, 6);
        tempArray.put(R.layout.activity_settings_history, 7);
        tempArray.put(R.layout.activity_settings_notifications, 8);
        tempArray.put(R.layout.activity_settings_root, 9);
        tempArray.put(R.layout.settings_item, 10);
        tempArray.put(R.layout.settings_item_highlighted, 11);
        layoutIds = tempArray;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds only the base-adapters mapper from the library, so the list is sized for one
        // entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Lookup is by the numeric variable id, for example 3 gives "viewModel". An id missing
        // from the table, such as 4, gives null.
        return DataBinderMapperImpl.BrNameLookup.brNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // A worked case: R.layout.activity_main maps to 3, which selects LAYOUT_ACTIVITYMAIN. A
        // layout id not in the table gives 0, skips the whole block and reaches the final return
        // of null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is required because the binding class is chosen by comparing this string,
            // not by the layout id alone.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId)  {
                case LAYOUT_ACTIVITYIAPMANAGE: {
                    if ("layout/activity_iap_manage_0".equals(tag)) {
                        return new ActivityIapManageBindingImpl(bindingComponent, view);
                    }
                    // A known layout id with a tag that doesn't match fails loudly instead of
                    // returning null. This happens, for example, when a view inflated from a
                    // different layout is passed with this id.
                    throw new IllegalArgumentException("The tag for activity_iap_manage is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOCATIONTRACKING: {
                    // This one layout id has two tags, one for the landscape resource folder and
                    // one for the default folder. The tag picks between the landscape binding
                    // class and the default one.
                    if ("layout-land/activity_location_tracking_0".equals(tag)) {
                        return new ActivityLocationTrackingBindingLandImpl(bindingComponent, view);
                    }
                    if ("layout/activity_location_tracking_0".equals(tag)) {
                        return new ActivityLocationTrackingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_location_tracking is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSAPPEARANCE: {
                    if ("layout/activity_settings_appearance_0".equals(tag)) {
                        return new ActivitySettingsAppearanceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_appearance is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSAUDIO: {
                    if ("layout/activity_settings_audio_0".equals(tag)) {
                        return new ActivitySettingsAudioBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_audio is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSBEHAVIOR: {
                    if ("layout/activity_settings_behavior_0".equals(tag)) {
                        return new ActivitySettingsBehaviorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_behavior is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSHISTORY: {
                    if ("layout/activity_settings_history_0".equals(tag)) {
                        return new ActivitySettingsHistoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_history is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSNOTIFICATIONS: {
                    if ("layout/activity_settings_notifications_0".equals(tag)) {
                        return new ActivitySettingsNotificationsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_notifications is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGSROOT: {
                    if ("layout/activity_settings_root_0".equals(tag)) {
                        return new ActivitySettingsRootBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_root is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGSITEM: {
                    if ("layout/settings_item_0".equals(tag)) {
                        return new SettingsItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGSITEMHIGHLIGHTED: {
                    if ("layout/settings_item_highlighted_0".equals(tag)) {
                        return new SettingsItemHighlightedBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_item_highlighted is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id isn't in layoutIds, since every switch case either
        // returns a binding or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag missing from the table, so callers treat 0
        // as "no known layout".
        if (tag == null) {
            return 0;
        }
        // Both location-tracking tags resolve to the same layout id. That is why the map holds
        // twelve tags for eleven layouts.
        Integer tmpVal = DataBinderMapperImpl.LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array gives null before any lookup is made.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a known layout id, only the first view's tag is checked, and a missing tag throws.
        // Every path through this method returns null.
        if (layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null)
                throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public static class BrNameLookup {
        static final SparseArray<String> brNames;

        static  {
            // Ids 0 to 3 cover the binding variables used by these layouts, and id 0 is the "_all"
            // entry. The initial capacity of 4 matches the four puts.
            SparseArray<String> tempArray = new SparseArray<String>(4);
            tempArray.put(0, "_all");
            tempArray.put(1, "item");
            tempArray.put(2, "model");
            tempArray.put(3, "viewModel");
            brNames = tempArray;
        }

        private BrNameLookup() {
        }
    }

    public static class LayoutTagLookup {
        static final HashMap<String, Integer> layoutIdsByTag;

        static  {
            // The initial capacity of 12 matches the twelve tags. Each tag string here must also
            // appear as a literal in getDataBinder, or a view that getLayoutId resolves would fail
            // the tag check there.
            HashMap<String, Integer> tempMap = new HashMap<String, Integer>(12);
            tempMap.put("layout/activity_iap_manage_0", Integer.valueOf(R.layout.activity_iap_manage));
            tempMap.put("layout-land/activity_location_tracking_0", Integer.valueOf(R.layout.activity_location_tracking));
            tempMap.put("layout/activity_location_tracking_0", Integer.valueOf(R.layout.activity_location_tracking));
            tempMap.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
            tempMap.put("layout/activity_settings_appearance_0", Integer.valueOf(R.layout.activity_settings_appearance));
            tempMap.put("layout/activity_settings_audio_0", Integer.valueOf(R.layout.activity_settings_audio));
            tempMap.put("layout/activity_settings_behavior_0", Integer.valueOf(R.layout.activity_settings_behavior));
            tempMap.put("layout/activity_settings_history_0", Integer.valueOf(R.layout.activity_settings_history));
            tempMap.put("layout/activity_settings_notifications_0", Integer.valueOf(R.layout.activity_settings_notifications));
            tempMap.put("layout/activity_settings_root_0", Integer.valueOf(R.layout.activity_settings_root));
            tempMap.put("layout/settings_item_0", Integer.valueOf(R.layout.settings_item));
            tempMap.put("layout/settings_item_highlighted_0", Integer.valueOf(R.layout.settings_item_highlighted));
            layoutIdsByTag = tempMap;
        }

        private LayoutTagLookup() {
        }
    }
}
