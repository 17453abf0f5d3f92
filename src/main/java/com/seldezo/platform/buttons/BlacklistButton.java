/*
 * Represents a push-to-talk button kept in the blacklist source. It is restored from JSON, reports
 * itself as unsupported, custom and renameable, and asks to compare its name as its id. Cloning
 * rebuilds it from the four constructor fields and then copies the rest of the base state.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistButton extends BasePttButton
{
    public BlacklistButton(String id, String name, PttButtonMode mode, boolean handleInBackground)
    {
        super(id, name, mode, ButtonSource.Blacklist, handleInBackground);
    }

    public static BlacklistButton fromJson(JSONObject obj)
    {
        // A null object gives null, the same result as malformed input, so callers must check for
        // null.
        if (obj == null)
            return null;

        try
        {
            // A missing mode falls back to PttButtonMode.NONE, but a missing id, name or
            // handleInBackground throws and yields null; button contacts are not read for this
            // type.
            return new BlacklistButton(
                    obj.getString("id"), obj.getString("name"),
                    obj.has("mode") ? PttButtonMode.fromCode(obj.getInt("mode")) : PttButtonMode.NONE,
                    obj.getBoolean("handleInBackground"));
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

    /** It stands for a button the user added and then removed. */
    @Override
    public boolean isCustom()
    {
        return true;
    }

    @Override
    public boolean isNameEditable()
    {
        return true;
    }

    @Override
    public boolean isAina()
    {
        return false;
    }

    @Override
    public boolean hasButtonContacts()
    {
        return true;
    }

    @Override
    public boolean isCompareNameAsId()
    {
        return true;
    }

    @Override
    public boolean equals(Object other)
    {
        // Only another BlacklistButton passes the type check, so a button from another source
        // never reaches the base comparison.
        return other instanceof BlacklistButton && super.equals(other);
    }

    @Override
    public String getDisplayName()
    {
        return name;
    }

    @Override
    public BasePttButton clone()
    {
        BasePttButton res = new BlacklistButton(id, name, mode, handleInBackground);
        copyStateTo(res);
        return res;
    }
}
