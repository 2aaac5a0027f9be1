/*
 * Runs the example server once per call, feeding it typed lines through a swapped System.in and
 * catching all it prints through a swapped System.out, then checks the end or the whole of that
 * text. Each test gets a fresh world folder, so saved homes carry over only between runs inside
 * one test, as in the restart case. The player name passed to run decides whose data the mod sees,
 * because the example derives the player's UUID from that name.
 */
package com.quanovan.gomyhomemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the example as a person would: typed lines in, the printed text out. */
class GoMyHomeModTest {

    /**
     * JUnit gives each test a new empty folder here, and the example puts every dimension's data
     * under it.
     */
    @TempDir
    Path world;

    /**
     * Swaps the standard streams around one call to main. The finally puts the real streams back
     * even when main throws; without it, later tests and JUnit would keep reading and printing
     * through the swapped ones. The lines are joined with no trailing newline, and readLine still
     * returns the last one, so the end of input stops the example just as stop would.
     */
    private String run(String player, String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
            // UTF-8 on both ends, matching the decoding on return, so non-ASCII output such as the
            // Chinese language name comes through intact.
            System.setOut(new PrintStream(text, true, StandardCharsets.UTF_8));
            ExampleServer.main(new String[] {player, world.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return text.toString(StandardCharsets.UTF_8);
    }

    @Test
    void homeTeleportsToTheHomeAcrossDimensions() throws Exception {
        // The player moves to the nether at 10 70 -20, sets camp there, and goes back to the
        // overworld, so the home teleport must print that nether position before the confirmation.
        String text = run("Steve", "tp the_nether 10 70 -20", "/sethome camp", "tp overworld 5 64 5", "/home camp");
        assertTrue(text.endsWith("[now in minecraft:the_nether at 10.0 70.0 -20.0]\nTeleported to home camp.\n"), text);
    }

    @Test
    void homeWithoutANameGoesToTheFirstHome() throws Exception {
        // Base is the only home here; 0 64 0 in the overworld is where the example puts every
        // player at start.
        String text = run("Steve", "/sethome base", "tp the_nether 1 2 3", "/home");
        assertTrue(text.endsWith("[now in minecraft:overworld at 0.0 64.0 0.0]\nTeleported to home base.\n"), text);
    }

    @Test
    void delhomeRemovesTheHome() throws Exception {
        // Once deleted, the same name is reported as missing instead of being teleported to.
        assertTrue(run("Steve", "/sethome base", "/delhome base", "/home base")
            .endsWith("Home base deleted.\nHome base does not exist.\n"));
    }

    @Test
    void backReturnsOnceToWhereTheLastHomeTeleportStarted() throws Exception {
        // The home teleport records 100 64 100; the first /back returns there and the second finds
        // nothing, so a back position is used once.
        String text = run("Steve", "/sethome base", "tp overworld 100 64 100", "/home base", "/back", "/back");
        assertTrue(text.endsWith("[now in minecraft:overworld at 100.0 64.0 100.0]\nReturned to your last position.\n"
            + "There is no position to go back to.\n"), text);
    }

    @Test
    void myhomelistListsEachHomeWithItsDimension() throws Exception {
        // The quoted name holds a space, and the dimension is listed without its namespace;
        // contains is used because the order of the listed homes is left open.
        String text = run("Steve", "/sethome base", "tp the_nether 1 2 3", "/sethome \"nether camp\"", "/myhomelist");
        assertTrue(text.contains("Your homes:\n") && text.contains("- base (overworld)\n") && text.contains("- nether camp (the_nether)\n"), text);
    }

    @Test
    void homesAndBackSurviveARestartForTheirOwnPlayer() throws Exception {
        // Stop ends the first run, so the example posts the save events and writes each level's
        // data before the second run reads the same folder.
        run("Steve", "/sethome base", "tp the_end 7 8 9", "/home base", "stop");
        String steve = run("Steve", "/myhomelist", "/back");
        assertTrue(steve.contains("- base (overworld)\n"), steve);
        assertTrue(steve.endsWith("[now in minecraft:the_end at 7.0 8.0 9.0]\nReturned to your last position.\n"), steve);
        // Alex gets a different UUID from his name and so sees none of Steve's data; assertEquals
        // also proves nothing else was printed.
        assertEquals("You have no homes set.\nThere is no position to go back to.\n", run("Alex", "/myhomelist", "/back"));
    }

    @Test
    void languageConfirmsAKnownCode() throws Exception {
        assertEquals("Language switched to 中文.\n", run("Steve", "/language zh_cn"));
    }

    @Test
    void failuresAreReported() throws Exception {
        // The first line has no slash, so the example runs it as the console, with no player. A
        // nameless /home with no homes prints the same message as an empty list.
        String text = run("Steve", "home base", "/home nowhere", "/myhomelist", "/home", "/sethome a", "/delhome a", "/myhomelist",
            "/back", "/language fr_fr");
        assertEquals("Only a player can use this command.\nHome nowhere does not exist.\nYou have no homes set.\nYou have no homes set.\n"
            + "Home a set.\nHome a deleted.\nYou have no homes set.\nThere is no position to go back to.\n"
            + "Language fr_fr not found. Available: en_us, zh_cn\n", text);
    }

    @Test
    void aHomeInAMissingDimensionKeepsTheEarlierBackPosition() throws Exception {
        // The loop reads each of the three dimensions' files, so it needs this first run to have
        // written one in every dimension.
        run("Steve", "/sethome moon");
        for (String dimension : List.of("overworld", "the_nether", "the_end")) {
            Path data = world.resolve(dimension + "/data/go_my_home_data.properties");
            // Every overworld in the files becomes the_moon, so moon points at a name that parses
            // as a dimension but has no level on the server.
            Files.writeString(data, Files.readString(data).replace("overworld", "the_moon"));
        }
        // The successful /home base records 100 64 100; the failing /home moon must leave that in
        // place for /back.
        String text = run("Steve", "/sethome base", "tp overworld 100 64 100", "/home base", "/home moon", "/back");
        assertTrue(text.endsWith("That dimension does not exist.\n[now in minecraft:overworld at 100.0 64.0 100.0]\n"
            + "Returned to your last position.\n"), text);
    }
}
