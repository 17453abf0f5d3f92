/*
 * Represents a Bluetooth LE push-to-talk accessory. Connection state, signal level and disconnect
 * all go through the Bluetooth LE client that CoreServices resolves, keyed by the button's device
 * address. The client is looked up again on each call; a null client makes the signal unknown and
 * turns disconnect into a no-op. The last connect and disconnect times travel through JSON, the
 * constructor and clone.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.core.CoreServices;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.pttbuttons.BluetoothLeConnectionMonitor;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttConnectionMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothLeButton extends BasePttButton implements ConnectedPttButton
{
    public BluetoothLeButton(String id, String name, PttButtonMode mode, long lastConnectTime, long lastDisconnectTime, boolean handleInBackground)
    {
        super(id, name, mode, ButtonSource.BluetoothLe, lastConnectTime, lastDisconnectTime, handleInBackground);
    }

    public static BluetoothLeButton fromJson(JSONObject obj)
    {
        if (obj == null)
            return null;

        try
        {
            // AinaButton.parse is tried first, and a plain BluetoothLeButton is built from the
            // fields only when it returns null. A missing id, name, mode or handleInBackground
            // throws and yields null, while missing times read as 0 through optLong.
            BluetoothLeButton res = AinaButton.parse(obj);
            if (res==null) {
                res = new BluetoothLeButton(
                        obj.getString("id"), obj.getString("name"),
                        PttButtonMode.fromCode(obj.getInt("mode")),
                        obj.optLong("lastConnectTime"),
                        obj.optLong("lastDisconnectTime"),
                        obj.getBoolean("handleInBackground"));
            }
            // Button contacts are read into whichever object was built, parsed or plain.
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
        return true;
    }

    /** An accessory button is one the user added, like the other accessory buttons. */
    @Override
    public boolean isCustom()
    {
        return true;
    }

    public static boolean isApttName(String name)
    {
        // Only a case-sensitive APTT prefix counts; a null name gives false.
        return (name != null) && name.startsWith("APTT");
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
        return false;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof BluetoothLeButton && super.equals(other);
    }

    @Override
    public String getDisplayName()
    {
        return name;
    }

    @Override
    public PttConnectionMonitor getConnectionState() {
        // Builds a new monitor on every call from the device address and the client resolved at
        // that moment.
        return new BluetoothLeConnectionMonitor(getDeviceAddress(), CoreServices.resolveBluetoothLeClient());
    }

    @Override
    public boolean isConnected(){ return getConnectionState().isConnected(); }

    private Integer readRssi() {
        BluetoothLeClientInterface client = CoreServices.resolveBluetoothLeClient();
        if (client == null)
            return null;

        return client.getRssi(getDeviceAddress());
    }

    // Maps the RSSI to a level from 0 to 4; -1 when not connected, -2 when unknown
    @Override
    public int getSignalLevel() {
        // Example: when connected with RSSI -80, the checks >= -50 and > -75 fail but > -85
        // passes, giving 2; exactly -75 also gives 2, and -95 or lower gives 0.
        PttConnectionMonitor t = getConnectionState();
        if (!t.isConnected())
            return -1;

        Integer rssi = readRssi();
        // A connected device whose RSSI cannot be read is reported separately from a disconnected
        // one.
        if (rssi == null)
            return -2;

        if (rssi >= -50)
            return 4;

        if (rssi > -75)
            return 3;

        if (rssi > -85)
            return 2;

        if (rssi > -95)
            return 1;

        return 0;
    }

    @Override
    public void disconnect() {
        BluetoothLeClientInterface client = CoreServices.resolveBluetoothLeClient();
        // With no client resolved there is nothing to disconnect, so the call returns silently.
        if (client == null)
            return;

        client.disconnect(getDeviceAddress());
    }

    @Override
    public BasePttButton clone()
    {
        BasePttButton res = new BluetoothLeButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground);
        copyStateTo(res);
        return res;
    }

    private int rssi;
    public int getRssi() {
        return rssi;
    }
    public void setRssi(int value) {
        rssi = value;
    }
}
