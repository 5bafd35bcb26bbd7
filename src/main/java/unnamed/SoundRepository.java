/*
 * Gives a single shared, greenDAO-backed store of MainSound rows, opened on the application
 * context at first use. saveDefaultSounds seeds 36 named sounds with indexes 0 to 35 and records a
 * preference flag. The query methods look rows up by that index, one at a time or as an ordered
 * range.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.entity.DaoMaster;
import yoga.meditation.yogamusic.meditationmusic.entity.DaoSession;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSoundDao;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

public class SoundRepository {
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile SoundRepository instance;
    /**
     * Set once in the constructor; every query and write below goes through this session.
     */
    private DaoSession session;

    private SoundRepository(Context context) {
        // greenDAO's DevOpenHelper drops and recreates its tables when the schema version changes,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, "meditation_music_db");
        // Opens or creates the database file on the calling thread.
        Database db = dbHelper.getWritableDb();
        DaoMaster master = new DaoMaster(db);
        session = master.newSession();
    }

    /**
     * Builds 36 unsaved entities whose index equals their list position, from Harmony at 0 to
     * Babbling Brook at 35.
     */
    private List<MainSound> createDefaultSounds() {
        List<MainSound> sounds = new ArrayList<>();

        // One variable is reused, but each block creates a fresh MainSound before adding it, so
        // the list holds distinct objects.
        MainSound s = new MainSound();
        s.setName("Harmony");
        s.setIndex(0);
        sounds.add(s);
        s = new MainSound();
        s.setName("Possibilities");
        s.setIndex(1);
        sounds.add(s);
        s = new MainSound();
        s.setName("Afternoon Rain");
        s.setIndex(2);
        sounds.add(s);
        s = new MainSound();
        s.setName("Hope For Better");
        s.setIndex(3);
        sounds.add(s);
        s = new MainSound();
        s.setName("Look Within");
        s.setIndex(4);
        sounds.add(s);
        s = new MainSound();
        s.setName("Northern Lights");
        s.setIndex(5);
        sounds.add(s);
        s = new MainSound();
        s.setName("Night Fall");
        s.setIndex(6);
        sounds.add(s);
        s = new MainSound();
        s.setName("Inner Light");
        s.setIndex(7);
        sounds.add(s);
        s = new MainSound();
        s.setName("Evening Fire");
        s.setIndex(8);
        sounds.add(s);
        s = new MainSound();
        s.setName("Tranquil Peace");
        s.setIndex(9);
        sounds.add(s);
        s = new MainSound();
        s.setName("The Cosmos");
        s.setIndex(10);
        sounds.add(s);
        s = new MainSound();
        s.setName("Distant Light");
        s.setIndex(11);
        sounds.add(s);
        s = new MainSound();
        s.setName("Resting Clouds");
        s.setIndex(12);
        sounds.add(s);
        s = new MainSound();
        s.setName("Life Is Live");
        s.setIndex(13);
        sounds.add(s);
        s = new MainSound();
        s.setName("Tranquility Breath");
        s.setIndex(14);
        sounds.add(s);
        s = new MainSound();
        s.setName("Time Travel");
        s.setIndex(15);
        sounds.add(s);
        s = new MainSound();
        s.setName("Sleep Tight");
        s.setIndex(16);
        sounds.add(s);
        s = new MainSound();
        s.setName("Gentle Wave");
        s.setIndex(17);
        sounds.add(s);
        s = new MainSound();
        s.setName("Keep On Moving");
        s.setIndex(18);
        sounds.add(s);
        s = new MainSound();
        s.setName("The Adventure");
        s.setIndex(19);
        sounds.add(s);

        s = new MainSound();
        s.setName("Peace");
        s.setIndex(20);
        sounds.add(s);

        s = new MainSound();
        s.setName("Natures Heaven");
        s.setIndex(21);
        sounds.add(s);

        s = new MainSound();
        s.setName("Calm State");
        s.setIndex(22);
        sounds.add(s);

        s = new MainSound();
        s.setName("Buddha Mind");
        s.setIndex(23);
        sounds.add(s);

        s = new MainSound();
        s.setName("Eastern Dance");
        s.setIndex(24);
        sounds.add(s);

        s = new MainSound();
        s.setName("Smooth River");
        s.setIndex(25);
        sounds.add(s);

        s = new MainSound();
        s.setName("The Journey");
        s.setIndex(26);
        sounds.add(s);

        s = new MainSound();
        s.setName("Let It Go");
        s.setIndex(27);
        sounds.add(s);

        s = new MainSound();
        s.setName("By The Lake");
        s.setIndex(28);
        sounds.add(s);

        s = new MainSound();
        s.setName("Calm Rainforest");
        s.setIndex(29);
        sounds.add(s);

        s = new MainSound();
        s.setName("Inspirational Rain");
        s.setIndex(30);
        sounds.add(s);

        s = new MainSound();
        s.setName("Connections");
        s.setIndex(31);
        sounds.add(s);

        s = new MainSound();
        s.setName("Childhood");
        s.setIndex(32);
        sounds.add(s);

        s = new MainSound();
        s.setName("Subtle Waves");
        s.setIndex(33);
        sounds.add(s);

        s = new MainSound();
        s.setName("Peaceful Forest");
        s.setIndex(34);
        sounds.add(s);

        s = new MainSound();
        s.setName("Babbling Brook");
        s.setIndex(35);
        sounds.add(s);

        // The list has size 36, with last index 35.
        return sounds;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each constructing one. App.getAppContext() must be ready
     * before the first call.
     */
    public static SoundRepository getInstance() {
        if (instance == null) {
            synchronized (SoundRepository.class) {
                if (instance == null) {
                    instance = new SoundRepository(App.getAppContext());
                }
            }
        }
        return instance;
    }

    public List<MainSound> getAllSounds() {
        QueryBuilder<MainSound> qb = session.getMainSoundDao().queryBuilder();
        // Sorting by Index returns rows in seeding order, 0 upward.
        qb.orderAsc(MainSoundDao.Properties.Index);
        return qb.list();
    }

    public void saveDefaultSounds() {
        List<MainSound> sounds = createDefaultSounds();
        // The flag is written only after saveInTx returns, so if the save throws, init_sounds
        // stays unset.
        session.getMainSoundDao().saveInTx(sounds);
        PrefsUtil.putBoolean("init_sounds", true);
    }

    /**
     * Returns null when no row has this index; if several rows share it, the query sets no order,
     * so which one comes back is not defined.
     */
    public MainSound getSoundByIndex(int index) {
        QueryBuilder<MainSound> qb = session.getMainSoundDao().queryBuilder();
        qb.where(MainSoundDao.Properties.Index.eq(index));
        List<MainSound> sounds = qb.list();
        if (sounds.size() >= 1) {
            return sounds.get(0);
        }
        return null;

    }

    /**
     * Any exception is caught and logged, so the caller gets no signal that the update failed.
     */
    public void updateSound(MainSound sound) {
        try {
            session.getMainSoundDao().update(sound);
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
    }

    /**
     * BETWEEN includes both ends: (0, 9) returns indexes 0 through 9, up to 10 rows in ascending
     * order, and indexFrom greater than indexTo returns an empty list.
     */
    public List<MainSound> getSoundsInRange(int indexFrom, int indexTo) {
        QueryBuilder<MainSound> qb = session.getMainSoundDao().queryBuilder();
        qb.where(MainSoundDao.Properties.Index.between(indexFrom, indexTo));
        qb.orderAsc(MainSoundDao.Properties.Index);
        return qb.list();
    }
}
