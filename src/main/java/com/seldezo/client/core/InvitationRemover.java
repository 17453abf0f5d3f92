package com.seldezo.client.core;

import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.util.Runner;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes channel invitations on the server: declines incoming ones, or withdraws outgoing ones,
 * by channel name, in as many commands as the names need.
 */
public class InvitationRemover extends CancelableTask {

	private final Runner runner;

	private InvitationRemover(NetworkCoreEnvironment environment, Runner runner, String command,
			List<? extends ChannelInvitationEvent> invitations) {
		super(environment);
		this.runner = runner;
		List<String> names = new ArrayList<>();
		for (ChannelInvitationEvent invitation : invitations) {
			names.add(invitation.getChannelName());
		}
		commands = DeclineContactRequest.buildChunks(command, names);
		initCommands();
	}

	public static InvitationRemover forIncoming(NetworkCoreEnvironment environment, Runner runner,
			List<? extends ChannelInvitationEvent> invitations) {
		return new InvitationRemover(environment, runner, "decline_channel_invitation", invitations);
	}

	public static InvitationRemover forOutgoing(NetworkCoreEnvironment environment, Runner runner,
			List<? extends ChannelInvitationEvent> invitations) {
		return new InvitationRemover(environment, runner, "cancel_channel_invitation", invitations);
	}

	/** Sends the commands; onDone runs on the runner (or the network thread without one). */
	public void start(Runnable onDone) {
		execute(runner, onDone);
	}

	public boolean succeeded() {
		return hasSucceeded();
	}

	public String errorText() {
		return getError();
	}

	@Override
	public int getTimeout() {
		return 5000;
	}
}
