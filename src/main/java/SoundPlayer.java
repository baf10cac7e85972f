import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sounds, numbered from 1.
 */
public class SoundPlayer {
    /**
     * Sound n sits at index n - 1 here and in players.
     */
    static final String[] SOUNDS = { "/sound/title.mid" };  // 1: the title music
    static Player[] players = new Player[SOUNDS.length];

    /**
     * A sound that can't be loaded stays silent, so that a handset with no audio still starts.
     */
    static void InitialiseSounds() {
        for (int i = 0; i < SOUNDS.length; i++) {
            try {
                InputStream in = SoundPlayer.class.getResourceAsStream(SOUNDS[i]);
                players[i] = Manager.createPlayer(in, "audio/midi");
                players[i].realize();
                players[i].prefetch();
                // A loop count of -1 repeats the sound until it is stopped.
                players[i].setLoopCount(-1);
            }
            catch (Exception e) {
                // A player that failed after it was created is closed, then left null so that
                // playSound and stopSound skip it.
                if (players[i] != null)
                    players[i].close();
                players[i] = null;
                System.out.println("InitialiseSounds() error = " + e);
            }
        }
    }

    /**
     * Starts sound n unless it is playing already or the sound is off.
     */
    static void playSound(int n) {
        // n runs from 1 to SOUNDS.length. A 0 or a larger number throws
        // ArrayIndexOutOfBoundsException.
        Player player = players[n - 1];
        if (player == null || !MainCanvas.soundON || player.getState() == Player.STARTED)
            return;
        try {
            player.start();
        }
        catch (Exception e) {
            System.out.println("playSound() error = " + e);
        }
    }

    static void stopSound(int n) {
        Player player = players[n - 1];
        if (player == null || player.getState() != Player.STARTED)
            return;
        try {
            player.stop();
        }
        catch (Exception e) {
            System.out.println("stopSound() error = " + e);
        }
    }

    static void stopSounds() {
        for (int n = 1; n <= SOUNDS.length; n++)
            stopSound(n);
    }
}
