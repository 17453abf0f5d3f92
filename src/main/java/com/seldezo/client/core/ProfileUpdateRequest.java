/*
 * Uploads a changed user or channel profile to the profile server over TCP. It can also attach a
 * JPEG picture and thumbnail, or ask for the picture to be deleted. The constructor builds the
 * whole body once: JSON metadata followed by the raw picture and thumbnail bytes, with bodyLength
 * marking where the JSON ends. buildPayload sends that body as a multipart packet and encrypts it
 * with the login server's public key when the target is not secure. onResponse parses the returned
 * profile, copies it into profileStore and hands it to the environment. Each failure sets finished
 * but keeps only the first error message.
 */
package com.seldezo.client.core;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ChannelProfile2;
import com.seldezo.client.profiles.ProfileDescriptor;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextDecoder;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Update for an existing profile.
 */
public class ProfileUpdateRequest extends NetworkDialogueBase {

    /**
     * Profile instance of the same kind as the updated one.
     */
    private final ProfileDescriptor profileStore;

    /**
     * Serialized request body.
     */
    private byte[] requestBody;

    /**
     * Length of the JSON part of {@link #requestBody}.
     */
    private int bodyLength;

    /**
     * Channel profile name.
     */
    private String profileName;

    /**
     * pic and thumb are attached only when both are non-null and removePic is false; removePic
     * wins over any picture passed in.
     */
    public ProfileUpdateRequest(NetworkCoreEnvironment environment, Profile profile, byte[] pic, byte[] thumb, boolean removePic) {
        super(environment);

        // If building fails, the exception is swallowed and requestBody stays null, so
        // buildPayload logs an error and sends nothing.
        buildRequestBody(profile, pic, thumb, removePic);

        // A non-null profileName is what marks a channel update in onResponse; user profiles leave
        // it null.
        if (profile instanceof ChannelProfile2) {
            profileName = profile.getName();
            profileStore = new ChannelProfile2();
        } else {
            profileStore = new BaseProfile();
        }

        // Connection setup:
        ServerAddress serverAddress = environment.getLoginServerConnector().getServerAddress();
        if (serverAddress != null) {
            // Targets the configured profile server (the login server without one) but reuses the
            // login server's secure flag and label.
            ServerAddress profileServer = CoreServices.resolveCustomizations().getConfig().getProfileServer();
            ServerAddress host = new ServerAddress(profileServer != null ? profileServer : serverAddress, serverAddress.isSecure(), serverAddress.getLabel());
            attempts.add(new ConnectionAttempt(host));
        }
    }

    /**
     * Offsets count from the end of the JSON. With a 1000-byte picture and a 200-byte thumbnail,
     * the JSON lists picture at offset 0 with size 1000 and picture_thumb at offset 1000 with size
     * 200. The array is then bodyLength plus 1200 bytes long.
     */
    private void buildRequestBody(Profile profile, byte[] pic, byte[] thumb, boolean removePic) {
        try {
            JSONObject root = new JSONObject();
            root.put("command", "update_profile");
            root.put("profile", profile.toJson());

            // Append picture data:
            int fullPicSize = 0;
            int attachmentSize = 0;
            if (removePic) {
                // Deletion sends only a flag; attachmentSize stays 0, so the body is the JSON
                // alone.
                root.put("delete_picture", true);
            } else if (pic != null && thumb != null) {
                // Full size:
                fullPicSize = pic.length;
                JSONObject picture = new JSONObject();
                picture.put("offset", 0);
                picture.put("size", fullPicSize);
                picture.put("type", "image/jpeg");
                root.put("picture", picture);

                // Thumbnail:
                int fullThumbSize = thumb.length;
                JSONObject thumbnail = new JSONObject();
                thumbnail.put("offset", fullPicSize);
                thumbnail.put("size", fullThumbSize);
                thumbnail.put("type", "image/jpeg");
                root.put("picture_thumb", thumbnail);
                attachmentSize = fullPicSize + fullThumbSize;
            }

            byte[] metadata = TextUtils2.toBytes(root.toString());

            this.requestBody = new byte[attachmentSize + metadata.length];
            System.arraycopy(metadata, 0, requestBody, 0, metadata.length);
            bodyLength = metadata.length;

            // Same condition as the branch above, so bytes are copied only when their offsets and
            // sizes were written into the JSON.
            if (!removePic && pic != null && thumb != null) {
                System.arraycopy(pic, 0, requestBody, bodyLength, pic.length);
                System.arraycopy(thumb, 0, requestBody, bodyLength + pic.length, thumb.length);
            }
        } catch (Throwable ignored) {
            // buildPayload skips a missing body
        }
    }

