/*
 * Represents an accessory push-to-talk button built on MonitoredPttButton. It is restored from
 * JSON with its button contacts, and its compare-name-as-id choice is carried through JSON, the
 * constructor and clone.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class PlantronicsButton extends MonitoredPttButton
{
    public PlantronicsButton(String id, String name, PttButtonMode mode, boolean handleInBackground, boolean compareNameAsId)
    {
        super(id, name, mode, ButtonSource.Plantronics, handleInBackground, compareNameAsId);
    }

    public static PlantronicsButton fromJson(JSONObject obj)
    {
        if (obj == null)
            return null;

        try
        {
            // compareNameAsId is read with optBoolean, so JSON without it gives false, while a
            // missing id, name, mode or handleInBackground throws and the method returns null.
            PlantronicsButton res = new PlantronicsButton(
                    obj.getString("id"), obj.getString("name"),
                    PttButtonMode.fromCode(obj.getInt("mode")),
                    obj.getBoolean("handleInBackground"),
                    obj.optBoolean("compareNameAsId"));
            res.readButtonContacts(obj);
            return res;
        }
        catch (JSONException ex)
        {
            return null;
        }
    }

    /** An accessory button is one the user added. */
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
    public boolean equals(Object other)
    {
        // Only another PlantronicsButton passes the type check; buttons of other types fail before
        // the base comparison.
        return other instanceof PlantronicsButton && super.equals(other);
    }

    @Override
    public String getDisplayName()
    {
        return name;
    }

    @Override
    public BasePttButton clone()
    {
        // The current isCompareNameAsId value is passed on, so the clone keeps the flag read from
        // JSON.
        BasePttButton res = new PlantronicsButton(id, name, mode, handleInBackground, isCompareNameAsId());
        copyStateTo(res);
        return res;
    }
}
