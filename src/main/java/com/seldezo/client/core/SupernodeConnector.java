/*
 * Finds a supernode and keeps the client's connection to it. refresh puts up to two shuffled
 * configured addresses into nearestNodes and the fallback addresses into cachedNodes. connect asks
 * a nearest node for a list of nearby supernodes when the head of the cache is missing or invalid,
 * can run a kick of old sessions, and then walks cachedNodes, trying each address on its own port
 * and on every configured port until an SnDialogue succeeds. That success stores the node address,
 * name, key and session flags, which the getters, setStatus and logout then read. Both lists are
 * guarded by this object's monitor; the other fields are written without it.
 */
package com.seldezo.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.seldezo.audio.CodecFactory;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolException;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.Supernodes;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.DeferredTrigger;
import com.seldezo.util.Runner;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SupernodeConnector implements Supernodes {
    @Inject
    public SupernodeConnector(
        Lazy<NetworkCoreEnvironment> environment,
        Lazy<MessageEnvironment> messages,
        Lazy<CodecFactory> codecs,
        Lazy<QualityOfService> quality
    ) {
        super();
        this.environment = environment;
        this.messages = messages;
        this.codecs = codecs;
        this.quality = quality;
    }

    private final Lazy<NetworkCoreEnvironment> environment;
    private final Lazy<MessageEnvironment> messages;
    private final Lazy<CodecFactory> codecs;
    private final Lazy<QualityOfService> quality;

    //#region Initialization

    private boolean useTls = false;

    /**
     * Returns a copy of the first cached address, or null when the list is empty or its head is
     * null.
     */
    private ServerAddress peekCachedNode() {
        synchronized (this) {
            if (cachedNodes.size() > 0) {
                ServerAddress node = cachedNodes.get(0);
                if (node != null) {
                    return new ServerAddress(node);
                }
            }
            return null;
        }
    }

    /**
     * Works like peekCachedNode but on nearestNodes, without the null-entry check.
     */
    private ServerAddress peekNearestNode() {
        synchronized (this) {
            if (nearestNodes.size() > 0) {
                return new ServerAddress(nearestNodes.get(0));
            }
            return null;
        }
    }

    @Override
    public boolean usesTls() {
        // This holds the currentTls value passed to the last connect call.
        return useTls;
    }

    //#endregion

    //#region Connection

    private final List<ServerAddress> nearestNodes = new ArrayList<>();
    /**
     * cachedNodes holds candidates for the real connection, while nearestNodes holds addresses
     * that are only asked for that list; failing entries are removed from both.
     */
    private final List<ServerAddress> cachedNodes = new ArrayList<>();

    /**
     * Session state: connect clears it before connecting and connectToNode fills it on success.
     */
    private ServerAddress currentNode = null;
    private String nodeName = "";
    private RsaKeyPublic nodeKey = null;
    /**
     * Session flags from the last successful dialogue; getAvailable tests the bit of value 8 and
     * isFallback the bit of value 1.
     */
    private long flags;

    @Override
    public boolean getAvailable() {
        return (flags & 8) != 0;
    }

    @Override
    @NonNull
    public String getSupernodeName() {
        return nodeName;
    }

    @Override
    public RsaKeyPublic getPublicKey() {
        return nodeKey;
    }

    @Override
    @NonNull
    public ServerAddress getActiveAddress() {
        // Combines currentNode with the current TLS setting and the brand name.
        return new ServerAddress(
            currentNode,
            useTls,
            CoreServices.resolveCustomizations().current().getBrandName());
    }

    @Override
    public boolean isFallback() {
        return (flags & 1) != 0;
    }

    private int[] nodePorts;

    @Override
    public void addSupernode(@Nullable ServerAddress address) {
        // Replaces the current node alone and leaves the lists, name, key and flags as they are.
        currentNode = address;
    }

    private void performKick(@NonNull String token, @NonNull String name, @Nullable DeferredTrigger trigger) {
        // Asks the active node for this token's old locations, drops any with priority 10 or less
        // or already in the supernode list, and kicks the rest. With a trigger both requests run
        // here and can be canceled; without one the kick only gets a logging completion.
        ServerAddress address = getActiveAddress();
        Log2.info("(SN) Starting a kick through " + address);
        NetworkCoreEnvironment env = environment.get();
        List<ServerAddress> sn = env.getSupernodeList();
        FindChannelRequest fcr = new FindChannelRequest(env, token, false, address);
        long time = TimeUtils.elapsedRealtime();
        Runnable oldLocationsCanceller = null;
        if (trigger != null) {
            // Registering cancel lets the trigger abort the blocking run; it is removed afterwards
            // so a later trigger can't cancel a request that has finished.
            Runnable canceller = fcr::cancel;
            trigger.add(canceller);
            oldLocationsCanceller = canceller;
        }
        fcr.run();
        if (trigger != null) {
            trigger.remove(oldLocationsCanceller);
            // A trigger fired during the lookup ends the kick before any location is used.
            if (trigger.isTriggered()) {
                return;
            }
        }
        List<ServerAddress> locations = fcr.getLocations();
        long dt = TimeUtils.elapsedRealtime() - time;
        if ((locations == null) || locations.isEmpty()) {
            String err = fcr.getError();
            if (err == null) {
                Log2.info("(SN) No old locations were found");
            } else {
                Log2.warning("(SN) Extracting of old locations failed in " + dt + " ms (" + err + ")");
            }
            return;
        }
        Log2.info("(SN) Extracting of old locations took " + dt + " ms");
        // The index advances only when nothing is removed, so consecutive matches are all dropped.
        // For priorities 5, 20 and 30, with the 30 entry already in the supernode list, only the
        // 20 entry remains.
        for (int i = 0; i < locations.size(); ) {
            ServerAddress location = locations.get(i);
            if ((location.getPriority() <= 10) || sn.contains(location)) {
                locations.remove(i);
            } else {
                i++;
            }
        }
        if (locations.isEmpty()) {
            Log2.info("(SN) Skipping a kick");
            return;
        }
        long kickStart = TimeUtils.elapsedRealtime();
        Log2.info("(SN) Performing a kick");
        KickRequest kick = new KickRequest(env, token, name, locations, getActiveAddress());
        if (trigger == null) {
            kick.setCompletion(() -> Log2.info("(SN) Kicking took " + (TimeUtils.elapsedRealtime() - kickStart) + " ms"));
        } else {
            Runnable kickCanceller = kick::cancel;
            trigger.add(kickCanceller);
            kick.run();
            trigger.remove(kickCanceller);
            if (!trigger.isTriggered()) {
                Log2.info("(SN) Sync kicking took " + (TimeUtils.elapsedRealtime() - kickStart) + " ms");
            }
        }
    }

    private void removeCachedNode(@Nullable ServerAddress address) {
        if (address == null) {
            return;
        }
        synchronized (this) {
            // Every entry that isSameAs the address is removed, not just the first one.
            int i = 0;
            while (i < cachedNodes.size()) {
                if (cachedNodes.get(i).isSameAs(address)) {
                    cachedNodes.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Removes every nearest entry with the same host, using hostEquals rather than isSameAs.
     */
    private void removeNearestNode(@Nullable ServerAddress address) {
        if (address == null) {
            return;
        }
        synchronized (this) {
            int i = 0;
            while (i < nearestNodes.size()) {
                if (nearestNodes.get(i).hostEquals(address)) {
                    nearestNodes.remove(i);
                } else {
                    ++i;
                }
            }
        }
    }

    @Override
    public void refresh() {
        synchronized (this) {
            // Both lists are rebuilt under the lock, so a concurrent peek sees either the old
            // contents or the new ones.
            ServerAddress[] ca = CoreServices.resolveCustomizations().current().getSupernodeAddresses();
            nodePorts = CoreServices.resolveCustomizations().current().getSupernodePorts();

            // build the nearestNodes list
            nearestNodes.clear();
            cachedNodes.clear();
            // j is 0 here because the list was just cleared, so every offset below counts from the
            // start.
            int j = nearestNodes.size();
            if (ca != null) {
                for (ServerAddress address : ca) {
                    nearestNodes.add(new ServerAddress(address));
                }
                if (ca.length > 1) {
                    // shuffle the addresses with random swaps
                    int previous = 0;
                    // Makes length minus one tries, each swapping the first entry with the one at
                    // a random offset; offset 0 and a repeat of the previous offset are skipped,
                    // so fewer swaps can happen. With A, B, C and offsets 2 then 1, the list
                    // becomes C, B, A and then B, C, A.
                    for (int i = 0; i < (ca.length - 1); i++) {
                        int index = CoreServices.resolveCrypto().nextRandom() % ca.length;
                        if ((index == 0) || (previous == index)) {
                            continue;
                        }
                        previous = index;
                        ServerAddress swapped = nearestNodes.get(j);
                        nearestNodes.set(j, nearestNodes.get(j + index));
                        nearestNodes.set(j + index, swapped);
                    }
                }
                // Only the first two entries after the shuffle are kept; with five configured
                // addresses three are dropped.
                while (nearestNodes.size() > (j + 2)) {
                    nearestNodes.remove(nearestNodes.size() - 1);
                }
            }

            // build the cachedNodes list
            ca = ServerClock.getFallbackAddresses();
            if (ca != null) {
                for (ServerAddress address : ca) {
                    cachedNodes.add(new ServerAddress(address));
                }
            }
        }
    }

    @Override
    public void updateAddresses(@Nullable List<? extends ServerAddress> addresses) {
        synchronized (this) {
            // A null list leaves the cache empty, so the next connect finds no first node and asks
            // the nearest nodes again.
            cachedNodes.clear();
            if (addresses != null) {
                cachedNodes.addAll(addresses);
            }
        }
    }

    @Override
    public void login(
        @NonNull String token,
        @NonNull String name
    ) {
        // The kick runs without a trigger, so it can't be canceled from here.
        performKick(token, name, null);
    }

    @Override
    public void connect(
        boolean canKick,
        @NonNull String token,
        @NonNull String name,
        boolean currentTls,
        @Nullable DeferredTrigger trigger
    ) throws ProtocolException {
        // Stored before any dialogue so that getActiveAddress and connectToNode use the requested
        // mode.
        useTls = currentTls;
        Log2.info("(SN) Sign into sn with tls " + (useTls ? "enabled" : "disabled"));

        ServerAddress firstNode = null;
        synchronized (this) {
            // Only the head of the cache is checked; an invalid head forces a new nearest lookup
            // even when later entries are valid.
            if (!cachedNodes.isEmpty()) {
                firstNode = cachedNodes.get(0);
            }
        }
        if ((firstNode == null) || !firstNode.isValid()) {
            // Step 1: Find nearest supernodes
            List<ServerAddress> sn = findNearestNodes(token, name, trigger);
            if ((sn != null) && !sn.isEmpty()) {
                firstNode = sn.get(0);
            }
            // The fresh list, possibly null, replaces both ServerClock's copy and the local cache.
            ServerClock.updateAddresses(sn);
            updateAddresses(sn);
        }
        // A fired trigger or the lack of a valid node ends connect with error code 9.
        if (((trigger == null) || !trigger.isTriggered()) && ((firstNode != null) && firstNode.isValid())) {
            // currentNode is set here so the kick can use getActiveAddress; step 3 clears it
            // again.
            currentNode = firstNode;
            nodeName = "";
            nodeKey = null;
        } else {
            throw new ProtocolException(9, "can't find nearest supernodes");
        }

        // TLS doesn't require this step
        boolean tls = environment.get().isTlsEnabled();
        if (canKick && !tls) {
            // Step 2: Kick
            performKick(token, name, trigger);
        }

        // Step 3: Connect to a supernode
        currentNode = null;
        nodeName = "";
        nodeKey = null;
        // Clearing the session first means a failure below leaves no old node name, key or flags
        // behind.
        flags = 0;
        List<ServerAddress> sl = environment.get().getSupernodeList();
        // With TLS on, the kick step above is skipped and the kick permission goes to the dialogue
        // through the tlsPossible argument instead.
        int connect = connectToAnyNode(token, name, sl, canKick && tls, trigger);
        // Success needs both code -1 and a valid node set by connectToNode; otherwise
        // ServerClock's addresses are reset with null and the last code is thrown.
        if ((connect != -1) || (currentNode == null) || !currentNode.isValid()) {
            ServerClock.updateAddresses(null);
            throw new ProtocolException(connect, "can't connect to a supernode");
        }
    }

    @Override
    public void logout(
        @NonNull String token,
        @NonNull String name
    ) {
        // Nothing is sent when no node is set.
        if (currentNode != null) {
            NetworkCoreEnvironment env = environment.get();
            new UnsubscribeRequest(env, token, name).run();
        }
    }

    /**
     * Lists the node's own port first, then every nodePorts port except that one. For a node on port
     * 5000 with nodePorts {5000, 6000}, the result is [:5000, :6000]. A port missing from nodePorts
     * yields only [:port]. Returns null for a null address or one without a host.
     */
    private List<ServerAddress> buildNodeVariants(ServerAddress nearest) {
        if ((nearest == null) || !nearest.hasHost()) {
            return null;
        }
        List<ServerAddress> list = new ArrayList<>();
        ServerAddress addr = new ServerAddress(nearest);
        int port = 0;
        if (addr.hasValidPort()) {
            port = addr.getPort();
            list.add(new ServerAddress(addr));
        }
        // nodePorts is read under the lock because refresh replaces it.
        synchronized (this) {
            if ((nodePorts != null) && ((port == 0) || (ArrayUtils.indexOf(nodePorts, port) > -1))) {
                for (int i : nodePorts) {
                    if (i != port) {
                        addr.setPort(i);
                        list.add(new ServerAddress(addr));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void setStatus(
        int status,
        @NonNull String token,
        @NonNull String name,
        @NonNull Runner runner,
        @Nullable Runnable succeeded,
        @Nullable Runnable failed,
        @Nullable DeferredTrigger trigger
    ) {
        // Without a valid node, or once the trigger has fired, the failed callback is posted to
        // the runner and no request is made.
        if ((currentNode != null) && currentNode.isValid() && ((trigger == null) || !trigger.isTriggered())) {
            NetworkCoreEnvironment env = environment.get();
            StatusUpdateRequest sur = new StatusUpdateRequest(env, status, token, name, this.messages.get(), codecs.get());
            Runnable statusCanceller = null;
            if (trigger != null) {
                Runnable canceller = sur::cancel;
                trigger.add(canceller);
                statusCanceller = canceller;
            }
            Log2.info("(SN) Update status to " + BaseContact2.statusToString(status) + ", cr " +
                    env.getRetryCount() + ", ts " + sur.getTimestamp());
            Runnable finalStatusCanceller = statusCanceller;
            // The completion removes the canceller first, so a later trigger no longer reaches the
            // finished request, then calls the matching callback.
            sur.execute(runner, () -> {
                if (trigger != null) {
                    trigger.remove(finalStatusCanceller);
                }
                if (sur.isSucceeded()) {
                    if (succeeded != null) {
                        succeeded.run();
                    }
                } else {
                    Log2.warning("Status update failed (" + sur.getError() + ")");
                    if (failed != null) {
                        failed.run();
                    }
                }
            });
        } else {
            Runner.post(failed, runner);
        }
    }

    private List<ServerAddress> findNearestNodes(
        String token,
        String name,
        DeferredTrigger trigger
    ) {
        List<ServerAddress> sn = null;
        // Keeps trying the head of nearestNodes until a request returns a non-null list, which may
        // be empty, or the list runs out, or the trigger fires. A head whose variants all fail is
        // removed so the next pass reaches the next address.
        while ((sn == null) && ((trigger == null) || !trigger.isTriggered())) {
            ServerAddress nearest = peekNearestNode();
            if (nearest == null) {
                // giving up
                break;
            }
            // try the address with its own port and with every other known port
            List<ServerAddress> list = buildNodeVariants(nearest);
            if (list != null) {
                for (int i = 0; (i < list.size()) && (sn == null) && ((trigger == null) || !trigger.isTriggered()); i++) {
                    sn = requestNearestNodes(list.get(i), token, name);
                }
            }
            // Removal is skipped after the trigger fires, so a canceled search doesn't discard an
            // address that wasn't fully tried.
            if ((sn == null) && ((trigger == null) || !trigger.isTriggered())) {
                removeNearestNode(nearest);
            }
        }
        return sn;
    }

    private List<ServerAddress> requestNearestNodes(
        ServerAddress nearest,
        String token,
        String name
    ) {
        if (nearest == null) {
            return null;
        }
        NetworkCoreEnvironment env = environment.get();
        NearestNodesRequest request = new NearestNodesRequest(env, nearest, token, name);
        long start = TimeUtils.elapsedRealtime();
        request.run();
        List<ServerAddress> list = request.getNodes();
        // Both branches return the list as received; the check only chooses the log message, so a
        // null or empty result reaches findNearestNodes unchanged.
        if ((list != null) && (list.size() > 0)) {
            Log2.info("(SN) Received a list of nearest supernodes from " +
                    nearest + " for " + (TimeUtils.elapsedRealtime() - start) + " ms");
            return list;
        } else {
            Log2.info("(SN) Failed to receive a list of nearest supernodes from " +
                    nearest + " for " + (TimeUtils.elapsedRealtime() - start) + " ms");
            return list;
        }
    }

    private int connectToAnyNode(
        String token,
        String name,
        List<ServerAddress> lastSupernodeAddresses,
        boolean tlsPossible,
        DeferredTrigger trigger
    ) {
        // 10 is returned when no address is left to try or the trigger fires before any dialogue.
        int result = 10;
        while ((trigger == null) || !trigger.isTriggered()) {
            ServerAddress nearest = peekCachedNode();
            if (nearest == null) {
                // giving up
                break;
            }
            List<ServerAddress> list = buildNodeVariants(nearest);
            if (list != null) {
                for (int i = 0; (i < list.size()) && ((trigger == null) || !trigger.isTriggered()); i++) {
                    ServerAddress node = list.get(i);
                    Pair<Integer, String> res = connectToNode(list.get(i), token, name, lastSupernodeAddresses, tlsPossible, trigger);
                    result = res.first;
                    // -1 means connected and returns at once; 11 abandons the remaining ports of
                    // this address and moves to the next cached node.
                    if (result == -1) {
                        return result;
                    }
                    if (result == 11) {
                        Log2.warning("(SN) Discarding sn at " + node + " (" + res.second + ")");
                        break;
                    }
                }
            }
            // An address is removed after its ports are tried without success, whether or not one
            // of them returned 11.
            if ((trigger == null) || !trigger.isTriggered()) {
                removeCachedNode(nearest);
            }
        }
        return result;
    }

    private Pair<Integer, String> connectToNode(
        ServerAddress address,
        String token,
        String name,
        List<ServerAddress> lastSupernodeAddresses,
        boolean tls,
        DeferredTrigger trigger
    ) {
        int errorCode = 10;
        String errorText = "canceled";
        // A fired trigger yields code 10 with the text "canceled", both before and after the
        // dialogue.
        if ((trigger != null) && trigger.isTriggered()) {
            return new Pair<>(errorCode, errorText);
        }
        Log2.info("(SN) Connecting to sn at " + address + (useTls ? " with tls" : " without tls"));
        long start = TimeUtils.elapsedRealtime();
        NetworkCoreEnvironment env = environment.get();
        // The dialogue address carries the connector's useTls, while the tls argument is passed to
        // the dialogue separately.
        SnDialogue dialogue = new SnDialogue(environment.get(), new ServerAddress(address, useTls, CoreServices.resolveCustomizations().current().getBrandName()), token, name, lastSupernodeAddresses, tls);
        Runnable connectCanceller = null;
        if (trigger != null) {
            Runnable canceller = dialogue::cancel;
            trigger.add(canceller);
            connectCanceller = canceller;
        }
        dialogue.run();
        if (trigger != null) {
            trigger.remove(connectCanceller);
        }

        if ((trigger != null) && trigger.isTriggered()) {
            return new Pair<>(errorCode, errorText);
        }

        List<ServerAddress> nodes = dialogue.getLocations();
        String sn = dialogue.getSn();
        RsaKeyPublic pk = dialogue.getPublicKey();
        SocketTcp socket = dialogue.getSocket();

        // Success needs an open socket, a node name, a non-empty location list and, unless TLS is
        // used, the node's public key.
        boolean ok = (socket != null) && !StringUtils.isNullOrEmpty(sn) && (nodes != null) && !nodes.isEmpty() && (useTls || (pk != null));
        if (ok) {
            // All session state is stored before onConnected is called.
            quality.get().reset();
            nodeName = sn;
            currentNode = address;
            nodeKey = pk;
            flags = dialogue.getSessionFlags();
            env.getAccount().getSettings().setListSize(dialogue.getMaxPacketSize());
            env.updateSupernodes(nodes);
            env.getMessageEnvironment().setEncryptionKey(dialogue.getSessionKey());
            env.setNetworkStatus(dialogue.getOmdMillis());
            long serverTimeMillis = dialogue.getServerTimeMillis();
            // A zero or negative server time leaves the local clock alone.
            if (serverTimeMillis > 0) {
                TimeUtils.syncClock(serverTimeMillis);
            }
            // The elapsed time is narrowed to int for onConnected and the log line.
            int times = (int) (TimeUtils.elapsedRealtime() - start);
            Log2.info("(SN) Connected to sn " + sn + " at " + address + " in " + times + " ms" + (useTls ? " with tls" : " without tls"));
            environment.get().getServer().onConnected(socket, times);
            return new Pair<>(-1, "");
        } else {
            Log2.warning("(SN) Failed to connect to sn at " + address +
                    " for " + (TimeUtils.elapsedRealtime() - start) + " ms" + (useTls ? " using TLS" : "") +
                    " (" + dialogue.getError() + ")");
            // The socket from a failed dialogue is closed before the error is returned.
            if (socket != null) {
                socket.close();
            }
            errorCode = dialogue.getResultCode2();
            // A failed dialogue that reports -1 is mapped to 10, so callers never take it for
            // success.
            if (errorCode == -1) {
                errorCode = 10;
            }
            errorText = dialogue.getError();
            if (StringUtils.isNullOrEmpty(errorText)) {
                errorText = "logic error";
            }
            return new Pair<>(errorCode, errorText);
        }
    }

    //#endregion
}
