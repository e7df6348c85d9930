/*
 * Plays background MIDI tracks through one shared instance obtained from getInstance. load creates
 * a Player lazily for each path in trackPaths; play stops the running track and starts another,
 * stop and resume pause and restart playback around display changes, and release closes every
 * Player. currentTrack holds the playing index or -1, wasPlaying remembers that stop interrupted a
 * track, and deviceUnavailable blocks playback. The static accessors read and change this state
 * from outside the instance; AudioListener and DeviceUnlockThread are built with this instance.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class AudioManager {

    private static final String[] trackPaths = new String[]{
            "/data/t.mid",
            "/data/1.mid",
            "/data/2.mid",
            "/data/3.mid",
            "/data/4.mid",
            "/data/5.mid"
    };

    /**
     * One Player per entry of trackPaths; a slot is null until load succeeds and again after
     * release.
     */
    private final Player[] players = new Player[trackPaths.length];
    private Player currentPlayer;
    /**
     * -1 means no track. currentTrack is also the guard that play, stop and stopPlayback check
     * before using currentPlayer.
     */
    private int requestedTrack = -1;
    private int currentTrack = -1;
    private int lastTrack = -1;
    private int pausePosition;
    private boolean deviceUnavailable = false;
    private boolean wasPlaying;

    private static AudioManager instance;

    private final PlayerListener listener = new AudioListener(this);

    private AudioManager() {
    }

    public final void load(int index) {
        // Out-of-range indices and slots already loaded are ignored, so repeated calls create a
        // Player only once.
        if (index < 0 || index >= trackPaths.length || this.players[index] != null) {
            return;
        }

        String path = trackPaths[index];
        InputStream stream = null;

        try {
            stream = this.getClass().getResourceAsStream(path);
            this.players[index] = Manager.createPlayer(stream, "audio/midi");
            this.players[index].addPlayerListener(this.listener);
        } catch (Exception ignored) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public final void clearLastTrack(int index) {
        this.lastTrack = -1;
    }

    public final void stop() {
        if (this.currentPlayer == null) {
            return;
        }

        if (this.currentTrack >= 0) {
            // Set only when a track was actually playing, so onDisplayShown later restarts only
            // that case.
            this.wasPlaying = true;
            try {
                this.currentPlayer.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
            // not every Player posts STOPPED after stop(): the track is free again now
            this.currentTrack = -1;
        }
    }

    public final void onDisplayShown() {
        if (this.deviceUnavailable) {
            System.out.println("showw lock");
            // While the device is unavailable, a DeviceUnlockThread built with this instance is
            // started instead of resuming.
            new DeviceUnlockThread(this).start();
        } else {
            System.out.println("show unlock");
            if (this.wasPlaying) {
                this.resume();
            }
        }
    }

    public final void resume() {
        if (this.deviceUnavailable) {
            // Dropping wasPlaying here means a later onDisplayShown does not try this track again.
            this.wasPlaying = false;
            System.out.println("[SynchroAudio.resume()] Audio Device Unavailable!");
            return;
        }

        if (this.currentPlayer == null || !this.wasPlaying) {
            return;
        }

        this.wasPlaying = false;

        try {
            // Walks the Player up the MMAPI states in order: UNREALIZED (100) is realized,
            // REALIZED (200) is prefetched and PREFETCHED (300) is started. Each check reads the
            // state the previous step left, so a player stopped in PREFETCHED is only started.
            if (this.currentPlayer.getState() == 100) {
                this.currentPlayer.realize();
            }
            if (this.currentPlayer.getState() == 200) {
                this.currentPlayer.prefetch();
            }
            if (this.currentPlayer.getState() == 300) {
                this.currentPlayer.start();
                // stop() freed the track: it plays again
                for (int i = 0; i < this.players.length; i++) {
                    if (this.players[i] == this.currentPlayer) {
                        this.currentTrack = i;
                    }
                }
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void play(int index) {
        if (this.deviceUnavailable) {
            return;
        }
        // Asking for the track already playing does nothing.
        if (this.currentTrack == index) {
            return;
        }

        if (this.players[index] == null) {
            this.load(index);
        }
        // Checked again because load leaves the slot null when it fails.
        if (this.players[index] == null) {
            return;
        }

        if (this.currentTrack >= 0) {
            // Records the wanted index, which getRequestedTrack exposes and clearRequestedTrack
            // resets.
            this.requestedTrack = index;
            this.stopPlayback();
            // start the requested track now: STOPPED, where posted, then finds it started
            this.play(index);
            return;
        }

        try {
            this.startTrack(index);
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void stopPlayback() {
        if (this.currentTrack >= 0) {
            try {
                this.currentPlayer.stop();
            } catch (Exception ignored) {
            }
            // not every Player posts STOPPED after stop(): the track is free again now
            this.currentTrack = -1;
        }
    }

    public final void release() {
        // Slots never loaded throw on close(); the exception is caught and finally nulls every
        // slot, so load can create fresh Players afterwards.
        int i = this.players.length;
        while (i > 0) {
            i--;
            try {
                this.players[i].close();
            } catch (Exception ignored) {
            } finally {
                this.players[i] = null;
            }
        }
        this.currentTrack = -1;
    }

    private void startTrack(int index) throws MediaException {
        // currentTrack is set before start, so a repeated play(index) returns early and stop sees
        // a running track. When the device is unavailable the track is only selected, not started.
        this.currentTrack = index;
        this.currentPlayer = this.players[index];
        // Copies lastTrack, which clearLastTrack resets to -1.
        this.pausePosition = this.lastTrack;

        if (!this.deviceUnavailable) {
            System.out.println("request start");
            this.currentPlayer.start();
        }
    }

    public final int getCurrentTrack() {
        return this.currentTrack;
    }

    public static AudioManager getInstance() {
        // Creates the single instance on the first call.
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    // Static accessors to the player state
    static boolean isDeviceUnavailable(AudioManager instance) {
        return instance.deviceUnavailable;
    }

    static Player getPlayer(AudioManager instance) {
        return instance.currentPlayer;
    }

    static PlayerListener getListener(AudioManager instance) {
        return instance.listener;
    }

    static int getRequestedTrack(AudioManager instance) {
        return instance.requestedTrack;
    }

    static void startTrackOf(AudioManager instance, int index) throws MediaException {
        instance.startTrack(index);
    }

    /**
     * Ignores index and always returns -1.
     */
    static int clearRequestedTrack(AudioManager instance, int index) {
        instance.requestedTrack = -1;
        return -1;
    }

    /**
     * Ignores x and always returns -1.
     */
    static int clearCurrentTrack(AudioManager instance, int x) {
        instance.currentTrack = -1;
        return -1;
    }

    static int decrementPausePosition(AudioManager instance) {
        // Post-decrement: returns the value before it drops by one.
        return instance.pausePosition--;
    }

    static int getPausePosition(AudioManager instance) {
        return instance.pausePosition;
    }

    static boolean setDeviceUnavailable(AudioManager instance, boolean value) {
        instance.deviceUnavailable = value;
        return value;
    }
}