    /**
     * Sets the error message unless one was set already.
     */
    private void setErrorIfUnset(String newMessage) {
        // Keeps the first failure reason; a later callback for the same failure does not replace
        // it.
        if (StringUtils.isEmpty(this.errorMessage)) {
            this.errorMessage = newMessage;
        }
    }

    @Override
    public Connection createConnection(ConnectionAttempt attempt) {
        return new TcpConnection();
    }

    @Override
    public void onConnectError(ConnectionAttempt attempt) {
        finished = true;
        setErrorIfUnset("failed to connect");
        super.onConnectError(attempt);
    }

    @Override
    public boolean hasSucceeded() {
        // Success means that no failure path has set finished, so a reply without a usable profile
        // also counts as success.
        return !finished;
    }

    @Override
    public void onReadError(ConnectionAttempt attempt) {
        finished = true;
        setErrorIfUnset("failed to receive response");
        super.onReadError(attempt);
    }

    @Override
    public void onSendError(ConnectionAttempt attempt) {
        finished = true;
        setErrorIfUnset("failed to send request");
        super.onSendError(attempt);
    }

    @Override
    public void onResponse(ConnectionAttempt attempt) {
        ProtocolParser parser = attempt.response;
        if (parser != null && parser.getErrorCode() == 0) {
            try {
                JSONObject root = new JSONObject(TextDecoder.decode(parser.getCommand()));
                String err = root.optString("error", "");
                // A non-empty server error ends the request before any profile is read.
                if (err.length() > 0) {
                    finished = true;
                    setErrorIfUnset("server error [" + err + "]");
                    return;
                }

                ArrayList<ProfileDescriptor> profiles = new ArrayList<>();
                // A missing profile key throws and lands in the catch as invalid json; if fromJson
                // returns null, the profile is skipped and the request still succeeds.
                if (profileName != null) { // Channel profile
                    JSONObject profileJson = root.getJSONObject("profile");
                    ChannelProfile2 channelProfile = ChannelProfile2.fromJson(profileJson);
                    if (channelProfile != null) {
                        // The channel name stored at construction is set on the parsed profile
                        // before it is copied into profileStore.
                        channelProfile.setName(profileName);
                        channelProfile.copyTo(profileStore);
                        profiles.add(channelProfile);
                    }
                } else { // Or a user profile
                    JSONObject profileJson = root.getJSONObject("profile");
                    BaseProfile profile = BaseProfile.fromJson(profileJson);
                    if (profile != null) {
                        // A user profile is named after this dialogue's userId.
                        profile.setName(userId);
                        profile.copyTo(profileStore);
                        profiles.add(profile);
                    }
                }

                // The environment is called only when a profile was parsed.
                if (!profiles.isEmpty()) {
                    environment.processProfiles(profiles, null, false, networkName);
                }
            } catch (Throwable ignored) {
                finished = true;
                // The raw command text goes into the message to show what could not be parsed.
                setErrorIfUnset("invalid json [" + parser.getCommand() + "]");
            }
        } else {
            finished = true;
            setErrorIfUnset("invalid response [" + (parser != null ? parser.getCommand() : "") + "]");
        }
    }

    @Override
    public byte[] buildPayload(ConnectionAttempt attempt) {
        Connection conn = attempt.connection;
        if (conn != null && requestBody != null) {
            ServerAddress loc = attempt.location;
            // Secure targets get the packet without a public key; otherwise the login server's key
            // is required. In both cases bodyLength tells the packet where the JSON part ends.
            if (loc.isSecure()) {
                return ProtocolMessages.buildMultipartPacket(
                    true,
                    requestBody,
                    userId,
                    conn.getToken(),
                    conn.getServerName(),
                    deviceName,
                    null,
                    null,
                    bodyLength,
                    "j+",
                    null,
                    null,
                    environment.getRsaKeyPair());
            } else {
                RsaKeyPublic publicKey = environment.getLoginServerConnector().getServerPublicKey();
                if (publicKey != null) {
                    return ProtocolMessages.buildMultipartPacket(
                        true,
                        requestBody,
                        userId,
                        conn.getToken(),
                        conn.getServerName(),
                        deviceName,
                        null,
                        null,
                        bodyLength,
                        "j+",
                        null,
                        publicKey,
                        environment.getRsaKeyPair());
                } else {
                    Log2.error("Can't set profile data (can't encrypt data)");
                }
            }
        } else {
            Log2.error("Can't set profile data (can't create connection)");
        }
        return null;
    }

    @Override
    public int getTimeout() {
        return 600000;
    }

    @Override
    public boolean usesMainDialogueCore() {
        return false;
    }

    public ProfileDescriptor getProfileStore() {
        // After a successful onResponse this holds a copy of the server's profile; before that it
        // is a new, empty instance of the matching kind.
        return profileStore;
    }
}
