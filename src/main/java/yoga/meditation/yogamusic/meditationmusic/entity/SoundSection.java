package yoga.meditation.yogamusic.meditationmusic.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the main list: a header with a title, or one sound.
 */
public class SoundSection extends SectionEntity<MainSound> {

    /**
     * Header rows carry only the title, and their sound stays null.
     */
    public SoundSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Sound rows are never headers.
     */
    public SoundSection(MainSound sound) {
        super(sound);
    }
}
