/*
 * Base for buttons whose name holds an integer key code. That name is parsed for the key code, for
 * the display name and for the check against the configured PTT key. When the name is not a
 * number, the key code is -1 and the display falls back to a label chosen by the button source.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.config.Config;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.AppHolder;
import com.seldezo.platform.input.KeyNames;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.MediaKeys;
import com.seldezo.pttbuttons.PttButtonKeyCode;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.core.CoreServices;

public abstract class PttButtonBase extends BasePttButton implements PttButtonKeyCode
{
    public PttButtonBase(String id, String name, PttButtonMode mode, ButtonSource type, boolean handleInBackground)
    {
        super(id, name, mode, type, handleInBackground);
    }

    private String getModeLabel()
    {
        // Sources other than Hardware and Media get an empty label.
        String res = "";
        LanguageManager languageManager = CoreServices.resolveLanguageManager();

        if (this.type == ButtonSource.Hardware)
            res = languageManager.getString("advanced_ptt_button_hardware");
        else if (this.type == ButtonSource.Media)
            res = languageManager.getString("advanced_ptt_button_media");

        return res;
    }

    public boolean isConfigured()
    {
        Config config = CoreServices.resolveConfig();

        // A headset hook key counts as configured whenever headset-hook PTT is on, whatever the
        // hardware key setting.
        if (MediaKeys.isHeadsetHookKey(getKeyCode()) && (config.getHeadsetHookPtt().getBoolean()))
            return true;

        int hardwareButton = config.getHardwarePttKeyCode().getValue();
        // A negative configured code makes every other button unconfigured.
        if (hardwareButton < 0)
            return false;

        if (name == null)
            return false;

        try
        {
            int n = Integer.parseInt(name);
            // Example: name "79" with a configured code of 79 gives true, while a name such as
            // "abc" fails to parse and falls through to false.
            return (n == hardwareButton);
        }
        catch (Throwable ignored)
        {
        }

        return false;
    }

    @Override
    public int getKeyCode()
    {
        if (name != null)
        {
            try
            {
                return Integer.parseInt(name);
            }
            catch (Throwable e)
            {
            }
        }
        return -1;
    }

    @Override
    public String getDisplayName()
    {
        // Without an app instance the raw name is returned and KeyNames is not consulted.
        if (AppHolder.getApp() == null)
            return name;

        if (name != null)
        {
            try
            {
                return KeyNames.getKeyName(this, Integer.parseInt(name));
            }
            catch (Throwable e)
            {
            }
        }

        return getModeLabel();
    }
}
