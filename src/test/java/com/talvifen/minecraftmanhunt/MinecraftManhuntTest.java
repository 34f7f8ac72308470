/*
 * Drives the plug-in end to end. Before each test a new StandInServer is built with Alice (an op),
 * Bob and Carol joined, and each test feeds it text lines and compares what they printed. A line
 * that starts with a player's name runs the command as that player, and the replies print with a
 * "[Name]" prefix; replies to the other command lines print without one. run clears the shared out
 * list before its lines, so each call returns only their output, and last picks the final printed
 * line.
 */
package com.talvifen.minecraftmanhunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Plays console lines on the stand-in server, which loads the plug-in from plugin.yml as a server does.
 */
class MinecraftManhuntTest {

	/**
	 * The line show prints for a player whose slot 0 holds the hunter compass; once the compass
	 * has tracked someone, the lodestone is appended to it.
	 */
	private static final String COMPASS = "  slot 0: Hunter's Compass x1";

	/**
	 * Receives every printed line, including those printed while a server is being built.
	 */
	private final List<String> out = new ArrayList<>();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Alice joins as op, so only she passes the minecraftmanhunt.admin check when a command is
		// run as a player (see commandErrors).
		server = new StandInServer(new File("target/classes"), out::add);
		run("join Alice op", "join Bob", "join Carol");
	}

	/** Runs the lines and returns what they printed. */
	private List<String> run(String... lines) throws Exception {
		out.clear();
		for (String line : lines) {
			server.run(line);
		}
		// The copy keeps the returned lines fixed when a later run clears out.
		return List.copyOf(out);
	}

	private String last(String... lines) throws Exception {
		List<String> printed = run(lines);
		// An empty output makes this get(-1), which throws IndexOutOfBoundsException.
		return printed.get(printed.size() - 1);
	}

	@Test
	void startEnablesThePlugin() throws Exception {
		// The second server leaves the join lines from start in out, so only the last line is
		// checked; nobody has joined this server, so Bob cannot be found.
		server = new StandInServer(new File("target/classes"), out::add);
		assertEquals("Enabled MinecraftManhunt", out.get(out.size() - 1));
		assertEquals("Could not find player with name 'Bob'", last("/hunter add Bob"));
		assertEquals("Could not find player with name 'Bob'", last("/hunted add Bob"));
	}

	@Test
	void hunterAddAndRemove() throws Exception {
		assertEquals(List.of("[Alice] Bob is now a hunter"), run("Alice /hunter add Bob"));
		assertEquals(COMPASS, last("show Bob"));
		assertEquals("Bob is no longer a hunter", last("/hunter remove Bob"));
		assertTrue(last("show Bob").startsWith("Bob at world"));
	}

	@Test
	void allSkipsPlayersWithEitherRole() throws Exception {
		// Bob is a hunter and Carol is hunted, so only Alice is promoted (1). After that all three
		// have a role, so the first /hunted all makes 0 players hunted. Alice's role is gone after
		// she quits and rejoins, so the last one makes 1.
		assertEquals("Promoted 1 hunters", last("/hunter add Bob", "/hunted add Carol", "/hunter all"));
		assertEquals(COMPASS, last("show Alice"));
		assertEquals("Made 0 players hunted", last("/hunted all"));
		assertEquals("Made 1 players hunted", last("quit Alice", "join Alice", "/hunted all"));
	}

	@Test
	void healAllHealsOnlyTheRole() throws Exception {
		// hurt sets health 5 and food 3, as show Carol prints below.
		run("hurt Bob 5 3", "hurt Carol 5 3", "/hunter add Bob", "/hunted add Carol");
		assertEquals(List.of("[Bob] (action bar) You have been healed", "Healed all hunters"), run("/hunter healall"));
		// Bob is a hunter, so show also prints his compass line, and the position comes first.
		assertEquals("Bob at world 0.0 64.0 0.0, health 20.0, food 20", run("show Bob").get(0));
		assertEquals("Carol at world 0.0 64.0 0.0, health 5.0, food 3", last("show Carol"));
		assertEquals(List.of("[Carol] (action bar) You have been healed", "Healed all hunted players",
				"Carol at world 0.0 64.0 0.0, health 20.0, food 20"), run("/hunted healall", "show Carol"));
	}

	@Test
	void huntedAddAndRemove() throws Exception {
		assertEquals("Carol is now a hunted player", last("/hunted add Carol"));
		assertEquals("Carol is no longer a hunted player", last("/hunted remove Carol"));
		// A second remove finds no role to take away.
		assertEquals("Carol is not a hunted player", last("/hunted remove Carol"));
	}

	@Test
	void commandErrors() throws Exception {
		for (String command : List.of("/hunter", "/hunted")) {
			assertEquals("[Bob] You don't have permission (minecraftmanhunt.admin)", last("Bob " + command + " all"));
			for (String args : List.of("", " fly", " add", " add Bob Carol", " remove")) {
				// The usage text spans several lines, and only its first line is compared. Cases
				// are: no arguments, an unknown subcommand, add without a name, add with two
				// names, and remove without a name.
				assertEquals("Invalid usage. Please use:", run(command + args).get(0).split("\n")[0]);
			}
			assertEquals("Could not find player with name 'Dave'", last(command + " add Dave"));
		}
		// Bob was never made a hunter in this test.
		assertEquals("Bob is not a hunter", last("/hunter remove Bob"));
	}

	@Test
	void aRoleRemovesTheOther() throws Exception {
		// Making Bob hunted takes his hunter role and its compass, so show prints only his
		// position.
		assertEquals("Bob at world 0.0 64.0 0.0, health 20.0, food 20", last("/hunter add Bob", "/hunted add Bob", "show Bob"));
		assertEquals("Bob is not a hunter", last("/hunter remove Bob"));
		assertEquals("Bob is not a hunted player", last("/hunter add Bob", "/hunted remove Bob"));
	}

	@Test
	void compassTracksTheHuntedPlayer() throws Exception {
		run("/hunter add Bob", "/hunted add Carol", "tp Carol world 30 64 40");
		// Bob stands at 0 64 0, so the distance is sqrt(30² + 0 + 40²) = sqrt(2500) = 50.
		assertEquals(List.of("[Bob] (action bar) Tracking Carol (50m away)", "[Bob] (sound) BLOCK_NOTE_BLOCK_PLING"),
				run("click Bob"));
		// The compass now points at Carol's location when the click happened.
		assertEquals(COMPASS + " (lodestone world 30.0 64.0 40.0)", last("show Bob"));
	}

	@Test
	void compassTracksTheNearestOfSeveral() throws Exception {
		run("/hunter add Bob", "/hunted add Carol", "/hunted add Alice", "tp Carol world 30 64 40", "tp Alice world 3 64 4");
		// Alice at 3 64 4 is sqrt(9 + 16) = 5 away, which is nearer than Carol at 50.
		assertEquals("[Bob] (action bar) Tracking Alice (5m away)", run("click Bob").get(0));
	}

	@Test
	void compassFallsBackToTheSampledLocationInThisWorld() throws Exception {
		// After the wait, Carol's spot at 3 64 4 in world is kept. Once she moves to world_nether,
		// Bob tracks that sample, which is 5 away.
		run("/hunter add Bob", "/hunted add Carol", "tp Carol world 3 64 4", "wait 10", "tp Carol world_nether 0 64 0");
		assertEquals("[Bob] (action bar) Tracking Carol (5m away)", run("click Bob").get(0));
	}

	@Test
	void aLiveHuntedPlayerWinsOverANearerSample() throws Exception {
		run("/hunter add Bob", "/hunted add Carol", "/hunted add Alice", "tp Carol world 3 64 4", "wait 10");
		run("tp Carol world_nether 0 64 0", "tp Alice world 30 64 40");
		// Alice, online in Bob's world at 50, is chosen over Carol's sample at 5.
		assertEquals("[Bob] (action bar) Tracking Alice (50m away)", run("click Bob").get(0));
	}

	@Test
	void nothingToTrackInThisWorld() throws Exception {
		run("/hunter add Bob", "/hunted add Carol", "tp Carol world_nether 0 64 0", "wait 10");
		// Carol's only location is in world_nether, so there is nothing in Bob's world.
		assertEquals(List.of("[Bob] (action bar) No players to track", "[Bob] (sound) ENTITY_VILLAGER_NO"), run("click Bob"));
	}

	@Test
	void cooldownMessageOnlyAfterTheSpamWindow() throws Exception {
		run("/hunter add Bob", "click Bob");
		// A second click straight after the first prints nothing. After wait 12 the click reports
		// 2s left.
		assertEquals(List.of(), run("click Bob"));
		assertEquals(List.of("[Bob] (action bar) You can use this again in 2s"), run("wait 12", "click Bob"));
	}

	@Test
	void compassCannotBeDropped() throws Exception {
		// Only the hunter compass is kept. A plain compass given to Carol drops normally.
		assertEquals("Bob could not drop Hunter's Compass x1", last("/hunter add Bob", "drop Bob"));
		assertEquals("Carol dropped COMPASS x1", last("give Carol COMPASS", "drop Carol"));
	}

	@Test
	void compassNeverDropsOnDeathAndComesBackOnRespawn() throws Exception {
		// Only the two plain compasses drop, and the hunter compass is back in slot 0 after
		// respawn.
		assertEquals("Bob died and dropped [COMPASS x2]", last("/hunter add Bob", "give Bob COMPASS 2", "die Bob"));
		assertEquals(List.of("Bob at world 0.0 64.0 0.0, health 20.0, food 20", COMPASS), run("respawn Bob", "show Bob"));
		// Carol has no role, so show prints only her position.
		assertEquals(1, run("respawn Carol", "show Carol").size());
	}

	@Test
	void quittingClearsBothRoles() throws Exception {
		// After quitting and rejoining, neither player has a role.
		run("/hunter add Bob", "/hunted add Carol", "quit Bob", "quit Carol", "join Bob", "join Carol");
		assertEquals("Bob is not a hunter", last("/hunter remove Bob"));
		assertEquals("Carol is not a hunted player", last("/hunted remove Carol"));
	}
}
