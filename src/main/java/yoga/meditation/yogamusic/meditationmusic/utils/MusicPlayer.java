/*
 * Singleton that keeps one resource playing in a loop by handing it back and forth between two
 * MediaPlayers. playLoop starts the secondary player and schedules stopTask about three seconds
 * before that player ends. stopTask starts the same resource on the primary player, pauses the
 * secondary a second later, and schedules restartTask, which calls playLoop again and pauses the
 * primary. pause saves the position of whichever player is sounding and calls stopAll, so the next
 * playLoop resumes from there. startVolumeFade drives VolumeFader, which lowers the volume in
 * steps and then calls stopAll.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.App;

public class MusicPlayer {

    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile MusicPlayer instance;
    /**
     * Tell pause which player's position to save; playResource and playLoop always set one true
     * and the other false.
     */
    private boolean secondarySounding;
    private boolean primarySounding;
    /**
     * Position in milliseconds saved by pause; the secondary player's prepared listener seeks to
     * it once when restoreSeek is true.
     */
    private int savedPosition;
    private boolean restoreSeek;
    /**
     * Package-private so that VolumeFader can read the players and set their volume.
     */
    MediaPlayer primaryPlayer;
    MediaPlayer secondaryPlayer;
    /**
     * Passed the completion events of both players when it is non-null.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * stopHandler and stopTask hand playback from the secondary to the primary player;
     * restartHandler and restartTask hand it back.
     */
    private Handler stopHandler;
    private Runnable stopTask;
    private Handler restartHandler;
    private Runnable restartTask;

    /**
     * Called by restartTask one second after the secondary player restarts, so the two players
     * overlap for about a second.
     */
    private void pausePrimary() {
        if (primaryPlayer != null) {
            try {
                primaryPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pauseSecondary() {
        if (secondaryPlayer != null) {
            try {
                secondaryPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is nulled only after release succeeds, so the next playResource creates a fresh
     * player.
     */
    private void releasePrimary() {
        if (primaryPlayer != null) {
            try {
                primaryPlayer.release();
                primaryPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseSecondary() {
        if (secondaryPlayer != null) {
            try {
                secondaryPlayer.release();
                secondaryPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Base volume that the fader scales down.
     */
    float volume = 1.0f;

    Handler volumeHandler = new Handler();
    /**
     * 10000 means no fade is running; each 100 ms tick subtracts 100, so a full fade takes about
     * ten seconds.
     */
    int fadeCountdown = 10000;
    Runnable volumeFader = new VolumeFader(this);

    /**
     * Resets the countdown and posts the first tick at once, without a delay.
     */
    public void startVolumeFade() {
        fadeCountdown = 10000;
        if (volumeHandler != null) {
            volumeHandler.post(volumeFader);
        }
    }

    /**
     * Releases both players, removes the pending handoff tasks and nulls their handlers, so the
     * next playLoop builds new ones.
     */
    public void stopAll() {
        // stop players
        releaseSecondary();
        releasePrimary();
        // remove all dependent things
        try {
            if (stopHandler != null) {
                stopHandler.removeCallbacks(stopTask);
                stopHandler = null;
            }
            if (restartHandler != null) {
                restartHandler.removeCallbacks(restartTask);
                restartHandler = null;
            }

            // A countdown other than 10000 means a fade is in progress, so its pending tick is
            // removed.
            if (fadeCountdown != 10000) {
                if (volumeHandler != null) {
                    volumeHandler.removeCallbacks(volumeFader);
                }
            }
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
    }

    /**
     * Stops further fade ticks but leaves the countdown and the players' current volume as they
     * are.
     */
    public void cancelVolumeFade() {
        if (fadeCountdown == 10000) {
            return;
        }
        if (volumeHandler != null) {
            volumeHandler.removeCallbacks(volumeFader);
        }
    }

    public static MusicPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }

        return instance;
    }

    private MusicPlayer() {
    }

    /**
     * Creates the primary player with its listeners on first use; later calls rewind the existing
     * player and restart it.
     */
    private void playResource(int resid) {
        if (primaryPlayer == null) {
            try {
                primaryPlayer = MediaPlayer.create(App.getAppContext(), resid);
                if (primaryPlayer == null) {
                    return;
                }
            } catch (Exception e) {
                AppLogger.log(e.toString());
                return;
            }
            primaryPlayer.setOnPreparedListener((mp) -> {
                if (primaryPlayer != null) {
                    primaryPlayer.start();
                }
            });
            primaryPlayer.setOnCompletionListener((mp) -> {
                AppLogger.trace();
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            primaryPlayer.setOnErrorListener((mp, what, extra) -> {
                AppLogger.log("onError: " + what);
                return false;
            });
        } else {
            // When restartTask takes over, the primary player is paused, not released, so this
            // rewind plays the resource from the start.
            primaryPlayer.seekTo(0);
            primaryPlayer.start();
        }

        secondarySounding = false;
        primarySounding = true;
    }


    /**
     * Because stopAll releases both players, resuming means calling playLoop again, which creates
     * a new secondary player that seeks to savedPosition.
     */
    public void pause() {
        savedPosition = 0;
        if (secondarySounding && secondaryPlayer != null) {
            savedPosition = secondaryPlayer.getCurrentPosition();
        } else if (primarySounding) {
            if (primaryPlayer != null) {
                savedPosition = primaryPlayer.getCurrentPosition();
            }
        }
        restoreSeek = true;
        stopAll();
    }

    public void playLoop(int resid) {
        // A resource id of 0 is ignored.
        if (resid == 0) {
            return;
        }

        if (secondaryPlayer == null) {
            try {
                secondaryPlayer = MediaPlayer.create(App.getAppContext(), resid);
                if (secondaryPlayer == null) {
                    return;
                }
            } catch (Exception e) {
                AppLogger.log(e.toString());
                return;
            }
            secondaryPlayer.setOnPreparedListener((mp) -> {
                if (secondaryPlayer != null) {
                    if (restoreSeek) {
                        secondaryPlayer.seekTo(savedPosition);
                        restoreSeek = false;
                    }
                    savedPosition = 0;
                    secondaryPlayer.start();
                }
            });
            secondaryPlayer.setOnCompletionListener((mp) -> {
                AppLogger.trace();
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            secondaryPlayer.setOnErrorListener((mp, what, extra) -> {
                AppLogger.log("onError: " + what);
                return false;
            });
        } else {
            secondaryPlayer.seekTo(0);
            secondaryPlayer.start();
        }
        secondarySounding = true;
        primarySounding = false;
        // The task is built only while stopHandler is null, that is, on the first call or the
        // first call after stopAll, and it captures that call's resid.
        if (stopHandler == null) {
            stopHandler = new Handler();
            // shortly before the end, hand over to the other player and pause the current one
            stopTask = () -> {
                playResource(resid);
                new Handler().postDelayed(() -> {
                    pauseSecondary();
                }, 1000);

                // restartTask is built once per restartHandler and reposted on each handoff.
                if (restartHandler == null) {
                    restartHandler = new Handler();
                    restartTask = () -> {
                        playLoop(resid);
                        new Handler().postDelayed(() -> {
                            pausePrimary();
                        }, 1000);
                    };
                }
                int restartDelay;
                // A missing player or an unknown duration of zero falls back to two minutes.
                if (primaryPlayer == null || primaryPlayer.getDuration() == 0) {
                    // 2 mins later
                    restartDelay = 1000 * 60 * 2;
                } else {
                    // For a 60000 ms track, the handoff back happens 57000 ms after the primary
                    // player starts.
                    restartDelay = primaryPlayer.getDuration() - 3000;
                }
                restartHandler.postDelayed(restartTask, restartDelay);
            };
        }

        // With a 60000 ms track, 57000 ms after a fresh start, or 37000 ms when resuming from
        // 20000 ms.
        int seekDuration = secondaryPlayer.getDuration() - 3000 - (restoreSeek ? savedPosition : 0);
        // A saved position near the end (say 58000 of 60000) would give a negative delay, so the
        // full-length delay of 57000 is used instead.
        if (seekDuration < 0) {
            seekDuration = secondaryPlayer.getDuration() - 3000;
        }
        if (secondaryPlayer == null || secondaryPlayer.getDuration() == 0) {
            // 2 mins later
            seekDuration = 1000 * 60 * 2;
        }
        // Each call posts stopTask again on the same handler.
        stopHandler.postDelayed(stopTask, seekDuration);
    }


}
