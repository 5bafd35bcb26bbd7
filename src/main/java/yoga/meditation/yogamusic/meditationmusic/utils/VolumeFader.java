/*
 * Runs one tick of MusicPlayer's fade-out. It returns if neither player exists. Otherwise it
 * lowers the shared countdown by 100, then sets both players to the scaled volume and reposts
 * itself 100 ms later. At zero it restores the idle value 10000 and calls stopAll.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import unnamed.AppLogger;

class VolumeFader implements Runnable {
    final MusicPlayer musicPlayer;

    VolumeFader(MusicPlayer musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    @Override
    public void run() {
        if (musicPlayer.primaryPlayer == null && musicPlayer.secondaryPlayer == null) {
            return;
        }
        musicPlayer.fadeCountdown -= 100;
        if (musicPlayer.fadeCountdown <= 0) {
            musicPlayer.fadeCountdown = 10000;
            musicPlayer.stopAll();
        } else {
            // At countdown 2500 with volume 1.0, both players are set to 0.25.
            float vol = musicPlayer.volume * ((float) musicPlayer.fadeCountdown / 10000);
            AppLogger.trace(vol);
            if (musicPlayer.primaryPlayer != null) {
                musicPlayer.primaryPlayer.setVolume(vol, vol);
            }
            if (musicPlayer.secondaryPlayer != null) {
                musicPlayer.secondaryPlayer.setVolume(vol, vol);
            }
            musicPlayer.volumeHandler.postDelayed(musicPlayer.volumeFader, 100);
        }
    }
}
