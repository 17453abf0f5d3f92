/*
 * Represents the on-screen push-to-talk button. It is restored from JSON, shows a fixed localized
 * label instead of its name, and reports itself as unsupported, not renameable and without button
 * contacts. It also asks to compare its name as its id.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.core.CoreServices;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenButton extends BasePttButton
{
    public ScreenButton(String id, String name, PttButtonMode mode, boolean handleInBackground)
    {
        super(id, name, mode, ButtonSource.Screen, handleInBackground);
    }

    public static ScreenButton fromJson(JSONObject obj)
    {
        if (obj == null)
            return null;

        try
        {
            // All four fields are required; if any is missing the read throws and the method
            // returns null.
            ScreenButton res = new ScreenButton(
                    obj.getString("id"), obj.getString("name"),
                    PttButtonMode.fromCode(obj.getInt("mode")),
                    obj.getBoolean("handleInBackground"));
            res.readButtonContacts(obj);
            return res;
        }
        catch (JSONException ex)
        {
            return null;
        }
    }

    @Override
    public boolean isSupported()
    {
        return false;
    }

    /** The on-screen button comes with the app. */
    @Override
    public boolean isCustom()
    {
        return false;
    }

    @Override
    public boolean isNameEditable()
    {
        return false;
    }

    @Override
    public boolean isAina()
    {
        return true;
    }

    @Override
    public boolean hasButtonContacts()
    {
        return false;
    }

    @Override
    public boolean isCompareNameAsId()
    {
        return true;
    }

    @Override
    public String getDisplayName()
    {
        // The label is looked up from the language manager on every call and never depends on the
        // stored name.
        return CoreServices.resolveLanguageManager().getString("advanced_ptt_button_screen");
    }

    @Override
    public BasePttButton clone()
    {
        // Rebuilt from the four constructor fields, after which copyStateTo copies the remaining
        // base state.
        BasePttButton res = new ScreenButton(id, name, mode, handleInBackground);
        copyStateTo(res);
        return res;
    }
}
